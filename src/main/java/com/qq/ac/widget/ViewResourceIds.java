/*
 * Gives the home-screen widget code fixed names for view ids of the app's R.id, one constant per
 * id, each holding the same number as its R.id field. The widget code reads view ids through this
 * class rather than through R directly.
 */
package com.qq.ac.widget;

import com.qq.ac.android.R;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class ViewResourceIds {
    /**
     * Each name matches its R.id field, so renaming or removing an id in a layout makes this class
     * fail to compile until it is changed here too.
     */
    public static final int iv_album = R.id.iv_album;
    public static final int iv_default = R.id.iv_default;
    public static final int iv_icon = R.id.iv_icon;
    public static final int iv_pic = R.id.iv_pic;
    public static final int iv_sign_in_date = R.id.iv_sign_in_date;
    public static final int layout_album_left = R.id.layout_album_left;
    public static final int layout_album_right = R.id.layout_album_right;
    public static final int layout_middle = R.id.layout_middle;
    public static final int layout_top = R.id.layout_top;
    public static final int recommend_album_left = R.id.recommend_album_left;
    public static final int recommend_album_right = R.id.recommend_album_right;
    public static final int tv_comic_title_left = R.id.tv_comic_title_left;
    public static final int tv_comic_title_right = R.id.tv_comic_title_right;
    public static final int tv_reward = R.id.tv_reward;
    public static final int tv_subtitle = R.id.tv_subtitle;
    public static final int tv_title = R.id.tv_title;

    /**
     * Private: the class only holds constants.
     */
    private ViewResourceIds() {
    }
}
