/*
 * Immutable holder of one enabled flag, fixed at construction.
 */
package com.qq.ac.android.welrotor;

public final class EnabledState {
    private final boolean enabled;

    public EnabledState(boolean enabled) {
        this.enabled = enabled;
    }

    public final boolean isEnabled() {
        return enabled;
    }
}
