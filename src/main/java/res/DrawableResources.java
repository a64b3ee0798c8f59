package res;

import com.qq.ac.android.R;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class DrawableResources {
    public static final int icon_community_author_flag = R.drawable.icon_community_author_flag;

    private DrawableResources() {
    }
}
