/*
 * Holds seven animation resource ids, each equal to the R.anim field of the same name;
 * resource.AnimRes shares the simple name, so a file that uses both must write one out with its
 * package.
 */
package res;

import com.qq.ac.android.R;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class AnimRes {
    public static final int fade_in = R.anim.fade_in;
    public static final int slide_left_in = R.anim.slide_left_in;
    public static final int slide_left_out = R.anim.slide_left_out;
    public static final int slide_right_in = R.anim.slide_right_in;
    public static final int slide_right_out = R.anim.slide_right_out;
    public static final int translate_dialog_in = R.anim.translate_dialog_in;
    public static final int translate_dialog_out = R.anim.translate_dialog_out;

    /**
     * Private, so no instance is ever made.
     */
    private AnimRes() {
    }
}
