/*
 * Collects layout resource numbers copied from R.layout as static constants. Unlike the sibling
 * classes it declares no constructor, so Java supplies a public no-argument one and the class can
 * be instantiated, though an instance carries nothing beyond the static fields.
 */
package com.qq.ac.android;

/**
 * Layout resource numbers that the code reads under this name.
 */
public final class LayoutIdConstants {
    public static final int activity_album = R.layout.activity_album;
    public static final int activity_album_preview = R.layout.activity_album_preview;
    public static final int activity_video_preview = R.layout.activity_video_preview;
    public static final int album_folder_list_item = R.layout.album_folder_list_item;
    public static final int album_gridview_item = R.layout.album_gridview_item;
    public static final int album_popupwindows = R.layout.album_popupwindows;
    public static final int empty_view = R.layout.empty_view;
    public static final int fragment_album = R.layout.fragment_album;
    public static final int item_cartoon_1_new = R.layout.item_cartoon_1_new;
    public static final int item_cartoon_2_new = R.layout.item_cartoon_2_new;
    public static final int layout_album_preview_item = R.layout.layout_album_preview_item;
    /**
     * layout_indoorsy_topic_list_fragment also appears in LayoutIds; both fields read the same
     * R.layout entry and so hold the same number.
     */
    public static final int layout_indoorsy_topic_list_fragment = R.layout.layout_indoorsy_topic_list_fragment;
    public static final int layout_place_holder = R.layout.layout_place_holder;
    public static final int layout_tag_talent = R.layout.layout_tag_talent;
    public static final int layout_topic_video = R.layout.layout_topic_video;
    public static final int recyclerview_footer = R.layout.recyclerview_footer;
    public static final int video_detail_new = R.layout.video_detail_new;
    public static final int welrotor_surprise_gift_dialog = R.layout.welrotor_surprise_gift_dialog;
}
