package resources;

import com.qq.ac.android.R;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class LayoutRes {
    public static final int layout_level_num = R.layout.layout_level_num;
    public static final int view_decoration_number = R.layout.view_decoration_number;

    private LayoutRes() {
    }
}
