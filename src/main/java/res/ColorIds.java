package res;

import com.qq.ac.android.R;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class ColorIds {
    public static final int white = R.color.white;

    private ColorIds() {
    }
}
