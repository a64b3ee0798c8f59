/*
 * Callback for purchase outcomes: success, failure, insufficient balance, or a message to toast,
 * each with its details in a Bundle.
 */
package com.qq.ac.android.callback;

import android.os.Bundle;

public interface OnPurchaseListener {
    public void onPurchaseSuccess(Bundle bundle);

    public void onPurchaseFail(Bundle bundle);

    public void onPurchaseNoBalance(Bundle bundle);

    public void onPurchaseToast(Bundle bundle);
}
