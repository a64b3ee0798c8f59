package resource;

import com.qq.ac.android.R;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class AnimRes {
    public static final int novel_title_in_from_bottom_trans = R.anim.novel_title_in_from_bottom_trans;
    public static final int novel_title_out_to_bottom_trans = R.anim.novel_title_out_to_bottom_trans;

    private AnimRes() {
    }
}
