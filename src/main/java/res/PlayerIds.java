package res;

import com.qq.ac.android.R;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class PlayerIds {
    public static final int back = R.id.back;
    public static final int cover = R.id.cover;
    public static final int full_screen = R.id.full_screen;
    public static final int loading = R.id.loading;
    public static final int mute = R.id.mute;
    public static final int web_frame = R.id.web_frame;

    private PlayerIds() {
    }
}
