package app.resources4;

import com.qq.ac.android.R;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class DialogThemes {
    public static final int BottomDialog = R.style.BottomDialog;
    public static final int BottomDialog_Animation = R.style.BottomDialog_Animation;
    public static final int dialog_untran = R.style.dialog_untran;
    public static final int vote_anim = R.style.vote_anim;

    private DialogThemes() {
    }
}
