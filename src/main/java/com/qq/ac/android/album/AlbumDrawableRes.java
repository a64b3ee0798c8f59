package com.qq.ac.android.album;

import com.qq.ac.android.R;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class AlbumDrawableRes {
    public static final int camera_bg = R.drawable.camera_bg;
    public static final int circle_for_choose_pic = R.drawable.circle_for_choose_pic;
    public static final int circle_for_choose_pic_press = R.drawable.circle_for_choose_pic_press;

    private AlbumDrawableRes() {
    }
}
