package com.qq.ac.android.upgrade;

import com.qq.ac.android.R;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class LayoutResources {
    public static final int notification_download = R.layout.notification_download;

    private LayoutResources() {
    }
}
