/*
 * Wraps one int value with no range check. Equality compares the value and the hash is the value
 * itself, so LifeCycleEvent(3) hashes to 3.
 */
package com.qq.ac.android.eventbus.event;

public final class LifeCycleEvent {
    public int value;

    public LifeCycleEvent(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof LifeCycleEvent) {
                if (this.value == ((LifeCycleEvent) obj).value) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        return this.value;
    }

    public String toString() {
        return "LifeCycleEvent(value=" + this.value + ")";
    }
}
