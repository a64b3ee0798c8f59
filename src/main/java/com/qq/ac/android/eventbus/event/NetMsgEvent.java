/*
 * Wraps one final msg string that may be null. Equality and hashing follow that string; a null msg
 * hashes to 0 and equals only another null msg.
 */
package com.qq.ac.android.eventbus.event;

import kotlin.jvm.internal.Intrinsics;

public final class NetMsgEvent {
    public final String msg;

    public NetMsgEvent(String msg) {
        // The constructor does no null check on msg, unlike the events that call
        // checkNotNullParameter.
        this.msg = msg;
    }

    public final String getMsg() {
        return this.msg;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof NetMsgEvent) {
                if (Intrinsics.areEqual(this.msg, ((NetMsgEvent) obj).msg)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        String str = this.msg;
        return str != null ? str.hashCode() : 0;
    }

    public String toString() {
        return "NetMsgEvent(msg=" + this.msg + ")";
    }
}
