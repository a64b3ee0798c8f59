package com.tencent.ilive.minisdk.builder.datareport;

import android.content.Context;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.falco.base.libapi.datareport.DataReportInterface;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;

/**
 * Stand-in for the live SDK's default maker of its data report service (outside SDK, not served): no
 * report server is here: it keeps the room's common values and sends nothing.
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

        private final java.util.Map<String, String> roomInfo = new java.util.HashMap<>();
    }
}
