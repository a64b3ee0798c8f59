package com.qq.ac.android;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class AppStyleables {
    public static final int[] FlowLayout = R.styleable.FlowLayout;
    public static final int FlowLayout_horizontal_spacing = R.styleable.FlowLayout_horizontal_spacing;
    public static final int FlowLayout_vertical_spacing = R.styleable.FlowLayout_vertical_spacing;

    private AppStyleables() {
    }
}
