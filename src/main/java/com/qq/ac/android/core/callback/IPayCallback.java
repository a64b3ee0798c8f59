/*
 * Payment listener with two outcomes: cancellation, or a finished payment carrying its
 * MidasPayResponse.
 */
package com.qq.ac.android.core.callback;

import com.qq.ac.android.bean.MidasPayResponse;

public interface IPayCallback {
    void onPayCancel();

    void onPayResult(MidasPayResponse midasPayResponse);
}
