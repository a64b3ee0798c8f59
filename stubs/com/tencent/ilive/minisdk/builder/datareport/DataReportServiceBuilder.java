package com.tencent.ilive.minisdk.builder.datareport;

import android.content.Context;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.falco.base.libapi.datareport.DataReportInterface;
import com.tencent.falco.base.libapi.datareport.ReportTask;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;

/**
 * Stand-in for the live SDK's default maker of its data report service (outside SDK, not served): no
 * report server is here: it keeps the room's common values, and a task keeps its event's values
 * (with the room's common ones) and sends nothing.
 */
public class DataReportServiceBuilder implements BaseServiceBuilder {
    @Override
    public ServiceBaseInterface build(ServiceAccessor accessor) {
        return new Plain();
    }

    static class Plain implements DataReportInterface {
        @Override
        public void onCreate(Context context) {
        }

        @Override
        public void clearEventOutput() {
        }

        @Override
        public void onDestroy() {
        }

        @Override
        public void setRoomCommonReportInfo(java.util.Map<String, String> info) {
            roomInfo.clear();
            roomInfo.putAll(info);
        }

        @Override
        public ReportTask newTask() {
            return new Task(roomInfo);
        }

        private final java.util.Map<String, String> roomInfo = new java.util.HashMap<>();
    }

    /** One event's values; no report server is here, so sending keeps them and goes nowhere. */
    static class Task implements ReportTask {
        final java.util.Map<String, Object> values = new java.util.LinkedHashMap<>();

        Task(java.util.Map<String, String> common) {
            values.putAll(common);
        }

        @Override
        public ReportTask setPage(String page) {
            return addKeyValue("page", page);
        }

        @Override
        public ReportTask setPageDesc(String desc) {
            return addKeyValue("page_desc", desc);
        }

        @Override
        public ReportTask setModule(String module) {
            return addKeyValue("module", module);
        }

        @Override
        public ReportTask setModuleDesc(String desc) {
            return addKeyValue("module_desc", desc);
        }

        @Override
        public ReportTask setActType(String actType) {
            return addKeyValue("act_type", actType);
        }

        @Override
        public ReportTask setActTypeDesc(String desc) {
            return addKeyValue("act_type_desc", desc);
        }

        @Override
        public ReportTask addKeyValue(String key, Object value) {
            values.put(key, value);
            return this;
        }

        @Override
        public ReportTask setRealTimeUpload(boolean realTime) {
            return this;
        }

        @Override
        public void send() {
        }
    }
}
