package playerres;

import com.qq.ac.android.R;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class PlayerIds {
    public static final int duration = R.id.duration;
    public static final int full_screen = R.id.full_screen;
    public static final int loading = R.id.loading;
    public static final int mute = R.id.mute;
    public static final int mute_frame = R.id.mute_frame;
    public static final int play_pause = R.id.play_pause;
    public static final int progress1 = R.id.progress1;

    private PlayerIds() {
    }
}
