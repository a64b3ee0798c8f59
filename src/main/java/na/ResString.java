package na;

import com.qq.ac.android.R;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class ResString {
    public static final int collection_exceeds_the_upper_limit = R.string.collection_exceeds_the_upper_limit;

    private ResString() {
    }
}
