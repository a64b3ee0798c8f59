package com.tencent.midas.oversea.api;

/**
 * Stand-in for the overseas payment SDK's result callbacks (outside SDK, not served).
 */
public interface IAPMidasPayCallBack {
    void MidasPayCallBack(APMidasResponse response);

    void MidasPayNeedLogin();
}
