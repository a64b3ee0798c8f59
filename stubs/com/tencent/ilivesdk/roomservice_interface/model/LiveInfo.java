package com.tencent.ilivesdk.roomservice_interface.model;

/** Stand-in for the live SDK's live info (outside SDK, not served): the room and its anchor. */
public class LiveInfo {
    public LiveRoomInfo roomInfo;
    public LiveAnchorInfo anchorInfo;
}
