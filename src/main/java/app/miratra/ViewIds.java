package app.miratra;

import com.qq.ac.android.R;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class ViewIds {
    public static final int bitmap_byte_count = R.id.bitmap_byte_count;
    public static final int bitmap_size = R.id.bitmap_size;
    public static final int clear = R.id.clear;
    public static final int img = R.id.img;
    public static final int list = R.id.list;
    public static final int page = R.id.page;
    public static final int type = R.id.type;
    public static final int view_size = R.id.view_size;

    private ViewIds() {
    }
}
