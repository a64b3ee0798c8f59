package app.ids;

import com.qq.ac.android.R;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class MidasResIds {
    public static final int voucher_weiman = R.drawable.voucher_weiman;

    private MidasResIds() {
    }
}
