package fromId;

import com.qq.ac.android.R;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class ResStrings {
    public static final int pic_save_failed = R.string.pic_save_failed;

    private ResStrings() {
    }
}
