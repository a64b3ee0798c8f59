package app.resources4;

import com.qq.ac.android.R;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class LayoutResources {
    public static final int activity_score_popupwindow = R.layout.activity_score_popupwindow;

    private LayoutResources() {
    }
}
