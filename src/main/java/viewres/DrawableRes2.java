package viewres;

import com.qq.ac.android.R;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class DrawableRes2 {
    public static final int empty_image1 = R.drawable.empty_image1;
    public static final int empty_image2 = R.drawable.empty_image2;
    public static final int empty_image3 = R.drawable.empty_image3;
    public static final int empty_image_small = R.drawable.empty_image_small;

    private DrawableRes2() {
    }
}
