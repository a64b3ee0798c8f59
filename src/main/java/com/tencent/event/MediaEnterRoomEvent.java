/*
 * Result of an attempt to enter a room: a result code, error text, and whether a reconnect will
 * follow. Only willRetry is final; result and errorInfo stay writable after construction.
 */
package com.tencent.event;

public class MediaEnterRoomEvent {

    public int result;
    public String errorInfo;
    public final boolean willRetry; // 是否会开启重连机制

    public MediaEnterRoomEvent(int result, String errorInfo, boolean willRetry) {
        this.result = result;
        this.errorInfo = errorInfo;
        this.willRetry = willRetry;
    }

    /**
     * Two-argument form for results that never trigger a retry; willRetry is fixed to false.
     */
    public MediaEnterRoomEvent(int result, String errorInfo) {
        this.result = result;
        this.errorInfo = errorInfo;
        this.willRetry = false;
    }

    @Override
    public String toString() {
        return "MediaEnterRoomEvent{" +
		"result=" + result +
		", errorInfo='" + errorInfo + '\'' +
		", willRetry=" + willRetry +
		'}';
    }
}
