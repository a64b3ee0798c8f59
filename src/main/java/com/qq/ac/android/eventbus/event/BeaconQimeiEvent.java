/*
 * Wraps one non-null qimei string as a value object. Two events are equal exactly when their qimei
 * strings are equal, and the hash is the string's hash.
 */
package com.qq.ac.android.eventbus.event;

import kotlin.jvm.internal.Intrinsics;

public final class BeaconQimeiEvent {
    public String qimei;

    public BeaconQimeiEvent(String qimei) {
        // Rejects a null qimei by throwing. A null written later to the public field hashes to 0
        // instead of failing.
        Intrinsics.checkNotNullParameter(qimei, "qimei");
        this.qimei = qimei;
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof BeaconQimeiEvent) {
                BeaconQimeiEvent beaconQimeiEvent = (BeaconQimeiEvent) other;
                if (Intrinsics.areEqual(qimei, beaconQimeiEvent.qimei)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        String str = qimei;
        return str != null ? str.hashCode() : 0;
    }

    public String toString() {
        return "BeaconQimeiEvent(qimei=" + this.qimei + ")";
    }
}
