/*
 * Immutable event whose flag is true when the app is in the foreground and false otherwise.
 */
package com.qq.ac.android.live.eventbus;

/**
 * App状态切换事件
 */
public final class AppStateChangeEvent {

    public final boolean foreground;

    public AppStateChangeEvent(boolean foreground) {
        this.foreground = foreground;
    }

    public final boolean getForeground() {
        return foreground;
    }
}
