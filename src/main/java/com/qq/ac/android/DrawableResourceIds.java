package com.qq.ac.android;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class DrawableResourceIds {
    public static final int img_push_setting_dialog_banner_01 = R.drawable.img_push_setting_dialog_banner_01;
    public static final int img_push_setting_dialog_banner_02 = R.drawable.img_push_setting_dialog_banner_02;
    public static final int img_push_setting_dialog_banner_03 = R.drawable.img_push_setting_dialog_banner_03;

    private DrawableResourceIds() {
    }
}
