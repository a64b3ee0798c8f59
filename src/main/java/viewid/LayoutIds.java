package viewid;

import com.qq.ac.android.R;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class LayoutIds {
    public static final int dialog_alert = R.layout.dialog_alert;
    public static final int dialog_payment_confirm = R.layout.dialog_payment_confirm;
    public static final int dialog_payment_hint = R.layout.dialog_payment_hint;
    public static final int dialog_payment_success = R.layout.dialog_payment_success;
    public static final int dialog_qrcode_payment = R.layout.dialog_qrcode_payment;

    private LayoutIds() {
    }
}
