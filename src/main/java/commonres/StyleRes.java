package commonres;

import com.qq.ac.android.R;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class StyleRes {
    public static final int FullScreenDialog = R.style.FullScreenDialog;
    public static final int TranslucentBottomSheetDialog = R.style.TranslucentBottomSheetDialog;
    public static final int dialog_untran = R.style.dialog_untran;

    private StyleRes() {
    }
}
