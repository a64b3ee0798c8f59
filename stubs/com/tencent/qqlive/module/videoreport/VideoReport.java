package com.tencent.qqlive.module.videoreport;

import android.app.Application;

import com.tencent.qqlive.module.videoreport.dtreport.DTReportComponent;
import com.tencent.qqlive.module.videoreport.dtreport.api.IDTReport;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the data-tracking report SDK's entry point (outside SDK, not served). It tracks no
 * pages, players or web views: reportEvent() sends the event, with the public parameters under
 * its own, to the event sink of the component it was started with; before that it drops it.
 */
public final class VideoReport {
    private static final Map<String, Object> publicParams = new HashMap<>();
    private static volatile IVideoReportComponent component;

    private VideoReport() {
    }

    public static void startWithComponent(Application application, IVideoReportComponent c) {
        component = c;
    }

    public static void startWithConfiguration(Application application, Configuration configuration) {
    }

    public static void supportPlayerReport(boolean on) {
    }

    public static void supportWebViewReport(boolean on) {
    }

    public static void supportSeekReport(boolean on) {
    }

    public static void supportSpeedRatioReport(boolean on) {
    }

    public static void setPublicParam(String key, Object value) {
        synchronized (publicParams) {
            publicParams.put(key, value);
        }
    }

    public static void reportEvent(String eventId, Map<String, ?> params) {
        IVideoReportComponent c = component;
        if (!(c instanceof DTReportComponent)) {
            return;
        }
        IDTReport sink = ((DTReportComponent) c).getDtReport();
        if (sink == null) {
            return;
        }
        Map<String, String> all = new HashMap<>();
        synchronized (publicParams) {
            for (Map.Entry<String, Object> e : publicParams.entrySet()) {
                all.put(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        if (params != null) {
            for (Map.Entry<String, ?> e : params.entrySet()) {
                all.put(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        sink.dtEvent(null, eventId, all, false);
    }
}
