package com.qq.ac.android;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class DrawableIdConstants {
    public static final int bg_welrotor_surprise_gift_btn = R.drawable.bg_welrotor_surprise_gift_btn;

    private DrawableIdConstants() {
    }
}
