package com.tencent.ilivesdk.linkmicbizserviceinterface;

/** Stand-in for the live SDK's link-mic switch callback (outside SDK, not served): opening or closing the link-mic succeeded or failed. */
public interface LinkMicSwitchCallback {
    void onOpenLinkMicSuccess();

    void onOpenLinkMicError(int retCode, String errMsg);

    void onCloseLinkMicSuccess();

    void onCloseLinkMicError(int retCode, String errMsg);
}
