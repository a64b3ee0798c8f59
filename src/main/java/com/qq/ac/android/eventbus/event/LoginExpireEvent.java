/*
 * Wraps one expire flag. Events are equal when the flags match, and the hash is 1 for true and 0
 * for false.
 */
package com.qq.ac.android.eventbus.event;

public final class LoginExpireEvent {
    /**
     * The field is public and writable, so changing it after storing the event in a hash set moves
     * its hash between 0 and 1.
     */
    public boolean expire;

    public LoginExpireEvent(boolean expire) {
        this.expire = expire;
    }

    public final boolean getExpire() {
        return this.expire;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof LoginExpireEvent) {
                if (this.expire == ((LoginExpireEvent) obj).expire) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        boolean value = this.expire;
        if (value) {
            return 1;
        }
        return 0;
    }

    public String toString() {
        return "LoginExpireEvent(expire=" + this.expire + ")";
    }
}
