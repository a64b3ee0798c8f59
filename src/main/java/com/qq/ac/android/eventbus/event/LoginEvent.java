/*
 * Carries an int login state that is compared and hashed as the raw value. STATE_LOGOUT = 0 and
 * STATE_LOGIN = 1 are exposed through static fields, static getters and a Companion that forwards
 * to those getters. The constructor does not limit state to these two values.
 */
package com.qq.ac.android.eventbus.event;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class LoginEvent {
    public static final int STATE_LOGOUT;
    public static final Companion Companion;
    public static final int STATE_LOGIN;
    public int state;

    static {
        STATE_LOGOUT = 0;
        // The Companion getters read the static fields only when called, so creating the Companion
        // before STATE_LOGIN is assigned does not change what later calls return.
        Companion = new Companion(null);
        STATE_LOGIN = 1;
    }

    public LoginEvent(int state) {
        this.state = state;
    }

    public static final int getStateLogout() {
        return STATE_LOGOUT;
    }

    public static final int getStateLogin() {
        return STATE_LOGIN;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof LoginEvent) {
                if (this.state == ((LoginEvent) obj).state) {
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
        return "LoginEvent(state=" + this.state + ")";
    }

    public static final class Companion {
        private Companion() {
        }

        public final int getLogoutState() {
            return LoginEvent.getStateLogout();
        }

        public final int getLoginState() {
            return LoginEvent.getStateLogin();
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
