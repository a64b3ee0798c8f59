/*
 * Receives notice of an intercept, with its data, and of the intercept being dismissed.
 */
package app.evrovik.view;

import com.qq.ac.android.evrovik.dq.bean.DqInterceptData;

import org.jetbrains.annotations.NotNull;

public interface DqInterceptCallback {
    void onIntercepted(@NotNull DqInterceptData interceptData);
    void onInterceptDismissed();
}
