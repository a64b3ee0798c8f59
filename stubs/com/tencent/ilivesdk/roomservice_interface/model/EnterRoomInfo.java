package com.tencent.ilivesdk.roomservice_interface.model;

/**
 * Stand-in for the live SDK's room-entry request (outside SDK, not served): the room, its kind and
 * slide channel, and whether the light SDK enters it.
 */
public class EnterRoomInfo {
    public long roomId;
    public int roomType;
    public String slideChannelId;
    public boolean isLiteSdk;
}
