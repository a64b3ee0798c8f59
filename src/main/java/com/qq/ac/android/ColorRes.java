/*
 * Gives the app's color resource ids fixed names in one holder, where each field holds the same
 * int as the matching R.color entry. The values are ids, not colors: a caller passes one to a
 * resource lookup such as ContextCompat.getColor to get the ARGB value. Each right-hand side must
 * name an existing R.color entry or the class fails to compile.
 */
package com.qq.ac.android;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class ColorRes {
    public static final int background_color_default = R.color.background_color_default;
    public static final int background_grey = R.color.background_grey;
    public static final int black = R.color.black;
    public static final int black_40 = R.color.black_40;
    public static final int black_60 = R.color.black_60;
    public static final int color_353535 = R.color.color_353535;
    public static final int color_f9f9f9 = R.color.color_f9f9f9;
    public static final int half_transparent = R.color.half_transparent;
    /**
     * The nine grade colors are separate fields rather than an array, so code that picks one from
     * a grade number must map that number to a field itself.
     */
    public static final int level_num_color_grade1 = R.color.level_num_color_grade1;
    public static final int level_num_color_grade2 = R.color.level_num_color_grade2;
    public static final int level_num_color_grade3 = R.color.level_num_color_grade3;
    public static final int level_num_color_grade4 = R.color.level_num_color_grade4;
    public static final int level_num_color_grade5 = R.color.level_num_color_grade5;
    public static final int level_num_color_grade6 = R.color.level_num_color_grade6;
    public static final int level_num_color_grade7 = R.color.level_num_color_grade7;
    public static final int level_num_color_grade8 = R.color.level_num_color_grade8;
    public static final int level_num_color_grade9 = R.color.level_num_color_grade9;
    public static final int product_color = R.color.product_color;
    public static final int product_color_default = R.color.product_color_default;
    public static final int support_color_red_default = R.color.support_color_red_default;
    public static final int support_color_yellow_ffcf25 = R.color.support_color_yellow_ffcf25;
    public static final int text_color_3 = R.color.text_color_3;
    public static final int text_color_9 = R.color.text_color_9;
    public static final int text_color_blue = R.color.text_color_blue;
    public static final int text_color_orange = R.color.text_color_orange;
    public static final int transwhite_70 = R.color.transwhite_70;
    public static final int white = R.color.white;
    public static final int white_60 = R.color.white_60;

    /**
     * The private constructor stops the class from being instantiated, so its fields are read
     * through the class name.
     */
    private ColorRes() {
    }
}
