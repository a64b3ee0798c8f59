package loading;

import com.qq.ac.android.R;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class LoadingStyleableRes {
    public static final int[] LoadingCat = R.styleable.LoadingCat;
    public static final int LoadingCat_android_background = R.styleable.LoadingCat_android_background;
    public static final int LoadingCat_isTranslucent = R.styleable.LoadingCat_isTranslucent;

    private LoadingStyleableRes() {
    }
}
