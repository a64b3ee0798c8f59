package resources;

import com.qq.ac.android.R;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class Colors {
    public static final int product_color_default = R.color.product_color_default;
    public static final int white = R.color.white;

    private Colors() {
    }
}
