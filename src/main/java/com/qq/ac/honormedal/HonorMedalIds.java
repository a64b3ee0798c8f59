/*
 * Gives the honor medal dialog the view ids it reads, each copied from R.id under its XML id name
 * when the class loads.
 */
package com.qq.ac.honormedal;

import com.qq.ac.android.R;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class HonorMedalIds {
    public static final int background = R.id.background;
    public static final int btn_close = R.id.btn_close;
    public static final int button = R.id.button;
    public static final int guideline = R.id.guideline;
    public static final int iv_medal = R.id.iv_medal;
    public static final int recycler_view = R.id.recycler_view;
    public static final int tv_code = R.id.tv_code;
    public static final int tv_desc = R.id.tv_desc;
    public static final int view_top = R.id.view_top;

    /**
     * Private, so the class holds constants only and has no instances.
     */
    private HonorMedalIds() {
    }
}
