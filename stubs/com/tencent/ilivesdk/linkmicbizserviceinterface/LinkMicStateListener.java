package com.tencent.ilivesdk.linkmicbizserviceinterface;

/** Stand-in for the live SDK's link-mic state listener (outside SDK, not served): told when the room's link-mic opens or closes, with the pushed change. */
public interface LinkMicStateListener {
    void onStateChange(boolean openLinkMic, LinkMicChangePushInfo changeInfo);

    /** The link-mic change the live server pushed. */
    class LinkMicChangePushInfo {
    }
}
