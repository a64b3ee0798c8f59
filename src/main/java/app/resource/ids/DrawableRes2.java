/*
 * Lists fifty-nine drawable numbers for the app.resource.ids code, each field equal to the member
 * of the same name under R.drawable and sorted by name. Several names come in pairs or sets, and
 * each member of a pair is its own number, so each side is set and changed on its own.
 */
package app.resource.ids;

import com.qq.ac.android.R;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class DrawableRes2 {
    /**
     * bad, best, common, disappoint and nice each have a _grey partner here, five pairs in all;
     * each partner is its own number, so replacing one image leaves its partner as it was.
     */
    public static final int bad = R.drawable.bad;
    public static final int bad_grey = R.drawable.bad_grey;
    public static final int best = R.drawable.best;
    public static final int best_grey = R.drawable.best_grey;
    public static final int circle_color_grey = R.drawable.circle_color_grey;
    public static final int circle_select_green = R.drawable.circle_select_green;
    public static final int common = R.drawable.common;
    public static final int common_grey = R.drawable.common_grey;
    public static final int disappoint = R.drawable.disappoint;
    public static final int disappoint_grey = R.drawable.disappoint_grey;
    public static final int empty_novel_collection = R.drawable.empty_novel_collection;
    public static final int fav_icon_white = R.drawable.fav_icon_white;
    /**
     * icon_novel_auto_buy_select and icon_novel_auto_buy_unselect, like icon_novel_select and
     * icon_novel_unselect further down, are two separate numbers per pair.
     */
    public static final int icon_novel_auto_buy_select = R.drawable.icon_novel_auto_buy_select;
    public static final int icon_novel_auto_buy_unselect = R.drawable.icon_novel_auto_buy_unselect;
    /**
     * The five icon_novel_*_buy names (enough_all, enough, first, login, notenough) are distinct
     * entries; names that differ by one word, such as enough and notenough, are still unrelated
     * numbers.
     */
    public static final int icon_novel_enough_all_buy = R.drawable.icon_novel_enough_all_buy;
    public static final int icon_novel_enough_buy = R.drawable.icon_novel_enough_buy;
    public static final int icon_novel_first_buy = R.drawable.icon_novel_first_buy;
    public static final int icon_novel_login_buy = R.drawable.icon_novel_login_buy;
    public static final int icon_novel_notenough_buy = R.drawable.icon_novel_notenough_buy;
    public static final int icon_novel_pay_bg = R.drawable.icon_novel_pay_bg;
    public static final int icon_novel_select = R.drawable.icon_novel_select;
    /**
     * icon_novel_style_ runs as a three by seven grid, rows 0 to 2 and columns 1 to 7, twenty-one
     * fields; a name outside those ranges, such as icon_novel_style_3_1, does not exist here and
     * would not compile.
     */
    public static final int icon_novel_style_0_1 = R.drawable.icon_novel_style_0_1;
    public static final int icon_novel_style_0_2 = R.drawable.icon_novel_style_0_2;
    public static final int icon_novel_style_0_3 = R.drawable.icon_novel_style_0_3;
    public static final int icon_novel_style_0_4 = R.drawable.icon_novel_style_0_4;
    public static final int icon_novel_style_0_5 = R.drawable.icon_novel_style_0_5;
    public static final int icon_novel_style_0_6 = R.drawable.icon_novel_style_0_6;
    public static final int icon_novel_style_0_7 = R.drawable.icon_novel_style_0_7;
    public static final int icon_novel_style_1_1 = R.drawable.icon_novel_style_1_1;
    public static final int icon_novel_style_1_2 = R.drawable.icon_novel_style_1_2;
    public static final int icon_novel_style_1_3 = R.drawable.icon_novel_style_1_3;
    public static final int icon_novel_style_1_4 = R.drawable.icon_novel_style_1_4;
    public static final int icon_novel_style_1_5 = R.drawable.icon_novel_style_1_5;
    public static final int icon_novel_style_1_6 = R.drawable.icon_novel_style_1_6;
    public static final int icon_novel_style_1_7 = R.drawable.icon_novel_style_1_7;
    public static final int icon_novel_style_2_1 = R.drawable.icon_novel_style_2_1;
    public static final int icon_novel_style_2_2 = R.drawable.icon_novel_style_2_2;
    public static final int icon_novel_style_2_3 = R.drawable.icon_novel_style_2_3;
    public static final int icon_novel_style_2_4 = R.drawable.icon_novel_style_2_4;
    public static final int icon_novel_style_2_5 = R.drawable.icon_novel_style_2_5;
    public static final int icon_novel_style_2_6 = R.drawable.icon_novel_style_2_6;
    public static final int icon_novel_style_2_7 = R.drawable.icon_novel_style_2_7;
    public static final int icon_novel_unselect = R.drawable.icon_novel_unselect;
    public static final int last_read_icon = R.drawable.last_read_icon;
    public static final int nice = R.drawable.nice;
    public static final int nice_grey = R.drawable.nice_grey;
    /**
     * The four novel_booklist_ names end in blue, ellow, green and red; ellow is the spelling used
     * under R.drawable and must be written that way.
     */
    public static final int novel_booklist_blue = R.drawable.novel_booklist_blue;
    public static final int novel_booklist_ellow = R.drawable.novel_booklist_ellow;
    public static final int novel_booklist_green = R.drawable.novel_booklist_green;
    public static final int novel_booklist_red = R.drawable.novel_booklist_red;
    /**
     * The seek bar entries come as two line drawables, novel_font_seek_bar_line and
     * novel_seek_bar_line, and one thumb.
     */
    public static final int novel_font_seek_bar_line = R.drawable.novel_font_seek_bar_line;
    public static final int novel_lock_icon_grey = R.drawable.novel_lock_icon_grey;
    /**
     * novel_praise and novel_praised, like praise_enable and praise_disable below and
     * fav_icon_white with un_fav_icon_white, are further pairs kept as separate numbers.
     */
    public static final int novel_praise = R.drawable.novel_praise;
    public static final int novel_praised = R.drawable.novel_praised;
    public static final int novel_seek_bar_line = R.drawable.novel_seek_bar_line;
    public static final int novel_seek_bar_thumb = R.drawable.novel_seek_bar_thumb;
    public static final int praise_disable = R.drawable.praise_disable;
    public static final int praise_enable = R.drawable.praise_enable;
    public static final int un_fav_icon_white = R.drawable.un_fav_icon_white;

    /**
     * No instances are made; the fields are read statically.
     */
    private DrawableRes2() {
    }
}
