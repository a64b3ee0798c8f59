package na;

import com.qq.ac.android.R;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class ResLayout {
    public static final int activity_novel_read = R.layout.activity_novel_read;
    public static final int item_catalog = R.layout.item_catalog;
    public static final int item_novel_bm = R.layout.item_novel_bm;

    private ResLayout() {
    }
}
