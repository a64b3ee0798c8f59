/*
 * Collects drawable resource IDs copied from R.drawable under the same names. They cover a
 * background and an icon image for each of the fail and success results of sending a topic, and
 * three toast icons: normal, success and warning.
 */
package app.resources;

import com.qq.ac.android.R;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class DrawableIds {
    public static final int bg_send_topic_fail = R.drawable.bg_send_topic_fail;
    public static final int bg_send_topic_success = R.drawable.bg_send_topic_success;
    public static final int icon_send_topic_fail = R.drawable.icon_send_topic_fail;
    public static final int icon_send_topic_success = R.drawable.icon_send_topic_success;
    public static final int toast_normal_icon = R.drawable.toast_normal_icon;
    public static final int toast_success_icon = R.drawable.toast_success_icon;
    public static final int toast_warning_icon = R.drawable.toast_warning_icon;

    private DrawableIds() {
    }
}
