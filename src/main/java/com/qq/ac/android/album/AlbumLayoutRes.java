/*
 * Gathers layout resource numbers under one class, each constant copying the R.layout field of the
 * same name. If a layout is renamed in R, this file fails to build until it is changed to match.
 */
package com.qq.ac.android.album;

import com.qq.ac.android.R;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class AlbumLayoutRes {
    public static final int activity_album = R.layout.activity_album;
    public static final int activity_album_preview = R.layout.activity_album_preview;
    public static final int activity_video_preview = R.layout.activity_video_preview;
    public static final int album_folder_list_item = R.layout.album_folder_list_item;
    public static final int album_gridview_item = R.layout.album_gridview_item;
    public static final int album_popupwindows = R.layout.album_popupwindows;
    public static final int fragment_album = R.layout.fragment_album;
    public static final int fragment_long_picture = R.layout.fragment_long_picture;
    public static final int layout_album_preview_item = R.layout.layout_album_preview_item;

    /**
     * Being private, the constructor rules out instances of this constant holder.
     */
    private AlbumLayoutRes() {
    }
}
