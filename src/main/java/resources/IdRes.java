package resources;

import com.qq.ac.android.R;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class IdRes {
    public static final int bg_pic = R.id.bg_pic;
    public static final int level_tv = R.id.level_tv;

    private IdRes() {
    }
}
