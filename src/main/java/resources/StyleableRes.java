/*
 * Holds attribute sets for three views, each an int[] from R.styleable followed by the index
 * constants that belong to it. The array is passed when a view reads its attributes, and each
 * index picks one value out of the result. The private constructor allows only static use.
 */
package resources;

import com.qq.ac.android.R;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class StyleableRes {
    /**
     * Holds the same array object as R.styleable.ScoreStarView, not a copy.
     */
    public static final int[] ScoreStarView = R.styleable.ScoreStarView;
    public static final int ScoreStarView_normal_star_icon = R.styleable.ScoreStarView_normal_star_icon;
    public static final int ScoreStarView_select_star_icon = R.styleable.ScoreStarView_select_star_icon;
    public static final int ScoreStarView_star_clickable = R.styleable.ScoreStarView_star_clickable;
    public static final int ScoreStarView_star_height = R.styleable.ScoreStarView_star_height;
    public static final int ScoreStarView_star_margin = R.styleable.ScoreStarView_star_margin;
    public static final int ScoreStarView_star_size = R.styleable.ScoreStarView_star_size;
    public static final int ScoreStarView_star_width = R.styleable.ScoreStarView_star_width;
    /**
     * An index only means something with its own array: ThemeEditView_edit_type used on a
     * TypedArray obtained with ScoreStarView picks an unrelated attribute.
     */
    public static final int[] ThemeEditView = R.styleable.ThemeEditView;
    public static final int ThemeEditView_background_color = R.styleable.ThemeEditView_background_color;
    public static final int ThemeEditView_edit_radius = R.styleable.ThemeEditView_edit_radius;
    public static final int ThemeEditView_edit_stroke = R.styleable.ThemeEditView_edit_stroke;
    public static final int ThemeEditView_edit_type = R.styleable.ThemeEditView_edit_type;
    public static final int[] ThemeIcon = R.styleable.ThemeIcon;
    public static final int ThemeIcon_icon_type = R.styleable.ThemeIcon_icon_type;

    private StyleableRes() {
    }
}
