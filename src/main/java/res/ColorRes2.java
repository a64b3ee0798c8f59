/*
 * Holds colour resource ids, each equal to the R.color field of the same name. A value here is an
 * id, not a colour: a caller turns it into an ARGB int through Resources.getColor, as
 * NovelReadSettings does for its theme background, or passes it to an API that takes a colour
 * resource id. The package resources has its own ColorRes2 sharing some names, so a file that uses
 * both must write one out with its package.
 */
package res;

import com.qq.ac.android.R;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class ColorRes2 {
    /**
     * Entries are ordered by name in character-code order, upper case before lower, which is why
     * support_color_yellow_FFEBE2 sits before support_color_yellow_default.
     */
    public static final int action_bar_color_default = R.color.action_bar_color_default;
    /**
     * Same R.color entry as resources.ColorRes2.background_color_default, so both constants hold
     * one id.
     */
    public static final int background_color_default = R.color.background_color_default;
    public static final int background_color_press_default = R.color.background_color_press_default;
    public static final int black = R.color.black;
    public static final int btn_white_color_normal_default = R.color.btn_white_color_normal_default;
    public static final int divider_color_default = R.color.divider_color_default;
    public static final int dp_bg = R.color.dp_bg;
    public static final int dp_text = R.color.dp_text;
    public static final int icon_color_decoration_default = R.color.icon_color_decoration_default;
    public static final int icon_color_default = R.color.icon_color_default;
    public static final int icon_color_grey_default = R.color.icon_color_grey_default;
    public static final int line_color_default = R.color.line_color_default;
    public static final int novel_color_default = R.color.novel_color_default;
    public static final int pic_cover_normal_default = R.color.pic_cover_normal_default;
    /**
     * The ids with press in their names are separate resources from those without it; nothing here
     * links a press id to its normal one, so a caller that shows both states wires the two
     * together itself.
     */
    public static final int pic_cover_press_default = R.color.pic_cover_press_default;
    public static final int popup_background_color_default = R.color.popup_background_color_default;
    public static final int product_color_default = R.color.product_color_default;
    public static final int product_color_press_default = R.color.product_color_press_default;
    /**
     * A hex-like part of a name is only part of the name; the colour a caller gets is whatever the
     * resource tables give for that id.
     */
    public static final int support_color_509ee2_default = R.color.support_color_509ee2_default;
    public static final int support_color_blue_69bfff = R.color.support_color_blue_69bfff;
    public static final int support_color_blue_default = R.color.support_color_blue_default;
    public static final int support_color_blue_press_default = R.color.support_color_blue_press_default;
    public static final int support_color_eaf6ff_default = R.color.support_color_eaf6ff_default;
    public static final int support_color_green_default = R.color.support_color_green_default;
    public static final int support_color_green_press_default = R.color.support_color_green_press_default;
    public static final int support_color_grey_default = R.color.support_color_grey_default;
    public static final int support_color_grey_f9 = R.color.support_color_grey_f9;
    public static final int support_color_pink_default = R.color.support_color_pink_default;
    public static final int support_color_pink_press_default = R.color.support_color_pink_press_default;
    /**
     * Same R.color entry as resources.ColorRes2.support_color_red_default.
     */
    public static final int support_color_red_default = R.color.support_color_red_default;
    public static final int support_color_red_ff8449_default = R.color.support_color_red_ff8449_default;
    public static final int support_color_red_press_default = R.color.support_color_red_press_default;
    public static final int support_color_yellow_FFEBE2 = R.color.support_color_yellow_FFEBE2;
    public static final int support_color_yellow_default = R.color.support_color_yellow_default;
    public static final int support_color_yellow_ffcf25 = R.color.support_color_yellow_ffcf25;
    public static final int support_color_yellow_press_default = R.color.support_color_yellow_press_default;
    public static final int text_anti_color_default = R.color.text_anti_color_default;
    public static final int text_color_3_default = R.color.text_color_3_default;
    public static final int text_color_6_default = R.color.text_color_6_default;
    public static final int text_color_9_default = R.color.text_color_9_default;
    public static final int text_color_c_default = R.color.text_color_c_default;
    public static final int text_color_e_default = R.color.text_color_e_default;
    public static final int transwhite_50 = R.color.transwhite_50;

    /**
     * Private and empty, so the class is never instantiated and its fields are only read
     * statically.
     */
    private ColorRes2() {
    }
}
