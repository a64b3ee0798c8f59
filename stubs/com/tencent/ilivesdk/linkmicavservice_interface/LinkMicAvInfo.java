package com.tencent.ilivesdk.linkmicavservice_interface;

/** Stand-in for the live SDK's link-mic media info (outside SDK, not served): the room, the user, the anchor, the link kind and the user's signature. */
public class LinkMicAvInfo {
    public long roomId;
    public long uid;
    public long anchorUid;
    public int linkMicType;
    public byte[] linkMicSig;
    public long tinyId;
}
