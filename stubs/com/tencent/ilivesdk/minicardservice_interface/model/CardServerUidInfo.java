package com.tencent.ilivesdk.minicardservice_interface.model;

/**
 * Stand-in for the live SDK's user id in mini card requests (outside SDK, not served).
 */
public class CardServerUidInfo {
    public long uid;
    public String businessUid;

    public CardServerUidInfo(long uid, String businessUid) {
        this.uid = uid;
        this.businessUid = businessUid;
    }
}
