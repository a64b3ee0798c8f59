package app.resources2;

import com.qq.ac.android.R;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class AnimRes {
    public static final int fade_out = R.anim.fade_out;

    private AnimRes() {
    }
}
