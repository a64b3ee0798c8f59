/*
 * Reports a boolean switch change and a nullable integer value change separately.
 */
package app.callbacks;

import org.jetbrains.annotations.Nullable;

public interface SwitchCallback {
    void onSwitchChanged(boolean on);

    void onValueChanged(@Nullable Integer value);
}
