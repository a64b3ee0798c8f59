package app.ids2;

import com.qq.ac.android.R;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class LayoutIds {
    public static final int activity_real_name_authentication = R.layout.activity_real_name_authentication;
    public static final int view_authentication_edit = R.layout.view_authentication_edit;
    public static final int view_authentication_success = R.layout.view_authentication_success;

    private LayoutIds() {
    }
}
