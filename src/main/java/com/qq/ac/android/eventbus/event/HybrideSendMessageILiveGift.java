/*
 * Wraps one non-null fastjson JSONObject of params, and equality, hashing and the text form all
 * delegate to it.
 */
package com.qq.ac.android.eventbus.event;

import com.alibaba.fastjson.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class HybrideSendMessageILiveGift {
    public JSONObject params;

    public HybrideSendMessageILiveGift(JSONObject params) {
        Intrinsics.checkNotNullParameter(params, "params");
        this.params = params;
    }

    public final JSONObject getParams() {
        return this.params;
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof HybrideSendMessageILiveGift) {
                HybrideSendMessageILiveGift hybrideSendMessageILiveGift = (HybrideSendMessageILiveGift) other;
                if (Intrinsics.areEqual(params, hybrideSendMessageILiveGift.params)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * The hash follows params at call time. Editing params after the event is placed in a hash set
     * or map key can shift the hash and strand the entry.
     */
    public int hashCode() {
        JSONObject jSONObject = params;
        return jSONObject != null ? jSONObject.hashCode() : 0;
    }

    public String toString() {
        return "HybrideSendMessageILiveGift(params=" + this.params + ")";
    }
}
