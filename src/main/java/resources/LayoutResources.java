/*
 * Gives layout resource numbers fixed names outside R: each field copies the R.layout value of the
 * same name, so code reading LayoutResources gets the number R would give. The private constructor
 * leaves it a holder of static values only.
 */
package resources;

import com.qq.ac.android.R;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class LayoutResources {
    public static final int layout_comic_tool_bar = R.layout.layout_comic_tool_bar;
    public static final int layout_common_edit_text = R.layout.layout_common_edit_text;
    public static final int layout_global_error = R.layout.layout_global_error;
    public static final int layout_history_days = R.layout.layout_history_days;
    public static final int layout_history_item = R.layout.layout_history_item;
    /**
     * layout_level_num and layout_refresh_header are also exposed by LayoutRes and LayoutRes2; all
     * read the same R field, so the values are equal.
     */
    public static final int layout_level_num = R.layout.layout_level_num;
    public static final int layout_pag_image_view = R.layout.layout_pag_image_view;
    public static final int layout_page_state = R.layout.layout_page_state;
    public static final int layout_refresh_header = R.layout.layout_refresh_header;
    public static final int layout_theme_tag = R.layout.layout_theme_tag;
    public static final int recyclerview_footer = R.layout.recyclerview_footer;
    public static final int score_star_finish_view = R.layout.score_star_finish_view;

    private LayoutResources() {
    }
}
