/*
 * Gives the emoji code the layout resources it inflates, each copied from R.layout under the
 * layout file's name when the class loads.
 */
package com.qq.ac.emoji;

import com.qq.ac.android.R;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class EmojiLayoutRes {
    public static final int emoji_panel_layout = R.layout.emoji_panel_layout;
    public static final int emoticons_item = R.layout.emoticons_item;
    public static final int emotion_preview_layout = R.layout.emotion_preview_layout;
    public static final int emotion_tab_view = R.layout.emotion_tab_view;
    public static final int face_tab_layout = R.layout.face_tab_layout;
    public static final int item_viewpager_layout = R.layout.item_viewpager_layout;
    public static final int layout_tag_view = R.layout.layout_tag_view;
    public static final int pay_emotion_dialog = R.layout.pay_emotion_dialog;
    public static final int send_danmu_popup_window_layout = R.layout.send_danmu_popup_window_layout;

    /**
     * No instances; the constants are the whole class.
     */
    private EmojiLayoutRes() {
    }
}
