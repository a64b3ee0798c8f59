/*
 * Holds styleable arrays and attribute indices copied from R.styleable for six custom views. Each
 * int[] lists the attribute IDs a view reads and is passed to obtainStyledAttributes to get a
 * TypedArray. Each int field named Array_attr is a position inside that array, used with
 * TypedArray getters such as getInt or getDimension. An index only makes sense with the array
 * whose name it starts with.
 */
package app.resources4;

import com.qq.ac.android.R;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class StyleableRes {
    /**
     * The ButtonView_ indices below are positions in this array. For example,
     * ButtonView_radius_top_left picks that attribute's value from the TypedArray made from
     * ButtonView, and using it with another array would read an unrelated attribute.
     */
    public static final int[] ButtonView = R.styleable.ButtonView;
    public static final int ButtonView_bg_color_type = R.styleable.ButtonView_bg_color_type;
    public static final int ButtonView_button_state = R.styleable.ButtonView_button_state;
    public static final int ButtonView_drawable_height = R.styleable.ButtonView_drawable_height;
    public static final int ButtonView_drawable_location = R.styleable.ButtonView_drawable_location;
    public static final int ButtonView_drawable_src = R.styleable.ButtonView_drawable_src;
    public static final int ButtonView_drawable_width = R.styleable.ButtonView_drawable_width;
    public static final int ButtonView_radius_bottom_left = R.styleable.ButtonView_radius_bottom_left;
    public static final int ButtonView_radius_bottom_right = R.styleable.ButtonView_radius_bottom_right;
    public static final int ButtonView_radius_top_left = R.styleable.ButtonView_radius_top_left;
    public static final int ButtonView_radius_top_right = R.styleable.ButtonView_radius_top_right;
    public static final int ButtonView_stroke_color_type = R.styleable.ButtonView_stroke_color_type;
    public static final int ButtonView_stroke_type = R.styleable.ButtonView_stroke_type;
    public static final int ButtonView_stroke_width = R.styleable.ButtonView_stroke_width;
    public static final int ButtonView_text_color_type = R.styleable.ButtonView_text_color_type;
    public static final int ButtonView_text_size_type = R.styleable.ButtonView_text_size_type;
    public static final int ButtonView_text_typeface = R.styleable.ButtonView_text_typeface;
    /**
     * The android_ indices refer to platform attributes (android:hint, android:lines,
     * android:textColor, android:textColorHint) that CommonEditText reads alongside its own
     * limitCount.
     */
    public static final int[] CommonEditText = R.styleable.CommonEditText;
    public static final int CommonEditText_android_hint = R.styleable.CommonEditText_android_hint;
    public static final int CommonEditText_android_lines = R.styleable.CommonEditText_android_lines;
    public static final int CommonEditText_android_textColor = R.styleable.CommonEditText_android_textColor;
    public static final int CommonEditText_android_textColorHint = R.styleable.CommonEditText_android_textColorHint;
    public static final int CommonEditText_limitCount = R.styleable.CommonEditText_limitCount;
    /**
     * EmptyView's four indices (btn_visibility, empty_size, empty_style, tips) index this array
     * only.
     */
    public static final int[] EmptyView = R.styleable.EmptyView;
    public static final int EmptyView_btn_visibility = R.styleable.EmptyView_btn_visibility;
    public static final int EmptyView_empty_size = R.styleable.EmptyView_empty_size;
    public static final int EmptyView_empty_style = R.styleable.EmptyView_empty_style;
    public static final int EmptyView_tips = R.styleable.EmptyView_tips;
    public static final int[] InlineExpandTextView = R.styleable.InlineExpandTextView;
    public static final int InlineExpandTextView_ietv_actionColor = R.styleable.InlineExpandTextView_ietv_actionColor;
    public static final int InlineExpandTextView_ietv_collapseLabel = R.styleable.InlineExpandTextView_ietv_collapseLabel;
    /**
     * ietv_collapsedLines is an index into the InlineExpandTextView array, not a line count. The
     * count comes from the TypedArray read at this index.
     */
    public static final int InlineExpandTextView_ietv_collapsedLines = R.styleable.InlineExpandTextView_ietv_collapsedLines;
    public static final int InlineExpandTextView_ietv_expandLabel = R.styleable.InlineExpandTextView_ietv_expandLabel;
    public static final int[] MaxHeightScrollView = R.styleable.MaxHeightScrollView;
    /**
     * Index of maxHeight within MaxHeightScrollView; the height itself is read from the
     * TypedArray.
     */
    public static final int MaxHeightScrollView_maxHeight = R.styleable.MaxHeightScrollView_maxHeight;
    public static final int[] ScoreStarDetailView = R.styleable.ScoreStarDetailView;
    public static final int ScoreStarDetailView_show_bottom = R.styleable.ScoreStarDetailView_show_bottom;
    public static final int ScoreStarDetailView_show_header = R.styleable.ScoreStarDetailView_show_header;

    /**
     * Private constructor, so the holder can't be instantiated.
     */
    private StyleableRes() {
    }
}
