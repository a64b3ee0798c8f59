/*
 * Carries the RoundImageView attribute set and its four indexes, so a view reads its attributes by
 * passing the array and looking each value up by index; nothing here can be instantiated.
 */
package resources;

import com.qq.ac.android.R;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class ViewStyleable {
    public static final int[] RoundImageView = R.styleable.RoundImageView;
    public static final int RoundImageView_image_type = R.styleable.RoundImageView_image_type;
    public static final int RoundImageView_isAutoCalRadius = R.styleable.RoundImageView_isAutoCalRadius;
    public static final int RoundImageView_round_border = R.styleable.RoundImageView_round_border;
    public static final int RoundImageView_round_border_color = R.styleable.RoundImageView_round_border_color;

    private ViewStyleable() {
    }
}
