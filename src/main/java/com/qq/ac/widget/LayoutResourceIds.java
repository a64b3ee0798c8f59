package com.qq.ac.widget;

import com.qq.ac.android.R;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class LayoutResourceIds {
    public static final int comic_recommend_one_widget = R.layout.comic_recommend_one_widget;
    public static final int comic_recommend_two_widget = R.layout.comic_recommend_two_widget;
    public static final int comic_sign_in_one_two_widget = R.layout.comic_sign_in_one_two_widget;

    private LayoutResourceIds() {
    }
}
