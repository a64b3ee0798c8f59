/*
 * Wraps one refresh flag as an event whose equality is just the flag's value.
 */
package com.qq.ac.android.eventbus.event;

/**
 * 刷新消息
 */


public final class RefreshMessageEvent {
    public boolean refresh;

    public RefreshMessageEvent(boolean refresh) {
        this.refresh = refresh;
    }

    public final boolean getRefresh() {
        return refresh;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof RefreshMessageEvent)) return false;

        RefreshMessageEvent event = (RefreshMessageEvent) other;
        if (refresh != event.refresh) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // There are only two hash values: 1 for true and 0 for false. This matches equals, which
        // compares the flag alone.
        return refresh ? 1 : 0;
    }

    @Override
    public String toString() {
        return "RefreshMessageEvent(refresh=" + refresh + ")";
    }
}
