// Stand-in for the event-collection SDK's entry (outside code, not served), as the performance
// monitor's breadcrumbs (com.tencent.qapmsdk.breadcrumb.AthenaProxy) drive it: it keeps the app's
// settings, ids, report host and fields, and once started keeps each event sent; no report server
// is reached, so nothing leaves the process.
package com.tencent.eventcon.core;

import android.content.Context;

import com.tencent.eventcon.enums.Field;
import com.tencent.eventcon.events.EventCAL;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventCon {
    private static volatile EventCon instance;

    private Context context;
    private IEventConConfig config;
    private String deviceId;
    private String userId;
    private String reportHost;
    private boolean started;
    private final Map<Field, Map<String, String>> fields = new EnumMap<>(Field.class);
    private final List<EventCAL> events = new ArrayList<>();

    public static EventCon getInstance() {
        if (instance == null) {
            synchronized (EventCon.class) {
                if (instance == null) {
                    instance = new EventCon();
                }
            }
        }
        return instance;
    }

    public synchronized void init(Context context, IEventConConfig config) {
        this.context = context;
        this.config = config;
        this.userId = config == null ? null : config.getUserId();
    }

    public synchronized void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public synchronized void setReportHost(String reportHost) {
        this.reportHost = reportHost;
    }

    public synchronized void setUserId(String userId) {
        this.userId = userId;
    }

    public synchronized void setField(Field field, Map<String, String> values) {
        fields.put(field, values == null ? new HashMap<String, String>() : new HashMap<>(values));
    }

    /** Starting needs init first. */
    public synchronized void start() {
        started = config != null;
    }

    /** Events sent before start are dropped. */
    public synchronized void sendEvent(EventCAL event) {
        if (started && event != null) {
            events.add(event);
        }
    }
}
