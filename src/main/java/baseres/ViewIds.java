/*
 * Copies the common dialog's view ids from the app's R class into constants under the baseres
 * package, so code there can refer to them by these names. Each field takes the R.id field of the
 * same name.
 */
package baseres;

import com.qq.ac.android.R;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class ViewIds {
    /**
     * The names match the R.id names one for one. If an id is renamed or removed in the layouts,
     * it must change here too, or this file stops compiling.
     */
    public static final int common_dialog_assist_text = R.id.common_dialog_assist_text;
    public static final int common_dialog_button_gap = R.id.common_dialog_button_gap;
    public static final int common_dialog_button_group = R.id.common_dialog_button_group;
    public static final int common_dialog_close_btn = R.id.common_dialog_close_btn;
    public static final int common_dialog_content_container = R.id.common_dialog_content_container;
    public static final int common_dialog_main_content = R.id.common_dialog_main_content;
    public static final int common_dialog_main_layout = R.id.common_dialog_main_layout;
    public static final int common_dialog_main_title = R.id.common_dialog_main_title;
    public static final int common_dialog_negative_button = R.id.common_dialog_negative_button;
    public static final int common_dialog_positive_button = R.id.common_dialog_positive_button;
    public static final int common_dialog_second_content = R.id.common_dialog_second_content;
    public static final int common_dialog_secondary_content = R.id.common_dialog_secondary_content;
    public static final int common_dialog_top_right_close = R.id.common_dialog_top_right_close;

    /**
     * The private constructor keeps the class from being created, since it only holds static ids.
     */
    private ViewIds() {
    }
}
