/*
 * Gives the R.layout IDs of the tui_ chat and login layouts under their own names, so callers
 * import one class. Every field equals the R.layout value of the same name, and there is no other
 * state.
 */
package app.resources2;

import com.qq.ac.android.R;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class LayoutRes2 {
    public static final int tui_c2c_main_fragment_layout = R.layout.tui_c2c_main_fragment_layout;
    public static final int tui_chat_c2c_main_activity = R.layout.tui_chat_c2c_main_activity;
    public static final int tui_chat_fragment = R.layout.tui_chat_fragment;
    public static final int tui_chat_gift_broadcast_danmu = R.layout.tui_chat_gift_broadcast_danmu;
    public static final int tui_chat_main_activity = R.layout.tui_chat_main_activity;
    public static final int tui_chat_main_entrance = R.layout.tui_chat_main_entrance;
    public static final int tui_chat_main_fragment = R.layout.tui_chat_main_fragment;
    public static final int tui_login_activity = R.layout.tui_login_activity;

    /**
     * Private, so no instance can be made.
     */
    private LayoutRes2() {
    }
}
