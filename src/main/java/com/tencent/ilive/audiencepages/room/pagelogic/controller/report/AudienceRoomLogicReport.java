/*
 * Builds and sends data-report events for the audience room: entering, entry start, entry failure,
 * quitting, a heartbeat-based quit record and generic debug events. Each method chains page,
 * module and action fields onto a new task from DataReportInterface, adds key values and sends
 * with real-time upload. When isStopSucc is false, the enter and quit methods fall back to
 * reportUnexpectedEvent with a fixed attach map instead of the normal room-page event. Room show
 * state is encoded as 1 for full screen and 2 for the float window.
 */
package com.tencent.ilive.audiencepages.room.pagelogic.controller.report;

import android.os.SystemClock;

import com.tencent.falco.base.libapi.datareport.DataReportInterface;
import com.tencent.falco.base.libapi.datareport.ReportTask;
import com.tencent.falco.base.libapi.hostproxy.ILiveErrCodeTrans;
import com.tencent.ilive.pages.room.RoomBizContext;
import com.tencent.ilivesdk.roomservice_interface.RoomStatusInterface;

import java.util.HashMap;
import java.util.Map;

public class AudienceRoomLogicReport {

    /**
     * Heartbeat window in milliseconds: 1000 * 10 = 10,000. It is compared against differences of
     * SystemClock.elapsedRealtime.
     */
    private static final long DISCONNECT_DURATION = 1000* 10;

    public static void reportQuitRoom(DataReportInterface dataReport, RoomBizContext roomBizContext,
                                      boolean isStopSucc, int exitRoomReportType, boolean isNeedReport, long enterRoomTime) {
        if (dataReport == null) {
            return;
        }
        // The normal path needs both isStopSucc and isNeedReport. With isStopSucc false, the quit
        // is still sent as an unexpected event whatever isNeedReport is.
        if (isStopSucc) {
            if (!isNeedReport) {
                return;
            }
            int roomShowStats = 1;//1为全屏，2为小窗
            if (roomBizContext != null && roomBizContext.getRoomState() != null) {
                if (roomBizContext.getRoomState().isFloatWindowShow) {
                    roomShowStats = 2;
                }
            }
            // timelong uses System.currentTimeMillis, so enterRoomTime must be a wall-clock
            // timestamp. Entered at 1,000,000 and quit at 1,045,000 gives a timelong of 45,000.
            dataReport.newTask().setPage("room_page").setPageDesc("直播间").
                    setModule("room").setModuleDesc("直播间").
                    setActType("quit").setActTypeDesc("用户成功退房").
                    addKeyValue("timelong",System.currentTimeMillis() - enterRoomTime).
                    addKeyValue("zt_int1", exitRoomReportType).
                    addKeyValue("zt_int2", roomShowStats).
                    setRealTimeUpload(true).send();
        } else {
            // Carries the same facts as the success report, but as strings. zt_str4 holds a text
            // label for float or full screen instead of 2 or 1, and it is left out when the room
            // state is unknown.
            Map<String, String> attach = new HashMap<>();
            attach.put("zt_str3", String.valueOf(exitRoomReportType));
            if (roomBizContext != null && roomBizContext.getRoomState() != null) {
                attach.put("zt_str4", roomBizContext.getRoomState().isFloatWindowShow ? "小窗" : "全屏");
            }
            attach.put("zt_str1", "exit");
            attach.put("zt_str2", "exitIsLiteSdk");
            reportUnexpectedEvent(dataReport, "退房", "isLiteSdk为true", attach);
        }
    }

    public static void reportHeartQuitRoom(DataReportInterface dataReport, RoomStatusInterface roomStatusInterface,
                                           RoomBizContext roomBizContext, boolean isStopSucc, int quitRoomReason, boolean canBeHeartReport, long lastHeartBeartOkTime, long quitTime) {
        if (dataReport == null) {
            return;
        }
        // All four conditions must hold. The live-end exclusion applies only when quitRoomReason
        // is 3 and the status service reports that the live has ended. Example: last heartbeat at
        // 50,000 ms and now 58,000 gives 8,000, which is within the window, so the event is sent.
        // At 61,000 the gap is 11,000 and nothing is sent.
        if (isStopSucc
                && canBeHeartReport
                && !(quitRoomReason == 3
                    && roomStatusInterface!=null && roomStatusInterface.isLiveEnd()) ///当前为直播结束状态
                && SystemClock.elapsedRealtime() - lastHeartBeartOkTime <= DISCONNECT_DURATION) {
            int roomShowStats = 1;//1为全屏，2为小窗
            if (roomBizContext != null && roomBizContext.getRoomState() != null) {
                if (roomBizContext.getRoomState().isFloatWindowShow) {
                    roomShowStats = 2;
                }
            }
            // Unlike reportQuitRoom, timelong here is measured from quitTime on the
            // elapsedRealtime clock, so quitTime must come from that clock. zt_int1 is fixed at 7
            // rather than supplied by the caller, and zt_str2 carries the room status uuid when
            // that service is present.
            dataReport.newTask().setPage("room_page").setPageDesc("直播间").
                    setModule("room").setModuleDesc("直播间").setActType("heartbeat").
                    setActTypeDesc("用户心跳").addKeyValue("timelong", SystemClock.elapsedRealtime() - quitTime).
                    addKeyValue("zt_int1", 7).
                    addKeyValue("zt_int2", roomShowStats).
                    addKeyValue("zt_str2", roomStatusInterface != null ? roomStatusInterface.getUuid() : "").
                    setRealTimeUpload(true).send();
        }
    }

    public static void  reportUnexpectedEvent(DataReportInterface dataReport, String moduleDesc,
                                              String actTypeDesc, Map<String, String> attach) {
        if (dataReport == null) {
            return;
        }
        ReportTask reportTask = dataReport.newTask().setPage("debugStatistic").setPageDesc("辅助上报").
                setModule("audience").setModuleDesc(moduleDesc).
                setActType("unexpected").setActTypeDesc(actTypeDesc);
        // A null or empty attach still sends the event, just without extra key values.
        if (attach != null && attach.size() > 0) {
            for (Map.Entry<String, String> entry :
                    attach.entrySet()) {
                reportTask.addKeyValue(entry.getKey(), entry.getValue());
            }
        }
        reportTask.setRealTimeUpload(true).send();

    }

    /**
     * Uses the same debugStatistic page and audience module as reportUnexpectedEvent, but with a
     * caller-chosen actType and no key values.
     */
    public static void reportEvent(DataReportInterface dataReport, String moduleDesc,
                                   String actType, String actTypeDesc) {
        if (dataReport == null) {
            return;
        }
        dataReport.newTask().setPage("debugStatistic").setPageDesc("辅助上报").
                setModule("audience").setModuleDesc(moduleDesc).
                setActType(actType).setActTypeDesc(actTypeDesc).
                setRealTimeUpload(true).send();
    }

    /**
     * 上报进入房间
     */
    public static void reportEnterRoom(DataReportInterface dataReport, boolean isStopSucc) {
        // With isStopSucc false, the entry is logged as an unexpected debug event tagged enter
        // instead of the in action.
        if (isStopSucc) {
            dataReport.newTask().setPage("room_page").setPageDesc("直播间").
                    setModule("room").setModuleDesc("直播间").setActType("in").
                    setActTypeDesc("用户成功进房").
                    setRealTimeUpload(true).send();
        } else {
            Map<String, String> attach = new HashMap<>();
            attach.put("zt_str1", "enter");
            attach.put("zt_str2", "enterIsLiteSdk");
            reportUnexpectedEvent(dataReport, "进房", "isLiteSdk为true", attach);
        }
    }

    /**
     * 上报进入房间开始
     */
    public static void reportEnterRoomStart(DataReportInterface dataReport) {
        if (dataReport == null) {
            return ;
        }
        dataReport.newTask().setPage("room_page").setPageDesc("直播间").
                setModule("room_agreement").setModuleDesc("协议").
                setActType("begin").setActTypeDesc("开始").
                setRealTimeUpload(true).send();
    }

    public static void reportEnterRoomFail(DataReportInterface dataReport, int enterErrorCode){
        if (dataReport == null) {
            return ;
        }
        // The raw entry code is translated first. Both the skip test and the reported zt_str1 use
        // the translated value, so any raw code that maps to 7 is dropped.
        int errorCode = ILiveErrCodeTrans.transEnterRoomErr(enterErrorCode);
        if(errorCode == 7){ //错误码7不上报
            return ;
        }
        dataReport.newTask().setPage("room_page").setPageDesc("直播间").
                setModule("room").setModuleDesc("直播间").setActType("failure_in").
                setActTypeDesc("用户进房失败").addKeyValue("zt_str1",String.valueOf(errorCode)).
                setRealTimeUpload(true).send();
    }

}
