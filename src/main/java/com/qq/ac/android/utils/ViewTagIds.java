package com.qq.ac.android.utils;

import com.qq.ac.android.R;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class ViewTagIds {
    public static final int tag_keyboard_window_insets_listener = R.id.tag_keyboard_window_insets_listener;

    private ViewTagIds() {
    }
}
