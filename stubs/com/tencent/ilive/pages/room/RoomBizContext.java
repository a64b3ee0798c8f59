package com.tencent.ilive.pages.room;

import com.tencent.ilivesdk.roomservice_interface.model.LiveAnchorInfo;
import com.tencent.ilivesdk.roomservice_interface.model.LiveInfo;
import com.tencent.ilivesdk.roomservice_interface.model.LiveRoomInfo;

/**
 * Stand-in for the live SDK's room page context (outside SDK, not served): the entered room's live
 * info, with its room and anchor.
 */
public class RoomBizContext {
    public LiveInfo mLiveInfo;
    public com.tencent.ilivesdk.roomservice_interface.model.EnterRoomInfo enterRoomInfo;

    public LiveRoomInfo getRoomInfo() {
        return mLiveInfo == null ? null : mLiveInfo.roomInfo;
    }

    public LiveAnchorInfo getAnchorInfo() {
        return mLiveInfo == null ? null : mLiveInfo.anchorInfo;
    }
}
