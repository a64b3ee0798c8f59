package com.tencent.ilivesdk.roomservice_interface.model;

/**
 * Stand-in for the live SDK's anchor info (outside SDK, not served): the anchor's ids (live uid,
 * the host app's business uid, the shown id), client kind, name and head picture.
 */
public class LiveAnchorInfo {
    public long uid;
    public String businessUid;
    public long explicitId;
    public int initialClientType;
    public String nickName;
    public String headUrl;

    public String getNickName() {
        return nickName;
    }
}
