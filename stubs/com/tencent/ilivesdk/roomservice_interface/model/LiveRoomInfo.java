package com.tencent.ilivesdk.roomservice_interface.model;

/** Stand-in for the live SDK's room info (outside SDK, not served): its id, kind, programme and whether
 * gifts are forbidden (giftFlag 1). */
public class LiveRoomInfo {
    public long roomId;
    public int roomType;
    public String programId;
    public int giftFlag;
}
