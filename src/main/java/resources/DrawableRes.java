/*
 * Holds drawable resource ids, each equal to the R.drawable field of the same name: leve_num_bg_0
 * to leve_num_bg_9, plus a small variant for 1 to 9.
 */
package resources;

import com.qq.ac.android.R;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class DrawableRes {
    /**
     * Index 0 has only the full-size id; the small set starts at 1, so code choosing a small id
     * has no entry for 0 and must fall back or skip it.
     */
    public static final int leve_num_bg_0 = R.drawable.leve_num_bg_0;
    public static final int leve_num_bg_1 = R.drawable.leve_num_bg_1;
    public static final int leve_num_bg_1_small = R.drawable.leve_num_bg_1_small;
    public static final int leve_num_bg_2 = R.drawable.leve_num_bg_2;
    public static final int leve_num_bg_2_small = R.drawable.leve_num_bg_2_small;
    public static final int leve_num_bg_3 = R.drawable.leve_num_bg_3;
    public static final int leve_num_bg_3_small = R.drawable.leve_num_bg_3_small;
    public static final int leve_num_bg_4 = R.drawable.leve_num_bg_4;
    public static final int leve_num_bg_4_small = R.drawable.leve_num_bg_4_small;
    public static final int leve_num_bg_5 = R.drawable.leve_num_bg_5;
    public static final int leve_num_bg_5_small = R.drawable.leve_num_bg_5_small;
    public static final int leve_num_bg_6 = R.drawable.leve_num_bg_6;
    public static final int leve_num_bg_6_small = R.drawable.leve_num_bg_6_small;
    public static final int leve_num_bg_7 = R.drawable.leve_num_bg_7;
    public static final int leve_num_bg_7_small = R.drawable.leve_num_bg_7_small;
    public static final int leve_num_bg_8 = R.drawable.leve_num_bg_8;
    public static final int leve_num_bg_8_small = R.drawable.leve_num_bg_8_small;
    public static final int leve_num_bg_9 = R.drawable.leve_num_bg_9;
    public static final int leve_num_bg_9_small = R.drawable.leve_num_bg_9_small;

    /**
     * Private constructor so no instance is created; the fields are read statically.
     */
    private DrawableRes() {
    }
}
