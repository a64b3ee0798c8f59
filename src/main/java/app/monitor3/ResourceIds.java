package app.monitor3;

import com.qq.ac.android.R;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class ResourceIds {
    public static final int clear = R.id.clear;
    public static final int list = R.id.list;
    public static final int msg = R.id.msg;
    public static final int text = R.id.text;

    private ResourceIds() {
    }
}
