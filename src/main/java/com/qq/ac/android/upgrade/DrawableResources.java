package com.qq.ac.android.upgrade;

import com.qq.ac.android.R;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class DrawableResources {
    public static final int comic_logo = R.drawable.comic_logo;

    private DrawableResources() {
    }
}
