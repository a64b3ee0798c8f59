package app.resources2;

import com.qq.ac.android.R;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class DrawableIds {
    public static final int tui_chat_main_con_select = R.drawable.tui_chat_main_con_select;
    public static final int tui_chat_main_con_unselect = R.drawable.tui_chat_main_con_unselect;
    public static final int tui_chat_main_partner_select = R.drawable.tui_chat_main_partner_select;
    public static final int tui_chat_main_partner_unselect = R.drawable.tui_chat_main_partner_unselect;

    private DrawableIds() {
    }
}
