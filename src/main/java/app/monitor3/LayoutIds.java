package app.monitor3;

import com.qq.ac.android.R;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class LayoutIds {
    public static final int activity_leak_list = R.layout.activity_leak_list;
    public static final int item_leak_list = R.layout.item_leak_list;
    public static final int toast = R.layout.toast;

    private LayoutIds() {
    }
}
