package resources;

import com.qq.ac.android.R;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class Drawables {
    public static final int check_normal = R.drawable.check_normal;
    public static final int check_selected = R.drawable.check_selected;
    public static final int empty_image2 = R.drawable.empty_image2;

    private Drawables() {
    }
}
