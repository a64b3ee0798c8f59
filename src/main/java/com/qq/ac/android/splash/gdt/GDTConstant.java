/*
 * Holds no members; its private constructor is called once from the static initializer.
 */
package com.qq.ac.android.splash.gdt;

public final class GDTConstant {
    static {
        new GDTConstant();
    }

    private GDTConstant() {
    }
}
