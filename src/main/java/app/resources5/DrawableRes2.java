/*
 * Collects drawable resource IDs for login and selection images, copied from R.drawable under the
 * same names. Several come as black and white pairs (login_button, qq_login, wx_login), and
 * check_normal pairs with check_selected. There is no logic beyond the constants.
 */
package app.resources5;

import com.qq.ac.android.R;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class DrawableRes2 {
    public static final int check_normal = R.drawable.check_normal;
    public static final int check_selected = R.drawable.check_selected;
    public static final int ic_tvk_default_avatar_102 = R.drawable.ic_tvk_default_avatar_102;
    public static final int last_login = R.drawable.last_login;
    public static final int login_button_black = R.drawable.login_button_black;
    public static final int login_button_white = R.drawable.login_button_white;
    public static final int login_circle_image = R.drawable.login_circle_image;
    public static final int qq_login_black = R.drawable.qq_login_black;
    public static final int qq_login_white = R.drawable.qq_login_white;
    public static final int tvk_vip_tag_52 = R.drawable.tvk_vip_tag_52;
    public static final int wx_login_black = R.drawable.wx_login_black;
    public static final int wx_login_white = R.drawable.wx_login_white;

    /**
     * Private, so the class holds only constants.
     */
    private DrawableRes2() {
    }
}
