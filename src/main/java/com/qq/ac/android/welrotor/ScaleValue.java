/*
 * Immutable holder of one float scale, fixed at construction.
 */
package com.qq.ac.android.welrotor;

public final class ScaleValue {
    private final float scale;

    public ScaleValue(float scale) {
        this.scale = scale;
    }

    public final float getScale() {
        return scale;
    }
}
