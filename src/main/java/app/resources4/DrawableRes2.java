/*
 * Collects drawable resource IDs, each copied from the R.drawable entry of the same name and
 * listed alphabetically. header_unlogin, v_club_icon and v_club_year_icon repeat names in
 * app.resource4.CardGameResources and read the same R values, so either name yields the same
 * drawable. There is no state or logic.
 */
package app.resources4;

import com.qq.ac.android.R;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class DrawableRes2 {
    public static final int bg_circle_share_item = R.drawable.bg_circle_share_item;
    public static final int bg_hot_drama_gradient = R.drawable.bg_hot_drama_gradient;
    public static final int bg_new_drama_gradient = R.drawable.bg_new_drama_gradient;
    public static final int delete_icon = R.drawable.delete_icon;
    public static final int empty_image1 = R.drawable.empty_image1;
    /**
     * fan_club_level_1 to fan_club_level_8 are eight separate IDs. R does not guarantee
     * consecutive values, so a level number has to be mapped to one of these fields, not added to
     * fan_club_level_1.
     */
    public static final int fan_club_level_1 = R.drawable.fan_club_level_1;
    public static final int fan_club_level_2 = R.drawable.fan_club_level_2;
    public static final int fan_club_level_3 = R.drawable.fan_club_level_3;
    public static final int fan_club_level_4 = R.drawable.fan_club_level_4;
    public static final int fan_club_level_5 = R.drawable.fan_club_level_5;
    public static final int fan_club_level_6 = R.drawable.fan_club_level_6;
    public static final int fan_club_level_7 = R.drawable.fan_club_level_7;
    public static final int fan_club_level_8 = R.drawable.fan_club_level_8;
    public static final int header_unlogin = R.drawable.header_unlogin;
    public static final int ic_arrow_right_black = R.drawable.ic_arrow_right_black;
    public static final int ic_hot_tag = R.drawable.ic_hot_tag;
    /**
     * Only five icon_fans_medal_small_ entries exist, fewer than the eight fan_club_level_ ones,
     * so a lookup over this set has five valid numbers, 1 to 5.
     */
    public static final int icon_fans_medal_small_1 = R.drawable.icon_fans_medal_small_1;
    public static final int icon_fans_medal_small_2 = R.drawable.icon_fans_medal_small_2;
    public static final int icon_fans_medal_small_3 = R.drawable.icon_fans_medal_small_3;
    public static final int icon_fans_medal_small_4 = R.drawable.icon_fans_medal_small_4;
    public static final int icon_fans_medal_small_5 = R.drawable.icon_fans_medal_small_5;
    public static final int introduction_icon = R.drawable.introduction_icon;
    public static final int list_head_refresh_normal = R.drawable.list_head_refresh_normal;
    public static final int manage_icon = R.drawable.manage_icon;
    public static final int not_interested_icon = R.drawable.not_interested_icon;
    public static final int offline_dark = R.drawable.offline_dark;
    public static final int qq_friend = R.drawable.qq_friend;
    public static final int qq_zone = R.drawable.qq_zone;
    public static final int red_poiont_shape = R.drawable.red_poiont_shape;
    public static final int report_icon = R.drawable.report_icon;
    public static final int shape_circle_share_extra_bg = R.drawable.shape_circle_share_extra_bg;
    public static final int shape_fdce17_corner_6 = R.drawable.shape_fdce17_corner_6;
    public static final int shape_ff613e_corner_6 = R.drawable.shape_ff613e_corner_6;
    public static final int share_clear_screen_icon = R.drawable.share_clear_screen_icon;
    /**
     * v_club_icon and v_club_year_icon are two distinct IDs. Each matches the same-named field in
     * app.resource4.CardGameResources.
     */
    public static final int v_club_icon = R.drawable.v_club_icon;
    public static final int v_club_year_icon = R.drawable.v_club_year_icon;
    public static final int wechat_circle = R.drawable.wechat_circle;
    public static final int wechat_friend = R.drawable.wechat_friend;
    public static final int weibo_circle = R.drawable.weibo_circle;

    /**
     * Private constructor keeps the class to its static constants.
     */
    private DrawableRes2() {
    }
}
