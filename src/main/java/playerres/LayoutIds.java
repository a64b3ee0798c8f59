package playerres;

import com.qq.ac.android.R;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class LayoutIds {
    public static final int tvk_feed_controller = R.layout.tvk_feed_controller;
    public static final int tvk_short_controller = R.layout.tvk_short_controller;

    private LayoutIds() {
    }
}
