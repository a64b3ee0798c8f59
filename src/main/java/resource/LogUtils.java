/*
 * Holds drawable resource ids, each equal to the R.drawable field of the same name; the names come
 * in normal, press and video_normal sets for book, home, mine and v_club, and as a normal and
 * press pair for tab_kuaishua.
 */
package resource;

import com.qq.ac.android.R;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class LogUtils {
    public static final int book_normal = R.drawable.book_normal;
    public static final int book_press = R.drawable.book_press;
    public static final int book_video_normal = R.drawable.book_video_normal;
    public static final int home_normal = R.drawable.home_normal;
    public static final int home_press = R.drawable.home_press;
    public static final int home_video_normal = R.drawable.home_video_normal;
    public static final int mine_normal = R.drawable.mine_normal;
    public static final int mine_press = R.drawable.mine_press;
    public static final int mine_video_normal = R.drawable.mine_video_normal;
    /**
     * tab_kuaishua has no video_normal id, unlike the other sets, so code that picks an id by set
     * and mode has to handle that case.
     */
    public static final int tab_kuaishua_normal = R.drawable.tab_kuaishua_normal;
    public static final int tab_kuaishua_press = R.drawable.tab_kuaishua_press;
    public static final int v_club_normal = R.drawable.v_club_normal;
    public static final int v_club_press = R.drawable.v_club_press;
    public static final int v_club_video_normal = R.drawable.v_club_video_normal;

    private LogUtils() {
    }
}
