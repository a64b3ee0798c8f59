package resource;

import com.qq.ac.android.R;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class AnimIds {
    public static final int anim_scale = R.anim.anim_scale;

    private AnimIds() {
    }
}
