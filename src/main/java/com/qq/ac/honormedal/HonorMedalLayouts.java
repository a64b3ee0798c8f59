package com.qq.ac.honormedal;

import com.qq.ac.android.R;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class HonorMedalLayouts {
    public static final int layout_user_medal_dialog = R.layout.layout_user_medal_dialog;

    private HonorMedalLayouts() {
    }
}
