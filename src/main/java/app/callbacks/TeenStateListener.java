/*
 * Receives nullable teen state data once loaded, and a separate notice when teen mode closes.
 */
package app.callbacks;

import com.qq.ac.android.teen.bean.TeenStateData;

import org.jetbrains.annotations.Nullable;

public interface TeenStateListener {
    void onTeenStateLoaded(@Nullable TeenStateData data);

    void onTeenModeClosed();
}
