package app.ids;

import com.qq.ac.android.R;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class MidasLayoutResources {
    public static final int activity_midas_h5_pay = R.layout.activity_midas_h5_pay;

    private MidasLayoutResources() {
    }
}
