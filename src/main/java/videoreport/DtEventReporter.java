/*
 * Passes the report module's event callbacks to the Beacon SDK. Each dtEvent call builds a
 * BeaconEvent from the event key and params, reports it through the BeaconReport singleton, logs
 * the result and returns whether the error code was zero. The first overload also logs the
 * incoming call and forces app-in and app-out events to real time; the second sets an app key.
 */
package videoreport;

import com.qq.ac.android.utils.LogUtil;
import com.tencent.beacon.event.open.BeaconEvent;
import com.tencent.beacon.event.open.BeaconReport;
import com.tencent.beacon.event.open.EventResult;
import com.tencent.beacon.event.open.EventType;
import com.tencent.qqlive.module.videoreport.dtreport.api.IDTReport;

import java.util.Map;

public class DtEventReporter implements IDTReport {
    @Override
    public boolean dtEvent(Object o, String s, Map<String, String> map, boolean b) {
        if (o != null) {

            LogUtil.d("DTEventReport", "dtEvent eventKey " + s + " object = " + o.getClass().getSimpleName() + " params = "
                + map.toString() + " isImmediatelyUpload = " + b);
        } else {
            LogUtil.d("DTEventReport", "dtEvent eventKey " + s + " object = nul "
                + " params = " + map.toString() + " isImmediatelyUpload = " + b);

        }
        // Example: dt_appin with b false still becomes DT_REALTIME, while any other key keeps the
        // caller's flag.
        boolean isDeal = b;
        if ("dt_appin".equals(s) || "dt_appout".equals(s)) {
            isDeal = true;
        }
        BeaconEvent event = BeaconEvent.builder()
            .withCode(s)
            .withType(isDeal ? EventType.DT_REALTIME : EventType.DT_NORMAL)
            .withParams(map)
            .build();
        EventResult  er= BeaconReport.getInstance().report(event);
        LogUtil.d("DTEventReport", "EventResult{ eventID:" + er.eventID+ ", errorCode: " + er.errorCode+ ", errorMsg: " + er.errMsg  + "}");
        // Only errorCode 0 counts as success; every other code returns false.
        return er.errorCode == 0;
    }

    /**
     * Unlike the first overload, this one uses the realtime flag as given and attaches s1 as the
     * event's app key.
     */
    @Override
    public boolean dtEvent(Object o, String s, Map<String, String> map, boolean b, String s1) {
        BeaconEvent event = BeaconEvent.builder()
            .withCode(s)
            .withType(b ? EventType.DT_REALTIME : EventType.DT_NORMAL)
            .withAppKey(s1)
            .withParams(map)
            .build();
        EventResult  er= BeaconReport.getInstance().report(event);
        LogUtil.d("DTEventReport", "EventResult{ eventID:" + er.eventID+ ", errorCode: " + er.errorCode+ ", errorMsg: " + er.errMsg  + "}");

        return  er.errorCode == 0;
    }
}
