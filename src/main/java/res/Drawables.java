package res;

import com.qq.ac.android.R;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class Drawables {
    public static final int ic_community_god_comment = R.drawable.ic_community_god_comment;
    public static final int icon_new_tag = R.drawable.icon_new_tag;
    public static final int user_bonus_frame = R.drawable.user_bonus_frame;

    private Drawables() {
    }
}
