/*
 * Gives the emoji panel code the view ids it looks up, under the same names as the XML ids. Each
 * constant is copied from R.id when the class loads, so code can write EmojiIdRes.x instead of
 * naming the app's R.
 */
package com.qq.ac.emoji;

import com.qq.ac.android.R;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class EmojiIdRes {
    /**
     * R.id fields take their names from the android:id values in the layouts, so renaming a view
     * there means renaming its constant here.
     */
    public static final int arrow_view = R.id.arrow_view;
    public static final int bg_img = R.id.bg_img;
    public static final int bg_view = R.id.bg_view;
    public static final int borrow_btn = R.id.borrow_btn;
    public static final int btn_emoji_keyboard_switch = R.id.btn_emoji_keyboard_switch;
    public static final int buy_btn = R.id.buy_btn;
    public static final int close_btn = R.id.close_btn;
    public static final int comment_edit = R.id.comment_edit;
    public static final int cover_img = R.id.cover_img;
    public static final int desc_view = R.id.desc_view;
    /**
     * The camelCase name follows the XML id as written, unlike the snake_case names around it.
     */
    public static final int emojiPanelLayout = R.id.emojiPanelLayout;
    public static final int emoji_setting_bubble = R.id.emoji_setting_bubble;
    public static final int emotion_delete = R.id.emotion_delete;
    public static final int emotion_package_title = R.id.emotion_package_title;
    public static final int et_bg = R.id.et_bg;
    public static final int face_iv = R.id.face_iv;
    public static final int face_line = R.id.face_line;
    public static final int face_tv = R.id.face_tv;
    public static final int grad_left = R.id.grad_left;
    public static final int grad_right = R.id.grad_right;
    public static final int img_view = R.id.img_view;
    public static final int item_image = R.id.item_image;
    public static final int item_text = R.id.item_text;
    public static final int layout_emoji_setting = R.id.layout_emoji_setting;
    public static final int masked = R.id.masked;
    public static final int name_view = R.id.name_view;
    public static final int send_comment = R.id.send_comment;
    public static final int tag_text = R.id.tag_text;
    public static final int title_view = R.id.title_view;
    public static final int tl_emoji_cover = R.id.tl_emoji_cover;
    public static final int tl_indicator = R.id.tl_indicator;
    public static final int tv_remainder_input_size_tip = R.id.tv_remainder_input_size_tip;
    public static final int vp_emoji_page = R.id.vp_emoji_page;

    /**
     * Private so the class is never instantiated; it holds only constants.
     */
    private EmojiIdRes() {
    }
}
