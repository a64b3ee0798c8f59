/*
 * Service contract for loading a live room's info and the current user's per-room info. It exposes
 * fan level, fan grade, club name, club colour, follow state and barrage fields. Results go to two
 * kinds of registered callbacks: one receives the room response, the other is only told that the
 * user-info load finished.
 */
package com.qq.ac.android.live.roominfo;

import com.qq.ac.android.live.request.bean.GetRoomInfoResponse;
import com.tencent.falco.base.libapi.ServiceBaseInterface;

public interface RoomInfoService extends ServiceBaseInterface {

    public interface LoadRoomInfoCallback {
        void onRoomInfoLoaded(GetRoomInfoResponse getRoomInfoResponse);
    }

    public interface LoadRoomUserInfoCallback {
        void onFinish();
    }

    void addRoomInfoCallback(LoadRoomInfoCallback loadRoomInfoCallback);

    void addUserInfoCallback(LoadRoomUserInfoCallback loadRoomUserInfoCallback);

    String getClubColor();

    String getClubName();

    String getColorfulBarrage();

    String getLordeRioTips();

    int getFanGrade();

    int getFansLevel();

    Long getRoomId();

    boolean hasClub();

    boolean isFansMember();

    boolean isFollowAnchor();

    void loadRoomInfo(long roomId);

    void refreshUserInfo();

    void removeRoomInfoCallback(LoadRoomInfoCallback loadRoomInfoCallback);

    void setRoomId(Long roomId);
}
