package resources;

import com.qq.ac.android.R;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class ViewIds {
    public static final int cursor = R.id.cursor;
    public static final int tab_left = R.id.tab_left;
    public static final int tab_right = R.id.tab_right;

    private ViewIds() {
    }
}
