/*
 * Gathers view ids from R.id under one class, one constant per view name, each holding the same
 * number as the R.id field of that name. If a field is renamed or dropped in R.id, this class
 * stops compiling until it is updated to match.
 */
package com.qq.ac.android.album;

import com.qq.ac.android.R;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class AlbumIds {
    /**
     * actionBar and actionbar differ only in case and are two separate R.id fields, as are
     * actionbarBack and btn_back, so the exact spelling picks the view.
     */
    public static final int actionBar = R.id.actionBar;
    public static final int actionbar = R.id.actionbar;
    public static final int actionbarBack = R.id.actionbarBack;
    public static final int actionbarBtn = R.id.actionbarBtn;
    public static final int actionbarIcon = R.id.actionbarIcon;
    public static final int actionbarText = R.id.actionbarText;
    public static final int actionbarTitle = R.id.actionbarTitle;
    public static final int album_tips_close = R.id.album_tips_close;
    public static final int album_tips_layout = R.id.album_tips_layout;
    public static final int album_tips_title = R.id.album_tips_title;
    public static final int bottomLayout = R.id.bottomLayout;
    public static final int btn_back = R.id.btn_back;
    public static final int chooseBtn = R.id.chooseBtn;
    public static final int chooseText = R.id.chooseText;
    public static final int completeBtn = R.id.completeBtn;
    public static final int completeText = R.id.completeText;
    public static final int content_container = R.id.content_container;
    public static final int curTime = R.id.curTime;
    public static final int deleteBtn = R.id.deleteBtn;
    public static final int file_image = R.id.file_image;
    public static final int fragment_container = R.id.fragment_container;
    public static final int iv_back = R.id.iv_back;
    public static final int name = R.id.name;
    public static final int placeholderLoading = R.id.placeholderLoading;
    public static final int playIcon = R.id.playIcon;
    public static final int seekBar = R.id.seekBar;
    public static final int selected_list = R.id.selected_list;
    public static final int totalTime = R.id.totalTime;
    public static final int videoContainer = R.id.videoContainer;
    public static final int videoView = R.id.videoView;
    public static final int viewPager = R.id.viewPager;

    /**
     * The private constructor lets nothing create an instance, so the class only ever serves its
     * static constants.
     */
    private AlbumIds() {
    }
}
