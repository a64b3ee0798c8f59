package pa;

import com.qq.ac.android.R;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class LayoutRes2 {
    public static final int dialog_block_setting = R.layout.dialog_block_setting;
    public static final int dialog_privacy_setting = R.layout.dialog_privacy_setting;

    private LayoutRes2() {
    }
}
