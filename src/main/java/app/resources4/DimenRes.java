/*
 * Collects dimension resource IDs copied from R.dimen. Each is an ID, not a size, and becomes
 * pixels only when read through Resources, for example with getDimensionPixelSize.
 */
package app.resources4;

import com.qq.ac.android.R;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class DimenRes {
    /**
     * The empty_view_ entries come in big, medium and small sizes for the view's height and for
     * its image's size and top margin. Not every size has every measure: medium has no image width
     * or height, and small has no image top margin.
     */
    public static final int empty_view_big_height = R.dimen.empty_view_big_height;
    public static final int empty_view_image_big_height = R.dimen.empty_view_image_big_height;
    public static final int empty_view_image_big_top_margin = R.dimen.empty_view_image_big_top_margin;
    public static final int empty_view_image_big_width = R.dimen.empty_view_image_big_width;
    public static final int empty_view_image_medium_top_margin = R.dimen.empty_view_image_medium_top_margin;
    public static final int empty_view_image_small_height = R.dimen.empty_view_image_small_height;
    public static final int empty_view_image_small_width = R.dimen.empty_view_image_small_width;
    public static final int empty_view_medium_height = R.dimen.empty_view_medium_height;
    public static final int empty_view_small_height = R.dimen.empty_view_small_height;
    public static final int height_egg_wait = R.dimen.height_egg_wait;
    public static final int recyclerview_header_height = R.dimen.recyclerview_header_height;

    private DimenRes() {
    }
}
