package pa;

import com.qq.ac.android.R;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class DrawableRes2 {
    public static final int close_eyes_icon = R.drawable.close_eyes_icon;
    public static final int open_eyes_icon = R.drawable.open_eyes_icon;

    private DrawableRes2() {
    }
}
