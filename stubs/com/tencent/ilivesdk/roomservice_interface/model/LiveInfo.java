package com.tencent.ilivesdk.roomservice_interface.model;

/** Stand-in for the live SDK's live info (outside SDK, not served): the room, its anchor and the media watched. */
public class LiveInfo {
    public LiveRoomInfo roomInfo;
    public LiveAnchorInfo anchorInfo;
    public LiveWatchMediaInfo watchMediaInfo;
}
