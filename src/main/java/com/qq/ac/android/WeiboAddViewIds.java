package com.qq.ac.android;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class WeiboAddViewIds {
    public static final int add_comment_btn = R.id.add_comment_btn;
    public static final int btn_actionbar_back = R.id.btn_actionbar_back;
    public static final int img_view = R.id.img_view;
    public static final int sendWeibo_text = R.id.sendWeibo_text;
    public static final int tv_actionbar_title = R.id.tv_actionbar_title;

    private WeiboAddViewIds() {
    }
}
