package res;

import com.qq.ac.android.R;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class LayoutRes2 {
    public static final int marquee_head_usercenter = R.layout.marquee_head_usercenter;

    private LayoutRes2() {
    }
}
