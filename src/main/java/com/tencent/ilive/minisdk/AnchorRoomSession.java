/*
 * Anchor side of a room session. enterRoom asks the room service for anchor entry, and only after
 * it succeeds does it run the base enter lifecycle, pass success to the caller, copy report fields
 * from the room service's live info into the data report service, and give the push service the
 * room type, id and slide channel from the request. exitRoom runs the exit lifecycle first, then
 * asks the room service to leave and relays the result. The caller's callback may be null.
 */
package com.tencent.ilive.minisdk;

import com.tencent.falco.base.libapi.datareport.DataReportInterface;
import com.tencent.ilive.minicore.RoomSession;
import com.tencent.ilivesdk.roompushservice_interface.RoomPushServiceInterface;
import com.tencent.ilivesdk.roomservice_interface.EnterExitRoomCallback;
import com.tencent.ilivesdk.roomservice_interface.RoomServiceInterface;
import com.tencent.ilivesdk.roomservice_interface.model.EnterRoomInfo;
import com.tencent.ilivesdk.roomservice_interface.model.LiveRoomInfo;

import java.util.HashMap;

public class AnchorRoomSession extends RoomSession {

    public AnchorRoomSession(long userId) {
        // Passes true as the second base argument, where the audience session passes false.
        super(userId, true);
    }

    @Override
    public void enterRoom(final EnterRoomInfo enterRoomInfo, final EnterExitRoomCallback callback) {
        final RoomServiceInterface service = getService(RoomServiceInterface.class);
        service.anchorEnterRoom(enterRoomInfo, new EnterExitRoomCallback() {
            @Override
            public void onFail(int errCode, String msg) {
                if (callback != null) {
                    callback.onFail(errCode, msg);
                }
            }

            @Override
            public void onSuccess() {
                // The lifecycle hook runs before the caller's onSuccess, and the report and push
                // setup run after it.
                onEnterRoomLifeCycle();

                if (callback != null) {
                    callback.onSuccess();
                }
                //设置埋点room信息
                setRoomReportData(service);

                RoomPushServiceInterface roomPushService = getService(RoomPushServiceInterface.class);
                // Push room info comes from the request fields, not from the room service's live
                // info.
                roomPushService.setRoomInfo(enterRoomInfo.roomType, enterRoomInfo.roomId, enterRoomInfo.slideChannelId);
            }
        });
    }

    @Override
    public void exitRoom(final EnterExitRoomCallback callback) {
        // The exit lifecycle runs before the leave request is sent, so it has already run even
        // when the request then fails.
        onExitRoomLifeCycle();

        RoomServiceInterface service = getService(RoomServiceInterface.class);
        service.anchorExitRoom(new EnterExitRoomCallback() {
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

    private void setRoomReportData(RoomServiceInterface roomService) {
        // Each link of the chain is checked; if live info or its room info is missing, no report
        // fields are set.
        if (roomService != null && roomService.getLiveInfo() != null && roomService.getLiveInfo().roomInfo != null) {
            LiveRoomInfo roomInfo = roomService.getLiveInfo().roomInfo;
            HashMap<String, String> hashMap = new HashMap<String, String>();
            // The scene is fixed to the start-live value; the room id is turned into text and the
            // program id is stored as it is.
            hashMap.put(DataReportInterface.CommonDataKey.KEY_REPORT_SCENE, DataReportInterface.CommonDataKey.KEY_REPORT_SCENE_STARTLIVE);
            hashMap.put(DataReportInterface.CommonDataKey.KEY_ROOMID, String.valueOf(roomInfo.roomId));
            hashMap.put(DataReportInterface.CommonDataKey.KEY_PROGRAMID, roomInfo.programId);
            DataReportInterface dataReportService = getService(DataReportInterface.class);
            if (dataReportService != null) {
                dataReportService.setRoomCommonReportInfo(hashMap);
            }
        }
    }

}
