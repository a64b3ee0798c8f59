package com.tencent.midas.api;

/**
 * Stand-in for the payment SDK's result callbacks (outside SDK, not served).
 */
public interface IAPMidasPayCallBack {
    void MidasPayCallBack(APMidasResponse response);

    void MidasPayNeedLogin();
}
