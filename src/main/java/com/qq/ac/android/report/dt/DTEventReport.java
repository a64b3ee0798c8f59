/*
 * Sends tracking events from the platform reporter to the Beacon event pipeline. Each event is
 * wrapped as a BeaconEvent, realtime or normal, and reported through the shared BeaconReport
 * instance. The returned error code is turned into a boolean. The first overload logs the whole
 * call before sending. The appKey overload sends under a given app key without that log.
 */
package com.qq.ac.android.report.dt;

import com.qq.ac.android.utils.LogUtil;
import com.tencent.beacon.event.open.BeaconEvent;
import com.tencent.beacon.event.open.BeaconReport;
import com.tencent.beacon.event.open.EventResult;
import com.tencent.beacon.event.open.EventType;
import com.tencent.qqlive.module.videoreport.dtreport.api.IDTReport;

import java.util.Map;

public class DTEventReport implements IDTReport {
    @Override
    public boolean dtEvent(Object context, String event, Map<String, String> params,
                           boolean isImmediatelyUpload) {
        // Both branches call params.toString(), so params must be non-null. Context only changes
        // whether its class name or a placeholder is logged.
        if (context != null) {
            LogUtil.d("DTEventReport",
                    "dtEvent eventKey " + event
                            + " object = " + context.getClass().getSimpleName()
                            + " params = " + params.toString()
                            + " isImmediatelyUpload = " + isImmediatelyUpload);
        } else {
            LogUtil.d("DTEventReport",
                    "dtEvent eventKey " + event
                            + " object = nul "
                            + " params = " + params.toString()
                            + " isImmediatelyUpload = " + isImmediatelyUpload);
        }
        // App enter and exit events ("dt_appin", "dt_appout") always go out realtime, whatever the
        // caller's flag says.
        boolean isRealTime = "dt_appin".equals(event) || "dt_appout".equals(event) || isImmediatelyUpload;
        BeaconEvent dtEvent = BeaconEvent.builder()
                .withCode(event)
                .withType(isRealTime ? EventType.DT_REALTIME : EventType.DT_NORMAL)
                .withParams(params).build();

        EventResult eventResult = BeaconReport.getInstance().report(dtEvent);
        LogUtil.d("DTEventReport", "EventResult{ eventID:" + eventResult.eventID + ", errorCode: " + eventResult
                .errorCode + ", errorMsg: " + eventResult.errMsg + "}");
        // Success means only errorCode 0; any other code yields false even though an event id was
        // logged.
        return eventResult.errorCode == 0;
    }


    /**
     * Unlike the first overload, realtime here depends on the flag alone, so app in/out events
     * sent this way may be queued as normal.
     */
    @Override
    public boolean dtEvent(Object context, String event, Map<String, String> params,
                           boolean isImmediatelyUpload, String appKey) {
        BeaconEvent dtEvent = BeaconEvent.builder()
                .withCode(event)
                .withType(isImmediatelyUpload ? EventType.DT_REALTIME : EventType.DT_NORMAL)
                .withAppKey(appKey)
                .withParams(params).build();

        EventResult eventResult = BeaconReport.getInstance().report(dtEvent);
        LogUtil.d("DTEventReport", "EventResult{ eventID:" + eventResult.eventID + ", errorCode: " + eventResult
                .errorCode + ", errorMsg: " + eventResult.errMsg + "}");
        return eventResult.errorCode == 0;
    }
}
