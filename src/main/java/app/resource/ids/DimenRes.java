package app.resource.ids;

import com.qq.ac.android.R;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class DimenRes {
    public static final int bottom_navigation_height = R.dimen.bottom_navigation_height;
    public static final int novel_scroll_bottom_height = R.dimen.novel_scroll_bottom_height;
    public static final int novel_scroll_top_height = R.dimen.novel_scroll_top_height;

    private DimenRes() {
    }
}
