package app.resource5;

import com.qq.ac.android.R;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class ResDimen {
    public static final int bottom_navigation_height = R.dimen.bottom_navigation_height;

    private ResDimen() {
    }
}
