package resources;

import com.qq.ac.android.R;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class LayoutIds {
    public static final int activity_cash_purchase = R.layout.activity_cash_purchase;
    public static final int activity_novel_chapter = R.layout.activity_novel_chapter;
    public static final int layout_tag_sort = R.layout.layout_tag_sort;

    private LayoutIds() {
    }
}
