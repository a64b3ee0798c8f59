package sliderres;

import com.qq.ac.android.R;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class SliderDrawableRes {
    public static final int slider_normal = R.drawable.slider_normal;
    public static final int slider_smile = R.drawable.slider_smile;

    private SliderDrawableRes() {
    }
}
