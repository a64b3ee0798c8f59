/*
 * Collects twenty-four layout numbers for code in app.resource.color, each field named and valued
 * after the member of the same name under R.layout, so these names and those stay in step by
 * compiling together.
 */
package app.resource.color;

import com.qq.ac.android.R;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class LayoutIds {
    /**
     * The two share_ layouts differ only by card_ in the name and are separate entries.
     */
    public static final int share_card_tree_hole_dialog = R.layout.share_card_tree_hole_dialog;
    public static final int share_tree_hole_dialog = R.layout.share_tree_hole_dialog;
    /**
     * Most entries here carry the tui_ prefix; like the others, each is matched by exact name, so
     * renaming a layout means renaming its field here too.
     */
    public static final int tui_chat_closeness_brief_dialog_layout = R.layout.tui_chat_closeness_brief_dialog_layout;
    public static final int tui_chat_gift_dialog_danmu_item = R.layout.tui_chat_gift_dialog_danmu_item;
    public static final int tui_chat_gift_dialog_layout = R.layout.tui_chat_gift_dialog_layout;
    public static final int tui_chat_gift_dialog_tab_custom_view = R.layout.tui_chat_gift_dialog_tab_custom_view;
    public static final int tui_chat_heart_beat_rank_dialog_layout = R.layout.tui_chat_heart_beat_rank_dialog_layout;
    public static final int tui_chat_rank_tab_custom_view = R.layout.tui_chat_rank_tab_custom_view;
    public static final int tui_closeness_gift_layout = R.layout.tui_closeness_gift_layout;
    public static final int tui_closeness_total_rank_layout = R.layout.tui_closeness_total_rank_layout;
    public static final int tui_closeness_week_rank_layout = R.layout.tui_closeness_week_rank_layout;
    public static final int tui_common_gift_layout = R.layout.tui_common_gift_layout;
    /**
     * tui_dialog_closeness_character_rank_item, tui_dialog_closeness_rank_item and
     * tui_dialog_closeness_rank_top_item are three distinct layouts despite the shared stem.
     */
    public static final int tui_dialog_closeness_character_rank_item = R.layout.tui_dialog_closeness_character_rank_item;
    public static final int tui_dialog_closeness_rank_item = R.layout.tui_dialog_closeness_rank_item;
    public static final int tui_dialog_closeness_rank_top_item = R.layout.tui_dialog_closeness_rank_top_item;
    public static final int tui_gift_dialog_brief_album_item = R.layout.tui_gift_dialog_brief_album_item;
    public static final int tui_gift_dialog_brief_rank_item = R.layout.tui_gift_dialog_brief_rank_item;
    public static final int tui_gift_dialog_gift_closeness_item = R.layout.tui_gift_dialog_gift_closeness_item;
    public static final int tui_gift_dialog_item = R.layout.tui_gift_dialog_item;
    public static final int tui_gift_send_recharge_dialog = R.layout.tui_gift_send_recharge_dialog;
    public static final int tui_gift_send_success_dialog = R.layout.tui_gift_send_success_dialog;
    public static final int tui_receiver_chat_card_pic_dialog = R.layout.tui_receiver_chat_card_pic_dialog;
    public static final int tui_receiver_chat_gift_dialog = R.layout.tui_receiver_chat_gift_dialog;
    /**
     * xx_common_dialog sorts last under plain character order and is kept as named.
     */
    public static final int xx_common_dialog = R.layout.xx_common_dialog;

    /**
     * No instances are made; the fields are read statically.
     */
    private LayoutIds() {
    }
}
