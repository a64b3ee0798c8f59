package res;

import com.qq.ac.android.R;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class StringRes {
    public static final int audit_tips = R.string.audit_tips;
    public static final int edit_profile_time_limit = R.string.edit_profile_time_limit;
    public static final int net_error = R.string.net_error;
    public static final int permission_storage = R.string.permission_storage;
    public static final int permission_storage_need = R.string.permission_storage_need;

    private StringRes() {
    }
}
