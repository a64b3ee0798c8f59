package com.tencent.ilivesdk.linkmicbizserviceinterface;

/** Stand-in for the live SDK's link-mic application callback (outside SDK, not served). */
public interface ApplyLinkMicCallback {
    void onApplyLinkMicSuccess();

    void onApplyLinkMicError(int retCode, String errMsg);
}
