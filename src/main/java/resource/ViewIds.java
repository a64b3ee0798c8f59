package resource;

import com.qq.ac.android.R;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class ViewIds {
    public static final int icon = R.id.icon;
    public static final int page_state = R.id.page_state;
    public static final int refresh_layout = R.id.refresh_layout;
    public static final int top_system_layout = R.id.top_system_layout;
    public static final int txt = R.id.txt;
    public static final int webview_container = R.id.webview_container;

    private ViewIds() {
    }
}
