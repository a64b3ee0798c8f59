package app.resource.ids;

import com.qq.ac.android.R;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class StyleRes {
    public static final int BottomDialog_Animation = R.style.BottomDialog_Animation;

    private StyleRes() {
    }
}
