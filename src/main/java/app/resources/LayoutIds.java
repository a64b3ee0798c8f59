/*
 * Holds the R.layout IDs for the toast layouts (etoast, bottom, center, container) and for the
 * reading and send-topic toast views, each copied from the entry of the same name. The class has
 * no behavior.
 */
package app.resources;

import com.qq.ac.android.R;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class LayoutIds {
    public static final int layout_etoast = R.layout.layout_etoast;
    public static final int layout_toast_bottom = R.layout.layout_toast_bottom;
    public static final int layout_toast_center = R.layout.layout_toast_center;
    public static final int layout_toast_container = R.layout.layout_toast_container;
    public static final int view_reading_toast = R.layout.view_reading_toast;
    public static final int view_send_topic_toast = R.layout.view_send_topic_toast;

    private LayoutIds() {
    }
}
