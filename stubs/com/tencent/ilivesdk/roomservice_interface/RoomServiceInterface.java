package com.tencent.ilivesdk.roomservice_interface;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.ilivesdk.roomservice_interface.model.EnterRoomInfo;
import com.tencent.ilivesdk.roomservice_interface.model.LiveInfo;

/**
 * Stand-in for the live SDK's room service type (outside SDK, not served): it fetches the entered
 * room's live info, tells the server a viewer (or the anchor) came in or left, and keeps the live info.
 */
public interface RoomServiceInterface extends ServiceBaseInterface {
    LiveInfo getLiveInfo();

    void fetchLiveRoomInfo(EnterRoomInfo info, EnterExitRoomCallback callback);

    void notifyUserEnterRoom(EnterRoomInfo info, EnterExitRoomCallback callback);

    void watchExitRoom(EnterExitRoomCallback callback);

    void anchorEnterRoom(EnterRoomInfo info, EnterExitRoomCallback callback);

    void anchorExitRoom(EnterExitRoomCallback callback);
}
