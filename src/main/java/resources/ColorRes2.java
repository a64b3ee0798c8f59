package resources;

import com.qq.ac.android.R;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class ColorRes2 {
    public static final int background_color_default = R.color.background_color_default;
    public static final int support_color_red_default = R.color.support_color_red_default;
    public static final int text_color_6 = R.color.text_color_6;
    public static final int text_color_orange = R.color.text_color_orange;
    public static final int white = R.color.white;

    private ColorRes2() {
    }
}
