package com.tencent.falco.base.libapi.datareport;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

import java.util.Map;

/**
 * Stand-in for the live SDK's data-report service type (outside SDK, not served): the room's common
 * report values and the report tasks it makes; the host gives the implementation.
 */
public interface DataReportInterface extends ServiceBaseInterface {
    void setRoomCommonReportInfo(Map<String, String> info);

    ReportTask newTask();

    /** The keys of the room's common report values. */
    interface CommonDataKey {
        String KEY_REPORT_SCENE = "scene";
        String KEY_REPORT_SCENE_AUDINROOM = "aud_in_room";
        String KEY_REPORT_SCENE_STARTLIVE = "start_live";
        String KEY_ANCHOR = "anchor";
        String KEY_ANCHOR_CLIENT_TYPE = "anchor_client_type";
        String KEY_EXPLICIT_ID = "explicit_id";
        String KEY_ROOMID = "roomid";
        String KEY_PROGRAMID = "program_id";
        String KEY_ROOMTYPE = "room_type";
        String KEY_ROOM_MODE = "room_mode";
    }
}
