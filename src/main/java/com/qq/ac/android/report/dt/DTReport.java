/*
 * Builds and starts the app's tracking component. It pairs the local parameter provider with the
 * Beacon-backed event reporter. It then turns on player, seek and speed-ratio reporting.
 */
package com.qq.ac.android.report.dt;

import android.app.Application;

import com.tencent.qqlive.module.videoreport.IVideoReportComponent;
import com.tencent.qqlive.module.videoreport.VideoReport;
import com.tencent.qqlive.module.videoreport.dtreport.DTReportComponent;

public class DTReport {
    /**
     * Each call makes a new DTParamProvider and DTEventReport. Debug is off, and the heartbeat is
     * 60 with a pin interval of 5 for both audio and app time, in the platform's own units.
     */
    public static IVideoReportComponent createComponent() {
        return DTReportComponent.builder(new DTParamProvider())
                .enableDebug(false)
                .independentPageOut(false)
                .elementFormatMode(1)
                .dtReport(new DTEventReport())
                .audioTimeReportHeartBeatInterval(60)
                .audioTimePinInterval(5)
                .appTimeReportHeartBeatInterval(60)
                .appTimeReportTimePinInterval(5)
                .build();
    }

    /**
     * The player, seek and speed support flags are set after the component is started with the
     * application.
     */
    public static void startVideoReport(Application application){
        VideoReport.startWithComponent(application, DTReport.createComponent());
        VideoReport.supportPlayerReport(true);
        VideoReport.supportSeekReport(true);
        VideoReport.supportSpeedRatioReport(true);
    }
}
