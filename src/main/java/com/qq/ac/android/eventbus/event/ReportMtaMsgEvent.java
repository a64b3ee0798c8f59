/*
 * Pairs an event name with a Properties set for one report. Callers read the public fields
 * directly, since no getters exist, and equality covers both fields.
 */
package com.qq.ac.android.eventbus.event;

import java.util.Properties;

import kotlin.jvm.internal.Intrinsics;

/**
 * 上报mta数据
 */


public final class ReportMtaMsgEvent {
    public String eventName;
    public Properties prop;

    public ReportMtaMsgEvent(String eventName, Properties prop) {
        this.eventName = eventName;
        // The Properties object is kept by reference, so entries added after posting are seen by
        // whoever reads the event.
        this.prop = prop;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ReportMtaMsgEvent)) return false;

        ReportMtaMsgEvent event = (ReportMtaMsgEvent) other;
        if (!Intrinsics.areEqual(eventName, event.eventName)) return false;
        // Properties compares by entries like any Hashtable, so two separately built sets with the
        // same keys and values match.
        if (!Intrinsics.areEqual(prop, event.prop)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = eventName != null ? eventName.hashCode() : 0;
        result = 31 * result + (prop != null ? prop.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ReportMtaMsgEvent(eventName=" + eventName + ", prop=" + prop + ")";
    }
}
