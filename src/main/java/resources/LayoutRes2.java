package resources;

import com.qq.ac.android.R;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class LayoutRes2 {
    public static final int layout_refresh_header = R.layout.layout_refresh_header;
    public static final int view_vertical_grid_layout = R.layout.view_vertical_grid_layout;

    private LayoutRes2() {
    }
}
