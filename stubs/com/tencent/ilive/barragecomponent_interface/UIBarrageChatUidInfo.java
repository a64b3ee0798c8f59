package com.tencent.ilive.barragecomponent_interface;

/** Stand-in for the live SDK's barrage speaker ids (outside SDK, not served): live uid, the host's business uid and client kind. */
public class UIBarrageChatUidInfo {
    public final long uid;
    public final String businessUid;
    public final int clientType;

    public UIBarrageChatUidInfo(long uid, String businessUid, int clientType) {
        this.uid = uid;
        this.businessUid = businessUid;
        this.clientType = clientType;
    }
}
