/*
 * Holds six drawable numbers for app.res code, each copied from the member of the same name under
 * R.drawable.
 */
package app.res;

import com.qq.ac.android.R;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class DrawableRes2 {
    public static final int chapter_new_icon = R.drawable.chapter_new_icon;
    /**
     * check_normal and check_selected are two numbers, as are the comic_detail_chapter_down and
     * _up pair.
     */
    public static final int check_normal = R.drawable.check_normal;
    public static final int check_selected = R.drawable.check_selected;
    public static final int comic_detail_chapter_down = R.drawable.comic_detail_chapter_down;
    public static final int comic_detail_chapter_up = R.drawable.comic_detail_chapter_up;
    public static final int rect_solid_fff_top_corner_6 = R.drawable.rect_solid_fff_top_corner_6;

    private DrawableRes2() {
    }
}
