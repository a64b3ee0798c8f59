/*
 * Records one phase of a call: which HttpEvent it is, its latest status, and its start and end
 * stamps. The stamps are longs that stay 0 until set. HttpDataReport subtracts startTime from
 * endTime to get phase durations.
 */
package com.tencent.qapmsdk.socket.okhttp;

import java.io.Serializable;

public final class HttpEventData implements Serializable {

    private HttpEvent httpEvent;

    private HttpEventStatus httpEventStatus;

    private long startTime;

    private long endTime;

    public final HttpEvent getHttpEvent() {
        return httpEvent;
    }

    public final void setHttpEvent(HttpEvent httpEvent) {
        this.httpEvent = httpEvent;
    }

    public final HttpEventStatus getHttpEventStatus() {
        return httpEventStatus;
    }

    public final void setHttpEventStatus(HttpEventStatus httpEventStatus) {
        this.httpEventStatus = httpEventStatus;
    }

    public final long getStartTime() {
        return startTime;
    }

    public final void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public final long getEndTime() {
        return endTime;
    }

    public final void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
