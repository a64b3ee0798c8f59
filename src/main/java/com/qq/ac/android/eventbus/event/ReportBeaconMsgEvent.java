/*
 * Pairs an event name with its string parameters for one beacon report. Equality and hashing cover
 * both fields, and toString prints the map's entries.
 */
package com.qq.ac.android.eventbus.event;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

/**
 * 上报beacon数据
 */


public final class ReportBeaconMsgEvent {
    public String eventName;
    public Map<String, String> params;

    public ReportBeaconMsgEvent(String eventName, Map<String, String> params) {
        this.eventName = eventName;
        // The map is kept by reference, so later changes by the caller show through the event and
        // change its hashCode.
        this.params = params;
    }

    public final String getEventName() {
        return eventName;
    }

    public final Map<String, String> getParams() {
        return params;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ReportBeaconMsgEvent)) return false;

        ReportBeaconMsgEvent event = (ReportBeaconMsgEvent) other;
        if (!Intrinsics.areEqual(eventName, event.eventName)) return false;
        // Map equality compares entries, so two distinct maps holding the same pairs match.
        if (!Intrinsics.areEqual(params, event.params)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // A null name or null map adds 0, e.g. both null gives 0.
        int result = eventName != null ? eventName.hashCode() : 0;
        result = 31 * result + (params != null ? params.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ReportBeaconMsgEvent(eventName=" + eventName + ", params=" + params + ")";
    }
}
