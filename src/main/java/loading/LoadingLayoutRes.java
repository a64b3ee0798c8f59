package loading;

import com.qq.ac.android.R;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class LoadingLayoutRes {
    public static final int page_loading_indicator = R.layout.page_loading_indicator;

    private LoadingLayoutRes() {
    }
}
