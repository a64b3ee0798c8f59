package app.miratra;

import com.qq.ac.android.R;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class LayoutIds {
    public static final int activity_guide_miratra = R.layout.activity_guide_miratra;
    public static final int itm_bitmap_trace = R.layout.itm_bitmap_trace;

    private LayoutIds() {
    }
}
