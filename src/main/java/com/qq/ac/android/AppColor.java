package com.qq.ac.android;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class AppColor {
    public static final int product_color = R.color.product_color;
    public static final int white = R.color.white;
    public static final int white_60 = R.color.white_60;

    private AppColor() {
    }
}
