package com.tencent.qqlive.module.videoreport.dtreport.api;

import java.util.Map;

/**
 * Stand-in for the data-tracking report SDK's event sink (outside SDK, not served): the app's
 * implementation sends each event on; true when it was accepted.
 */
public interface IDTReport {
    boolean dtEvent(Object source, String eventId, Map<String, String> params, boolean realtime);

    boolean dtEvent(Object source, String eventId, Map<String, String> params, boolean realtime,
                    String appKey);
}
