/*
 * Copies drawable resource numbers into one holder. Each field equals the R.drawable field of the
 * same name, and the holder keeps no state.
 */
package na;

import com.qq.ac.android.R;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class ResDrawable {
    public static final int icon_novel_bookmark = R.drawable.icon_novel_bookmark;
    public static final int icon_novel_bookmark_press = R.drawable.icon_novel_bookmark_press;
    public static final int icon_novel_collect = R.drawable.icon_novel_collect;
    public static final int icon_novel_day = R.drawable.icon_novel_day;
    public static final int icon_novel_night = R.drawable.icon_novel_night;
    /**
     * The style fields are separate R entries, one per suffix, so each needs its own reference
     * here.
     */
    public static final int icon_novel_style_0_1 = R.drawable.icon_novel_style_0_1;
    public static final int icon_novel_style_0_4 = R.drawable.icon_novel_style_0_4;
    public static final int icon_novel_style_1_1 = R.drawable.icon_novel_style_1_1;
    public static final int icon_novel_style_1_4 = R.drawable.icon_novel_style_1_4;
    public static final int icon_novel_style_2_1 = R.drawable.icon_novel_style_2_1;
    public static final int icon_novel_style_2_4 = R.drawable.icon_novel_style_2_4;
    public static final int last_read_icon = R.drawable.last_read_icon;
    public static final int lock_icon_grey = R.drawable.lock_icon_grey;
    /**
     * Every field must name a drawable that the resources declare; removing one makes this class
     * fail to compile.
     */
    public static final int novel_collected = R.drawable.novel_collected;

    /**
     * The private constructor keeps the holder from being instantiated; callers read only its
     * static fields.
     */
    private ResDrawable() {
    }
}
