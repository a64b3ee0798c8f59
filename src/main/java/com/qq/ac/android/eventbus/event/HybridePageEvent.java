package com.qq.ac.android.eventbus.event;

import com.alibaba.fastjson.JSONObject;

import k.z.c.s;

/**
 * Hybrid page event carrying a name and a fastjson JSONObject result. Both pass through s.f in the
 * constructor, and both decide equality.
 */
public final class HybridePageEvent {
    public JSONObject callBackResult;
    public String eventName;

    public HybridePageEvent(String eventName, JSONObject callBackResult) {
        s.f(eventName, "eventName");
        s.f(callBackResult, "callBackResult");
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
                if (s.b(eventName, hybridePageEvent.eventName) && s.b(callBackResult, hybridePageEvent.callBackResult)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        String str = eventName;
        int i = 0;
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        JSONObject jSONObject = callBackResult;
        // The hash reads the public, mutable callBackResult. Changing that object, or the field
        // itself, while the event sits in a hash set or map breaks lookups.
        if (jSONObject != null) {
            i = jSONObject.hashCode();
        }
        return hashCode + i;
    }

    public String toString() {
        return "HybridePageEvent(eventName=" + this.eventName + ", callBackResult=" + this.callBackResult + ")";
    }
}
