/*
 * Holds nine colour resource ids, level_num_color_grade1 to grade9, each equal to the R.color
 * field of the same name.
 */
package resources;

import com.qq.ac.android.R;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class ColorRes {
    /**
     * The grade number is only part of each name: a caller that maps a number to one of these ids
     * does so itself, and there is no entry for 0 or above 9.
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

    private ColorRes() {
    }
}
