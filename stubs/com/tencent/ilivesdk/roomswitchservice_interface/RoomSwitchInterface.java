package com.tencent.ilivesdk.roomswitchservice_interface;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

import java.util.List;

/**
 * Stand-in for the live SDK's room switch service type (outside SDK, not served): the host gives
 * the rooms a viewer can swipe to, answering the list asked for through its callback.
 */
public interface RoomSwitchInterface extends ServiceBaseInterface {
    QueryRoomListTrigger getQueryRoomListTrigger();

    void setQueryRoomListTrigger(QueryRoomListTrigger trigger);

    void queryRoomList(List<SwitchRoomInfo> roomList, int direction, int index, IRoomList callback);

    void queryRoomListWithSeq(long seq, List<SwitchRoomInfo> roomList, int direction, int index, IRoomList callback);

    boolean closeRoomSwitch();

    interface IRoomList {
        void onResult(long seq, int code, int total, List<SwitchRoomInfo> roomList);
    }

    interface QueryRoomListTrigger {
    }
}
