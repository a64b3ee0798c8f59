package weibo;

import com.qq.ac.android.R;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class LayoutIds {
    public static final int activity_weibo_add = R.layout.activity_weibo_add;

    private LayoutIds() {
    }
}
