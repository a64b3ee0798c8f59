package res;

import com.qq.ac.android.R;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class MidasViewIds {
    public static final int btn_actionbar_back = R.id.btn_actionbar_back;
    public static final int tv_actionbar_title = R.id.tv_actionbar_title;
    public static final int web_frame = R.id.web_frame;

    private MidasViewIds() {
    }
}
