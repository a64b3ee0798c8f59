/*
 * Receives either a payment's response object or notice that the payment was cancelled.
 */
package payment;

import com.qq.ac.android.bean.MidasPayResponse;

public interface PaymentCallback {
    void onPaymentResult(MidasPayResponse response);
    void onPaymentCancel();
}
