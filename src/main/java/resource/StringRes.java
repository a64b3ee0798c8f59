package resource;

import com.qq.ac.android.R;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class StringRes {
    public static final int delete_fail_please_again = R.string.delete_fail_please_again;
    public static final int net_error = R.string.net_error;

    private StringRes() {
    }
}
