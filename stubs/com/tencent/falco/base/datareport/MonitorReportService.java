package com.tencent.falco.base.datareport;

import android.content.Context;

import com.tencent.falco.base.libapi.datareport.MonitorReportInterface;

import org.json.JSONObject;

/** Stand-in for the live SDK's network monitor report service (outside SDK, not served): it keeps its settings and reports nothing. */
public class MonitorReportService implements MonitorReportInterface {
    private JSONObject reportConfig;

    public void setReportConfig(JSONObject config) {
        this.reportConfig = config;
    }

    @Override
    public void onCreate(Context context) {
    }

    @Override
    public void clearEventOutput() {
    }

    @Override
    public void onDestroy() {
    }
}
