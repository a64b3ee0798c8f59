package app.viewid;

import com.qq.ac.android.R;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class LayoutIds {
    public static final int activity_buy_coin_example = R.layout.activity_buy_coin_example;
    public static final int dialog_buy_welrotor = R.layout.dialog_buy_welrotor;

    private LayoutIds() {
    }
}
