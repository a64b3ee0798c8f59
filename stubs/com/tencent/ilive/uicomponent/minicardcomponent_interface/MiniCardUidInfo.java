package com.tencent.ilive.uicomponent.minicardcomponent_interface;

/**
 * Stand-in for the live SDK's mini card user id (outside SDK, not served): the live uid, the host's
 * business uid and the user's client kind.
 */
public class MiniCardUidInfo {
    public long uid;
    public String businessUid;
    public int clientType;

    public MiniCardUidInfo() {
    }

    public MiniCardUidInfo(long uid, String businessUid) {
        this.uid = uid;
        this.businessUid = businessUid;
    }

    @Override
    public String toString() {
        return "MiniCardUidInfo{uid=" + uid + ", businessUid=" + businessUid + ", clientType=" + clientType + "}";
    }
}
