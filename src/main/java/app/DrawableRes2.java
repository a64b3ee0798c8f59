/*
 * Gives six drawable resource ids from R second names under this class, so code can refer to them
 * as DrawableRes2 fields; each holds the same int as the R field it copies.
 */
package app;

import com.qq.ac.android.R;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class DrawableRes2 {
    public static final int draft_cover_default = R.drawable.draft_cover_default;
    public static final int rich_editor_indent = R.drawable.rich_editor_indent;
    public static final int rich_editor_indent_disable = R.drawable.rich_editor_indent_disable;
    public static final int rich_text_select_handle_left = R.drawable.rich_text_select_handle_left;
    public static final int rich_text_select_handle_middle = R.drawable.rich_text_select_handle_middle;
    public static final int rich_text_select_handle_right = R.drawable.rich_text_select_handle_right;

    /**
     * Private so that no instance is made.
     */
    private DrawableRes2() {
    }
}
