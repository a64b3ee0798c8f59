package com.tencent.ilive.uicomponent.chatcomponentinterface.model;

/**
 * Stand-in for the live SDK's chat speaker id (outside SDK, not served): the live uid, the host's
 * business uid and the client kind the speaker first came from.
 */
public class UIChatUidInfo {
    public long uid;
    public String businessUid;
    public int initialClientType;

    public UIChatUidInfo(long uid, String businessUid, int initialClientType) {
        this.uid = uid;
        this.businessUid = businessUid;
        this.initialClientType = initialClientType;
    }
}
