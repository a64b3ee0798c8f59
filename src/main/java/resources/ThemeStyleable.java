/*
 * Pairs two attribute sets, LayoutBackground and Redpoint, with their indexes so one class serves
 * views that read both; each array goes to the attribute lookup and each index picks a value from
 * its result.
 */
package resources;

import com.qq.ac.android.R;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class ThemeStyleable {
    public static final int[] LayoutBackground = R.styleable.LayoutBackground;
    public static final int LayoutBackground_background_radius = R.styleable.LayoutBackground_background_radius;
    public static final int LayoutBackground_background_type = R.styleable.LayoutBackground_background_type;
    public static final int LayoutBackground_layout_radius_bottom_left = R.styleable.LayoutBackground_layout_radius_bottom_left;
    public static final int LayoutBackground_layout_radius_bottom_right = R.styleable.LayoutBackground_layout_radius_bottom_right;
    public static final int LayoutBackground_layout_radius_top_left = R.styleable.LayoutBackground_layout_radius_top_left;
    public static final int LayoutBackground_layout_radius_top_right = R.styleable.LayoutBackground_layout_radius_top_right;
    /**
     * Redpoint_storke is spelled as its R field is; it is valid only with the Redpoint array, not
     * with LayoutBackground.
     */
    public static final int[] Redpoint = R.styleable.Redpoint;
    public static final int Redpoint_storke = R.styleable.Redpoint_storke;

    private ThemeStyleable() {
    }
}
