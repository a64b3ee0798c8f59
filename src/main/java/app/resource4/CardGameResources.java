/*
 * Collects drawable resource IDs, each copied from the R.drawable entry of the same name, so
 * callers reach them through this one class. The card_game entries form a regular grid. Each of r,
 * sr, ssr and ur has a base image, a _text image and one-, two- and three-star images, and there
 * is also a default base and text pair. The class has no state or behavior beyond these constants.
 */
package app.resource4;

import com.qq.ac.android.R;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class CardGameResources {
    public static final int bg_topic_filter_item = R.drawable.bg_topic_filter_item;
    public static final int card_game_default = R.drawable.card_game_default;
    public static final int card_game_default_text = R.drawable.card_game_default_text;
    public static final int card_game_draw = R.drawable.card_game_draw;
    /**
     * Each of the r, sr, ssr and ur groups has the same five entries: a base image, _one_star,
     * _two_star, _three_star and _text. Adding a group means adding a drawable in R for every one
     * of these suffixes.
     */
    public static final int card_game_r = R.drawable.card_game_r;
    public static final int card_game_r_one_star = R.drawable.card_game_r_one_star;
    public static final int card_game_r_text = R.drawable.card_game_r_text;
    public static final int card_game_r_three_star = R.drawable.card_game_r_three_star;
    public static final int card_game_r_two_star = R.drawable.card_game_r_two_star;
    public static final int card_game_sr = R.drawable.card_game_sr;
    public static final int card_game_sr_one_star = R.drawable.card_game_sr_one_star;
    public static final int card_game_sr_text = R.drawable.card_game_sr_text;
    public static final int card_game_sr_three_star = R.drawable.card_game_sr_three_star;
    public static final int card_game_sr_two_star = R.drawable.card_game_sr_two_star;
    public static final int card_game_ssr = R.drawable.card_game_ssr;
    public static final int card_game_ssr_one_star = R.drawable.card_game_ssr_one_star;
    public static final int card_game_ssr_text = R.drawable.card_game_ssr_text;
    public static final int card_game_ssr_three_star = R.drawable.card_game_ssr_three_star;
    public static final int card_game_ssr_two_star = R.drawable.card_game_ssr_two_star;
    public static final int card_game_ur = R.drawable.card_game_ur;
    public static final int card_game_ur_one_star = R.drawable.card_game_ur_one_star;
    public static final int card_game_ur_text = R.drawable.card_game_ur_text;
    public static final int card_game_ur_three_star = R.drawable.card_game_ur_three_star;
    public static final int card_game_ur_two_star = R.drawable.card_game_ur_two_star;
    public static final int close_eyes_icon = R.drawable.close_eyes_icon;
    /**
     * The four cut_ entries name one drawable per corner: top_left, top_right, bottom_left and
     * bottom_right.
     */
    public static final int cut_bottom_left = R.drawable.cut_bottom_left;
    public static final int cut_bottom_right = R.drawable.cut_bottom_right;
    public static final int cut_top_left = R.drawable.cut_top_left;
    public static final int cut_top_right = R.drawable.cut_top_right;
    /**
     * Holds the same R.drawable.header_unlogin value as DrawableRes2.header_unlogin in
     * app.resources4, so both names point at one drawable.
     */
    public static final int header_unlogin = R.drawable.header_unlogin;
    public static final int icon_topic_filter_location = R.drawable.icon_topic_filter_location;
    public static final int open_eyes_icon = R.drawable.open_eyes_icon;
    public static final int user_bonus_frame = R.drawable.user_bonus_frame;
    /**
     * v_club_icon and v_club_year_icon also appear in app.resources4.DrawableRes2, where they read
     * the same R values.
     */
    public static final int v_club_icon = R.drawable.v_club_icon;
    public static final int v_club_year_icon = R.drawable.v_club_year_icon;
    public static final int v_tag = R.drawable.v_tag;

    private CardGameResources() {
    }
}
