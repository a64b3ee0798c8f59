package resources;

import com.qq.ac.android.R;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class StyleIds {
    public static final int Animation_Design_BottomSheetDialog = R.style.Animation_Design_BottomSheetDialog;

    private StyleIds() {
    }
}
