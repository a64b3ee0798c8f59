/*
 * Wraps one non-null type string as a value object whose equality, hash and text form all come
 * from that string alone.
 */
package com.qq.ac.android.eventbus.event;

import kotlin.jvm.internal.Intrinsics;

public final class BackViewRemoveEvent {
    public String type;

    public BackViewRemoveEvent(String type) {
        // Throws at construction when type is null. The public field can still be set to null
        // later, and hashCode then maps it to 0.
        Intrinsics.checkNotNullParameter(type, "type");
        this.type = type;
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof BackViewRemoveEvent) {
                BackViewRemoveEvent backViewRemoveEvent = (BackViewRemoveEvent) other;
                if (Intrinsics.areEqual(type, backViewRemoveEvent.type)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        String str = type;
        return str != null ? str.hashCode() : 0;
    }

    public String toString() {
        return "BackViewRemoveEvent(type=" + this.type + ")";
    }
}
