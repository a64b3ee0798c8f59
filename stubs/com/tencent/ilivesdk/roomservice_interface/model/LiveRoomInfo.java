package com.tencent.ilivesdk.roomservice_interface.model;

/** Stand-in for the live SDK's room info (outside SDK, not served): its id, kind and programme. */
public class LiveRoomInfo {
    public long roomId;
    public int roomType;
    public String programId;
}
