/*
 * Wraps one non-null fastjson JSONObject of params. Equality, hashing and the text form all come
 * from that object.
 */
package com.qq.ac.android.eventbus.event;

import com.alibaba.fastjson.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class HybrideSendMessageGetTaskReward {
    public JSONObject params;

    public HybrideSendMessageGetTaskReward(JSONObject params) {
        Intrinsics.checkNotNullParameter(params, "params");
        this.params = params;
    }

    public final JSONObject getParams() {
        return this.params;
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof HybrideSendMessageGetTaskReward) {
                HybrideSendMessageGetTaskReward hybrideSendMessageGetTaskReward = (HybrideSendMessageGetTaskReward) other;
                if (Intrinsics.areEqual(params, hybrideSendMessageGetTaskReward.params)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * The hash is read from params when called. Mutating params after the event is stored in a
     * hash set or map key can change the hash and leave the entry unreachable.
     */
    public int hashCode() {
        JSONObject jSONObject = params;
        return jSONObject != null ? jSONObject.hashCode() : 0;
    }

    public String toString() {
        return "HybrideSendMessageGetTaskReward(params=" + this.params + ")";
    }
}
