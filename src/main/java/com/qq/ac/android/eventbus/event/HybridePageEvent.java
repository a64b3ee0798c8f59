/*
 * Value object for a named hybrid page callback. Hashing and the text form follow the same two
 * fields as equality.
 */
package com.qq.ac.android.eventbus.event;

import com.alibaba.fastjson.JSONObject;

import kotlin.jvm.internal.Intrinsics;

/**
 * Hybrid page event carrying a name and a fastjson JSONObject result. Both pass through
 * Intrinsics.checkNotNullParameter in the constructor, and both decide equality.
 */
public final class HybridePageEvent {
    public JSONObject callBackResult;
    public String eventName;

    public HybridePageEvent(String eventName, JSONObject callBackResult) {
        Intrinsics.checkNotNullParameter(eventName, "eventName");
        Intrinsics.checkNotNullParameter(callBackResult, "callBackResult");
        this.eventName = eventName;
        this.callBackResult = callBackResult;
    }

    public final JSONObject getCallBackResult() {
        return this.callBackResult;
    }

    public final String getEventName() {
        return this.eventName;
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof HybridePageEvent) {
                HybridePageEvent hybridePageEvent = (HybridePageEvent) other;
                // The JSON result is compared with its own equals rather than by reference, so
                // this equality is only as strict as JSONObject's.
                if (Intrinsics.areEqual(eventName, hybridePageEvent.eventName) && Intrinsics.areEqual(callBackResult, hybridePageEvent.callBackResult)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * The hash is eventName's hash times 31 plus the JSON object's hash. callBackResult is a
     * mutable JSON object, so changing it after the event is stored in a hash set or map key
     * changes this hash and can strand the entry.
     */
    public int hashCode() {
        String str = eventName;
        int i = 0;
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        JSONObject jSONObject = callBackResult;
        if (jSONObject != null) {
            i = jSONObject.hashCode();
        }
        return hashCode + i;
    }

    public String toString() {
        return "HybridePageEvent(eventName=" + this.eventName + ", callBackResult=" + this.callBackResult + ")";
    }
}
