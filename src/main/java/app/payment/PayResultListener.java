/*
 * Callback for a payment outcome: a response object, or a cancel notice carrying no data.
 */
package app.payment;

import com.qq.ac.android.bean.MidasPayResponse;

public interface PayResultListener {

    void onPayResponse(MidasPayResponse midasPayResponse);

    void onPayCancel();
}
