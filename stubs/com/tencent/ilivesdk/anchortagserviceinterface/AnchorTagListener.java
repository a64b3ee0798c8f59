package com.tencent.ilivesdk.anchortagserviceinterface;

/** Stand-in for the live SDK's anchor tag answer (outside SDK, not served): whether the tags need setting up, or an error. */
public interface AnchorTagListener {
    void onGetInitStatus(boolean needInit);

    void onError(int errCode, String errMsg);
}
