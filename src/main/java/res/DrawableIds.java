package res;

import com.qq.ac.android.R;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class DrawableIds {
    public static final int close_teen_black = R.drawable.close_teen_black;
    public static final int close_teen_white = R.drawable.close_teen_white;
    public static final int mute = R.drawable.mute;
    public static final int voice = R.drawable.voice;

    private DrawableIds() {
    }
}
