package playerres;

import com.qq.ac.android.R;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class DrawableIds {
    public static final int mute = R.drawable.mute;
    public static final int pause = R.drawable.pause;
    public static final int play = R.drawable.play;
    public static final int voice = R.drawable.voice;

    private DrawableIds() {
    }
}
