package com.qq.ac.android;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class AppIds {

    public static final class ThemeStyleable {
        public static final int[] ReadingMenu = R.styleable.ReadingMenu;

        private ThemeStyleable() {
        }
    }

    private AppIds() {
    }
}
