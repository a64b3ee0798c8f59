/*
 * Holds seven drawable resource ids named comic_type_ followed by a colour word or novel, each
 * equal to the R.drawable field of the same name, for callers to set on views.
 */
package resources;

import com.qq.ac.android.R;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class DrawableRes2 {
    public static final int comic_type_blue = R.drawable.comic_type_blue;
    public static final int comic_type_green = R.drawable.comic_type_green;
    public static final int comic_type_grey = R.drawable.comic_type_grey;
    public static final int comic_type_novel = R.drawable.comic_type_novel;
    public static final int comic_type_orange = R.drawable.comic_type_orange;
    public static final int comic_type_red = R.drawable.comic_type_red;
    public static final int comic_type_yellow = R.drawable.comic_type_yellow;

    private DrawableRes2() {
    }
}
