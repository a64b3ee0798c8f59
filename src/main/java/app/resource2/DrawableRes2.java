package app.resource2;

import com.qq.ac.android.R;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class DrawableRes2 {
    public static final int ic_story_bg_add = R.drawable.ic_story_bg_add;

    private DrawableRes2() {
    }
}
