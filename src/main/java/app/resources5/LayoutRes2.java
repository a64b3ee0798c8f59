package app.resources5;

import com.qq.ac.android.R;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class LayoutRes2 {
    public static final int activity_login = R.layout.activity_login;

    private LayoutRes2() {
    }
}
