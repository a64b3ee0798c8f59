/*
 * Copies the chat screens' view ids from the app's R class into constants under the chatres
 * package. Each field takes the R.id field of the same name, so a renamed id must also change
 * here.
 */
package chatres;

import com.qq.ac.android.R;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class ViewIds {
    public static final int animation_mask = R.id.animation_mask;
    public static final int character_animation = R.id.character_animation;
    public static final int fragment_container = R.id.fragment_container;
    public static final int page_state = R.id.page_state;
    public static final int tui_chat_gift_pag = R.id.tui_chat_gift_pag;
    public static final int tui_gift_dialog_tips_gift_des = R.id.tui_gift_dialog_tips_gift_des;
    public static final int tui_gift_dialog_tips_gift_icon = R.id.tui_gift_dialog_tips_gift_icon;
    public static final int tui_gift_dialog_tips_gift_user = R.id.tui_gift_dialog_tips_gift_user;
    public static final int tui_gift_dialog_tips_gift_user_icon = R.id.tui_gift_dialog_tips_gift_user_icon;
    public static final int tui_gift_dialog_tips_header = R.id.tui_gift_dialog_tips_header;
    public static final int view_pager = R.id.view_pager;

    /**
     * The private constructor keeps this holder of static ids from being created.
     */
    private ViewIds() {
    }
}
