package style;

import com.qq.ac.android.R;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class StyleRes {
    public static final int dialog_untran = R.style.dialog_untran;

    private StyleRes() {
    }
}
