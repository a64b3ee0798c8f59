package com.qq.ac.android;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class DrawableResources {
    public static final int icon_good_star = R.drawable.icon_good_star;

    private DrawableResources() {
    }
}
