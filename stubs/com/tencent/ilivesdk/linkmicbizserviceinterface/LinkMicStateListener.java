package com.tencent.ilivesdk.linkmicbizserviceinterface;

/** Stand-in for the live SDK's link-mic state listener (outside SDK, not served): told when the room's link-mic opens or closes, with the pushed change. */
public interface LinkMicStateListener {
    void onStateChange(boolean openLinkMic, LinkMicChangePushInfo changeInfo);

    /** The kinds of link-mic change the live server pushes. */
    enum LinkMicEventType {
        LINK_MIC_START,
        LINK_MIC_STATE_CHANGED,
        LINK_MIC_STOP
    }

    /** The link-mic change the live server pushed: its kind, the seats and the users' states. */
    class LinkMicChangePushInfo {
        public int type;
        public LinkMicLocationInfoNative micLocationInfo;
        public LinkMicStatusInfo micStatusInfo;
    }

    /** Each linked user's state, by live uid. */
    class LinkMicStatusInfo {
        public java.util.Map<Long, LinkMicUserStatus> userStatusMap = new java.util.HashMap<>();
    }
}
