package resources;

import com.qq.ac.android.R;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class StyleableRes2 {
    public static final int[] LordeRioLevelBadgeView = R.styleable.LordeRioLevelBadgeView;
    public static final int LordeRioLevelBadgeView_badgeTextSize = R.styleable.LordeRioLevelBadgeView_badgeTextSize;

    private StyleableRes2() {
    }
}
