package com.tencent.ilive.minisdk.builder.room;

import android.content.Context;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.ilivesdk.roomservice_interface.EnterExitRoomCallback;
import com.tencent.ilivesdk.roomservice_interface.RoomServiceInterface;
import com.tencent.ilivesdk.roomservice_interface.model.EnterRoomInfo;
import com.tencent.ilivesdk.roomservice_interface.model.LiveAnchorInfo;
import com.tencent.ilivesdk.roomservice_interface.model.LiveInfo;
import com.tencent.ilivesdk.roomservice_interface.model.LiveRoomInfo;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;

/**
 * Stand-in for the live SDK's default maker of its room service (outside SDK, not served): no live
 * server is here, so the room service makes the entered room's live info itself (the room id, the
 * anchor known by the room id, as the app's live links name the anchor's room) and answers entry
 * and exit at once.
 */
public class RoomServiceBuilder implements BaseServiceBuilder {
    @Override
    public ServiceBaseInterface build(ServiceAccessor accessor) {
        return new Plain();
    }

    static class Plain implements RoomServiceInterface {
        @Override
        public void onCreate(Context context) {
        }

        @Override
        public void clearEventOutput() {
        }

        @Override
        public void onDestroy() {
        }

        private LiveInfo liveInfo;

        @Override
        public LiveInfo getLiveInfo() {
            return liveInfo;
        }

        @Override
        public void fetchLiveRoomInfo(EnterRoomInfo info, EnterExitRoomCallback callback) {
            LiveInfo live = new LiveInfo();
            live.roomInfo = new LiveRoomInfo();
            live.roomInfo.roomId = info.roomId;
            live.roomInfo.roomType = info.roomType;
            live.anchorInfo = new LiveAnchorInfo();
            live.anchorInfo.uid = info.roomId;
            live.anchorInfo.businessUid = String.valueOf(info.roomId);
            liveInfo = live;
            if (callback != null) {
                callback.onSuccess();
            }
        }

        @Override
        public void notifyUserEnterRoom(EnterRoomInfo info, EnterExitRoomCallback callback) {
            if (callback != null) {
                callback.onSuccess();
            }
        }

        @Override
        public void anchorEnterRoom(EnterRoomInfo info, EnterExitRoomCallback callback) {
            fetchLiveRoomInfo(info, callback);
        }

        @Override
        public void anchorExitRoom(EnterExitRoomCallback callback) {
            watchExitRoom(callback);
        }

        @Override
        public void watchExitRoom(EnterExitRoomCallback callback) {
            liveInfo = null;
            if (callback != null) {
                callback.onSuccess();
            }
        }
    }
}
