package com.tencent.midas.api;

/**
 * Stand-in for the payment SDK's log sink (outside SDK, not served).
 */
public interface IMidasLogCallback {
    void onLogging(int type, String tag, String msg);
}
