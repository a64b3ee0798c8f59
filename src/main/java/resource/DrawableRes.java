/*
 * Holds drawable resource ids with tui_ names, each equal to the R.drawable field of the same
 * name. The package res has a class of the same simple name holding other drawables, so a file
 * that imports both must write one out with its package.
 */
package resource;

import com.qq.ac.android.R;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class DrawableRes {
    /**
     * The divider ids come as a plain and a select pair, and the rank item ids as a set of dots
     * and select or unselect backgrounds; the caller chooses which id of a set to apply, and
     * nothing here tracks which one is current.
     */
    public static final int tui_character_gift_brief_rank_divider_bg = R.drawable.tui_character_gift_brief_rank_divider_bg;
    public static final int tui_character_gift_brief_rank_divider_select_bg = R.drawable.tui_character_gift_brief_rank_divider_select_bg;
    public static final int tui_character_gift_brief_rank_item_dark_dot = R.drawable.tui_character_gift_brief_rank_item_dark_dot;
    public static final int tui_character_gift_brief_rank_item_dot = R.drawable.tui_character_gift_brief_rank_item_dot;
    public static final int tui_character_gift_brief_rank_item_select_dot = R.drawable.tui_character_gift_brief_rank_item_select_dot;
    public static final int tui_gift_brief_card_item_bg_small_r = R.drawable.tui_gift_brief_card_item_bg_small_r;
    public static final int tui_gift_brief_card_item_bg_small_sr = R.drawable.tui_gift_brief_card_item_bg_small_sr;
    public static final int tui_gift_brief_card_item_bg_small_ssr = R.drawable.tui_gift_brief_card_item_bg_small_ssr;
    public static final int tui_gift_brief_card_item_bg_small_ur = R.drawable.tui_gift_brief_card_item_bg_small_ur;
    public static final int tui_gift_brief_rank_item_select_bg = R.drawable.tui_gift_brief_rank_item_select_bg;
    public static final int tui_gift_brief_rank_item_unselect_bg = R.drawable.tui_gift_brief_rank_item_unselect_bg;
    public static final int tui_gift_closeness_item_select_bg = R.drawable.tui_gift_closeness_item_select_bg;
    public static final int tui_gift_closeness_item_unlock_bg = R.drawable.tui_gift_closeness_item_unlock_bg;
    public static final int tui_gift_item_current_character_tips_bg = R.drawable.tui_gift_item_current_character_tips_bg;

    private DrawableRes() {
    }
}
