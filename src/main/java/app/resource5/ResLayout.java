package app.resource5;

import com.qq.ac.android.R;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class ResLayout {
    public static final int fragment_web_home = R.layout.fragment_web_home;

    private ResLayout() {
    }
}
