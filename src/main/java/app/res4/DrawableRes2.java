/*
 * Holds ten drawable numbers for app.res4 code, each equal to the like-named member under
 * R.drawable; other packages have a class of the same simple name with other fields.
 */
package app.res4;

import com.qq.ac.android.R;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class DrawableRes2 {
    public static final int dialog_emoj_guid = R.drawable.dialog_emoj_guid;
    public static final int empty_image2 = R.drawable.empty_image2;
    public static final int icon_new_tag = R.drawable.icon_new_tag;
    public static final int icon_notice = R.drawable.icon_notice;
    /**
     * The four number_input entries are a base and a divider, each with its own _hint number.
     */
    public static final int number_input = R.drawable.number_input;
    public static final int number_input_divider = R.drawable.number_input_divider;
    public static final int number_input_divider_hint = R.drawable.number_input_divider_hint;
    public static final int number_input_hint = R.drawable.number_input_hint;
    public static final int selected = R.drawable.selected;
    public static final int unselected = R.drawable.unselected;

    private DrawableRes2() {
    }
}
