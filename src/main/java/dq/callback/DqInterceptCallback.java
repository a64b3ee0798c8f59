/*
 * Listener with two notifications: intercept data was shown, or a login is required.
 */
package dq.callback;

import com.qq.ac.android.evrovik.dq.bean.DqInterceptData;

import org.jetbrains.annotations.NotNull;

public interface DqInterceptCallback {
    void onInterceptShown(@NotNull DqInterceptData data);

    void onLoginRequired();
}
