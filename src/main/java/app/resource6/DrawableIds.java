/*
 * Collects drawable resource IDs, each copied from the R.drawable entry of the same name, giving
 * callers one class to import. The entries are listed alphabetically and fall into danmu_ images
 * and a set of praise_icon_ colors, some of which name two colors.
 */
package app.resource6;

import com.qq.ac.android.R;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class DrawableIds {
    public static final int corners_danmu = R.drawable.corners_danmu;
    public static final int danmu_arrow = R.drawable.danmu_arrow;
    public static final int danmu_author_bg = R.drawable.danmu_author_bg;
    /**
     * The eight danmu_emo_ entries are separate IDs numbered 1 to 8. R does not promise that their
     * values are consecutive, so a number must be mapped through these fields rather than added to
     * danmu_emo_1.
     */
    public static final int danmu_emo_1 = R.drawable.danmu_emo_1;
    public static final int danmu_emo_2 = R.drawable.danmu_emo_2;
    public static final int danmu_emo_3 = R.drawable.danmu_emo_3;
    public static final int danmu_emo_4 = R.drawable.danmu_emo_4;
    public static final int danmu_emo_5 = R.drawable.danmu_emo_5;
    public static final int danmu_emo_6 = R.drawable.danmu_emo_6;
    public static final int danmu_emo_7 = R.drawable.danmu_emo_7;
    public static final int danmu_emo_8 = R.drawable.danmu_emo_8;
    public static final int danmu_hot_drawable = R.drawable.danmu_hot_drawable;
    public static final int danmu_lead_normal_bg = R.drawable.danmu_lead_normal_bg;
    public static final int danmu_mine_drawable = R.drawable.danmu_mine_drawable;
    public static final int danmu_officia_bg = R.drawable.danmu_officia_bg;
    public static final int menu_danmu_fire = R.drawable.menu_danmu_fire;
    public static final int praise_icon_blue = R.drawable.praise_icon_blue;
    public static final int praise_icon_green = R.drawable.praise_icon_green;
    /**
     * The _to_ entries (green_to_blue, pink_to_purple, yellow_to_golden) are drawables distinct
     * from the single-color ones around them.
     */
    public static final int praise_icon_green_to_blue = R.drawable.praise_icon_green_to_blue;
    public static final int praise_icon_orange = R.drawable.praise_icon_orange;
    public static final int praise_icon_pink = R.drawable.praise_icon_pink;
    public static final int praise_icon_pink_to_purple = R.drawable.praise_icon_pink_to_purple;
    public static final int praise_icon_white = R.drawable.praise_icon_white;
    public static final int praise_icon_yellow = R.drawable.praise_icon_yellow;
    public static final int praise_icon_yellow_to_golden = R.drawable.praise_icon_yellow_to_golden;

    private DrawableIds() {
    }
}
