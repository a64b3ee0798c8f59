package com.tencent.ilivesdk.roomswitchservice_interface;

/** Stand-in for the live SDK's room to switch to (outside SDK, not served): its id, kind and video address. */
public class SwitchRoomInfo {
    public long roomId;
    public VideoType videoType;
    public String videoUrl;
}
