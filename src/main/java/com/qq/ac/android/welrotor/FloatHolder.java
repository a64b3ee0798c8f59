/*
 * An immutable wrapper around one float, set only in the constructor.
 */
package com.qq.ac.android.welrotor;

public final class FloatHolder {
    private final float value;

    public FloatHolder(float value) {
        this.value = value;
    }

    public final float getValue() {
        return this.value;
    }
}
