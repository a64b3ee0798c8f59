/*
 * Wraps one final int state. Equality compares it and the hash is the state itself, so state 2
 * hashes to 2.
 */
package com.qq.ac.android.eventbus.event;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class RecommendLottieStateEvent {
    public final int state;

    static {
        // Creates and discards a Companion when the class initializes. The Companion declares no
        // members, so nothing here uses the instance.
        new Companion(null);
    }

    public RecommendLottieStateEvent(int state) {
        this.state = state;
    }

    public final int getState() {
        return this.state;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof RecommendLottieStateEvent) {
                if (this.state == ((RecommendLottieStateEvent) obj).state) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        return this.state;
    }

    public String toString() {
        return "RecommendLottieStateEvent(state=" + this.state + ")";
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
