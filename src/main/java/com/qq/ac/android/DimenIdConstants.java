package com.qq.ac.android;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class DimenIdConstants {
    public static final int bottom_navigation_height = R.dimen.bottom_navigation_height;

    private DimenIdConstants() {
    }
}
