package res;

import com.qq.ac.android.R;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class LayoutRes {
    public static final int layout_teen_comic_detail_item_chapter = R.layout.layout_teen_comic_detail_item_chapter;

    private LayoutRes() {
    }
}
