package resource;

import com.qq.ac.android.R;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class ImageDefaults {
    public static final int cover_default = R.drawable.cover_default;

    private ImageDefaults() {
    }
}
