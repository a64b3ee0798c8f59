package com.qq.ac.android.upgrade;

import com.qq.ac.android.R;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class ImageLoader {
    public static final int version_update_default = R.drawable.version_update_default;
    public static final int version_update_gray = R.drawable.version_update_gray;

    private ImageLoader() {
    }
}
