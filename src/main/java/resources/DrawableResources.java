package resources;

import com.qq.ac.android.R;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class DrawableResources {
    public static final int list_foot_load_more_first = R.drawable.list_foot_load_more_first;
    public static final int list_foot_no_more = R.drawable.list_foot_no_more;
    public static final int list_foot_too_fast = R.drawable.list_foot_too_fast;

    private DrawableResources() {
    }
}
