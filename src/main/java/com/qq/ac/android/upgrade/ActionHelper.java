package com.qq.ac.android.upgrade;

import com.qq.ac.android.R;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class ActionHelper {
    public static final int dialog_version_update = R.layout.dialog_version_update;

    private ActionHelper() {
    }
}
