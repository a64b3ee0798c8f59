/*
 * An immutable wrapper around one boolean, set once by the constructor.
 */
package com.qq.ac.android.welrotor;

public final class BooleanHolder {
    private final boolean value;

    public BooleanHolder(boolean value) {
        this.value = value;
    }

    public final boolean getValue() {
        return this.value;
    }
}
