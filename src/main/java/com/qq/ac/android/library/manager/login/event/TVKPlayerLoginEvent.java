/*
 * Event wrapping one LoginSate value, with toString, hashCode and equals all based on that single
 * field.
 */
package com.qq.ac.android.library.manager.login.event;

import kotlin.jvm.internal.Intrinsics;

public final class TVKPlayerLoginEvent {
    public LoginSate state;

    public final LoginSate getState() {
        return this.state;
    }

    public TVKPlayerLoginEvent(LoginSate state) {
        this.state = state;
    }

    @Override
    public String toString() {
        return "TVKPlayerLoginEvent(state=" + this.state + ")";
    }

    @Override
    public int hashCode() {
        LoginSate current = this.state;
        // A null state hashes to 0, so it matches equals, which also treats two null states as
        // equal.
        return current != null ? current.hashCode() : 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof TVKPlayerLoginEvent) {
                TVKPlayerLoginEvent event = (TVKPlayerLoginEvent) other;
                // Two events are equal exactly when their states are equal, null included.
                if (Intrinsics.areEqual(this.state, event.state)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
