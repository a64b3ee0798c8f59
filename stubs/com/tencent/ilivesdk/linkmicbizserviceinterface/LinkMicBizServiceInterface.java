package com.tencent.ilivesdk.linkmicbizserviceinterface;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

/**
 * Stand-in for the live SDK's link mic biz service type (outside SDK, not served).
 */
public interface LinkMicBizServiceInterface extends ServiceBaseInterface {
    int getCurrentLinkMicType();

    void addLinkMicStateListener(LinkMicStateListener listener);

    void applyLinkMic(int type, ApplyLinkMicCallback callback);

    void requestLinkMicUserInfo(long roomId, String linkMicId, RequestLinkMicSigCallback callback);

    java.util.List<LinkMicUserNative> getCurrentLinkMicList();

    /** Asks the live server for the anchor's link-mic state (told to the state listeners). */
    void requestLinkMicState(long anchorUid);

    LinkMicLinkingState getLinkingState();
}
