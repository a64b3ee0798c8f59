package res;

import com.qq.ac.android.R;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class TuiIds {
    public static final int tui_gift_tab_title = R.id.tui_gift_tab_title;

    private TuiIds() {
    }
}
