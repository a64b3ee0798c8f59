package com.qq.ac.android.album;

import com.qq.ac.android.R;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class AlbumResources {
    public static final int pic_gallery_scale_in = R.anim.pic_gallery_scale_in;
    public static final int pic_gallery_scale_out = R.anim.pic_gallery_scale_out;
    public static final int translate_dialog_in = R.anim.translate_dialog_in;
    public static final int translate_dialog_out = R.anim.translate_dialog_out;

    private AlbumResources() {
    }
}
