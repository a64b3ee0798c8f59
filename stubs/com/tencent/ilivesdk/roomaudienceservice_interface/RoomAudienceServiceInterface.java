package com.tencent.ilivesdk.roomaudienceservice_interface;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

import java.util.List;

/**
 * Stand-in for the live SDK's room audience service type (outside SDK, not served): the room's
 * members and rank list, and a listener of rank changes.
 */
public interface RoomAudienceServiceInterface extends ServiceBaseInterface {
    interface IUserEvent {
        void userRankChanged(List<UserServer> users);
    }

    void init(RoomAudienceServiceAdapter adapter);

    void onEnterRoom();

    void queryUserList(long roomId, int page, ICallback callback);

    void queryRankUserList(long roomId, long anchorUid, ICallback callback);

    void queryRankUserList(long roomId, long anchorUid, String extra, ICallback callback);

    void registerUserChangeEvent(IUserEvent event);
}
