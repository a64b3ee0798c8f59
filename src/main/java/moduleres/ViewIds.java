/*
 * Gathers view ids from the generated R class into one holder. Each field takes the value of the
 * R.id field of the same name, and the fields are kept in alphabetical order.
 */
package moduleres;

import com.qq.ac.android.R;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class ViewIds {
    /**
     * A name here that no resource declares makes the R reference fail at build time.
     */
    public static final int character_icon = R.id.character_icon;
    public static final int cl_bottom = R.id.cl_bottom;
    public static final int cl_chat = R.id.cl_chat;
    public static final int cl_partner = R.id.cl_partner;
    public static final int cl_title = R.id.cl_title;
    public static final int iv_character = R.id.iv_character;
    public static final int iv_character_title = R.id.iv_character_title;
    public static final int iv_chat = R.id.iv_chat;
    public static final int iv_close = R.id.iv_close;
    public static final int iv_partner = R.id.iv_partner;
    public static final int layout_loading = R.id.layout_loading;
    public static final int loading_lottie = R.id.loading_lottie;
    public static final int placeholder_loading = R.id.placeholder_loading;
    public static final int tv_chat = R.id.tv_chat;
    public static final int tv_partner_text = R.id.tv_partner_text;
    public static final int tv_title = R.id.tv_title;
    public static final int view_pager = R.id.view_pager;

    /**
     * The private constructor keeps the holder from being instantiated; only its static fields are
     * read.
     */
    private ViewIds() {
    }
}
