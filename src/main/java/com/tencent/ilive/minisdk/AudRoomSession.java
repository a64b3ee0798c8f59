/*
 * Audience side of a room session. enterRoom starts two separate requests at once:
 * fetchLiveRoomInfo, whose result reaches the caller, and notifyUserEnterRoom, whose result is
 * only logged. When the fetch succeeds, it runs the enter lifecycle and tells the caller. It then
 * sets report fields, including anchor fields, from the room service's live info, sets push room
 * info unless the request is for the lite SDK, and asks the codec capability service to send its
 * request. exitRoom runs the exit lifecycle and then the watch-exit request, relaying that result.
 */
package com.tencent.ilive.minisdk;

import com.tencent.falco.base.libapi.datareport.DataReportInterface;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.ilive.minicore.RoomSession;
import com.tencent.ilivesdk.playercodeccapabilityservice_interface.PlayerCodecCapabilityServiceInterface;
import com.tencent.ilivesdk.roompushservice_interface.RoomPushServiceInterface;
import com.tencent.ilivesdk.roomservice_interface.EnterExitRoomCallback;
import com.tencent.ilivesdk.roomservice_interface.RoomServiceInterface;
import com.tencent.ilivesdk.roomservice_interface.model.EnterRoomInfo;
import com.tencent.ilivesdk.roomservice_interface.model.LiveInfo;

import java.util.HashMap;

public class AudRoomSession extends RoomSession {

    private static final String TAG = "AudRoomSession";

    public AudRoomSession(long userId) {
        super(userId, false);
    }

    @Override
    public void enterRoom(final EnterRoomInfo enterRoomInfo, final EnterExitRoomCallback callback) {
        // Neither call waits for the other, so the caller's outcome depends only on the fetch; a
        // failed notify only writes an error log.
        fetchLiveRoomInfo(enterRoomInfo, callback);
        notifyUserEnterRoom(enterRoomInfo, new EnterExitRoomCallback() {
            @Override
            public void onFail(int errCode, String msg) {
                LogInterface logger = getService(LogInterface.class);
                if (logger != null) {
                    logger.e(TAG, "notifyUserEnterRoom fail:" + errCode + ", errMsg:" + msg);
                }
            }

            @Override
            public void onSuccess() {
                LogInterface logger = getService(LogInterface.class);
                if (logger != null) {
                    logger.d(TAG, "notifyUserEnterRoom success");
                }
            }
        });
    }

    @Override
    public void exitRoom(final EnterExitRoomCallback callback) {
        // The exit lifecycle runs before the watch-exit request, so it has run even if that
        // request fails.
        onExitRoomLifeCycle();
        RoomServiceInterface service = getService(RoomServiceInterface.class);
        service.watchExitRoom(new EnterExitRoomCallback() {
            @Override
            public void onFail(int errCode, String msg) {
                if (callback != null) {
                    callback.onFail(errCode, msg);
                }
            }

            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    public void fetchLiveRoomInfo(final EnterRoomInfo enterRoomInfo, final EnterExitRoomCallback callback) {
        final RoomServiceInterface service = getService(RoomServiceInterface.class);
        // With no room service nothing is sent and the callback is never called, so the caller
        // gets no result at all.
        if (service != null) {
            service.fetchLiveRoomInfo(enterRoomInfo, new EnterExitRoomCallback() {
                @Override
                public void onFail(int errCode, String msg) {
                    if (callback != null) {
                        callback.onFail(errCode, msg);
                    }
                }

                @Override
                public void onSuccess() {
                    // Order on success: lifecycle hook, caller's onSuccess, report data, push
                    // info, codec request.
                    onEnterRoomLifeCycle();
                    if (callback != null) {
                        callback.onSuccess();
                    }
                    //设置埋点room信息
                    setRoomReportData(service);
                    // In lite SDK mode the push room info step is skipped, but the codec
                    // capability request below is still sent.
                    if (!enterRoomInfo.isLiteSdk) {
                        RoomPushServiceInterface roomPushService = getService(RoomPushServiceInterface.class);
                        roomPushService.setRoomInfo(enterRoomInfo.roomType, enterRoomInfo.roomId, enterRoomInfo.slideChannelId);
                    }
                    getService(PlayerCodecCapabilityServiceInterface.class).sendCapabilityRequest();
                }
            });
        }

    }

    /**
     * Hands the given callback straight to the room service; with no room service the callback is
     * never called.
     */
    public void notifyUserEnterRoom(final EnterRoomInfo enterRoomInfo, final EnterExitRoomCallback callback) {
        RoomServiceInterface service = getService(RoomServiceInterface.class);
        if (service != null) {
            service.notifyUserEnterRoom(enterRoomInfo, callback);
        }
    }

    private void setRoomReportData(RoomServiceInterface roomService) {
        // The guard checks the service, live info and its room info; if any is missing, no report
        // fields are set.
        if (roomService != null && roomService.getLiveInfo() != null && roomService.getLiveInfo().roomInfo != null) {
            LiveInfo liveInfo = roomService.getLiveInfo();
            HashMap<String, String> hashMap = new HashMap<String, String>();
            // The scene is the audience-in-room value; the anchor's client type, uid and explicit
            // id are stored as text beside the room id, program id and room type.
            hashMap.put(DataReportInterface.CommonDataKey.KEY_REPORT_SCENE, DataReportInterface.CommonDataKey.KEY_REPORT_SCENE_AUDINROOM);
            hashMap.put(DataReportInterface.CommonDataKey.KEY_ANCHOR_CLIENT_TYPE, String.valueOf(liveInfo.anchorInfo.initialClientType));
            hashMap.put(DataReportInterface.CommonDataKey.KEY_ANCHOR, String.valueOf(liveInfo.anchorInfo.uid));
            hashMap.put(DataReportInterface.CommonDataKey.KEY_EXPLICIT_ID, String.valueOf(liveInfo.anchorInfo.explicitId));
            hashMap.put(DataReportInterface.CommonDataKey.KEY_ROOMID, String.valueOf(liveInfo.roomInfo.roomId));
            hashMap.put(DataReportInterface.CommonDataKey.KEY_PROGRAMID, liveInfo.roomInfo.programId);
            hashMap.put(DataReportInterface.CommonDataKey.KEY_ROOMTYPE, String.valueOf(liveInfo.roomInfo.roomType));

            // Room mode is always set to the text "0" here.
            hashMap.put(DataReportInterface.CommonDataKey.KEY_ROOM_MODE, "0");
            DataReportInterface dataReportService = getService(DataReportInterface.class);
            if (dataReportService != null) {
                dataReportService.setRoomCommonReportInfo(hashMap);
            }
        }
    }

}
