package drawable;

import com.qq.ac.android.R;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class DrawableRes {
    public static final int tui_gift_brief_card_item_bg_r = R.drawable.tui_gift_brief_card_item_bg_r;
    public static final int tui_gift_brief_card_item_bg_sr = R.drawable.tui_gift_brief_card_item_bg_sr;
    public static final int tui_gift_brief_card_item_bg_ssr = R.drawable.tui_gift_brief_card_item_bg_ssr;
    public static final int tui_gift_brief_card_item_bg_ur = R.drawable.tui_gift_brief_card_item_bg_ur;

    private DrawableRes() {
    }
}
