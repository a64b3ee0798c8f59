package resources;

import com.qq.ac.android.R;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class AnimIds {
    public static final int toast_anim_fade = R.anim.toast_anim_fade;
    public static final int toast_anim_view = R.anim.toast_anim_view;

    private AnimIds() {
    }
}
