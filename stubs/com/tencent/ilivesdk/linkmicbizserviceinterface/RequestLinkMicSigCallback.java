package com.tencent.ilivesdk.linkmicbizserviceinterface;

/** Stand-in for the live SDK's link-mic signature callback (outside SDK, not served): the user's link-mic signature, or why none came. */
public interface RequestLinkMicSigCallback {
    void onSuccess(byte[] linkMicSig, long iliveInitSig);

    void onFail(int errCode, String errMsg);
}
