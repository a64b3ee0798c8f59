package app.resource6;

import com.qq.ac.android.R;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class LayoutRes2 {
    public static final int layout_danmu_text = R.layout.layout_danmu_text;

    private LayoutRes2() {
    }
}
