package na;

import com.qq.ac.android.R;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class ResColor {
    public static final int text_color_3 = R.color.text_color_3;
    public static final int text_color_c = R.color.text_color_c;
    public static final int white = R.color.white;

    private ResColor() {
    }
}
