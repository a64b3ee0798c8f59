package com.tencent.beacon.event.open;

/**
 * Stand-in for the Beacon analytics SDK's report answer (outside SDK, not served): 0 is success.
 */
public final class EventResult {
    public final int errorCode;
    public final long eventID;
    public final String errMsg;

    EventResult(int errorCode, long eventID, String errMsg) {
        this.errorCode = errorCode;
        this.eventID = eventID;
        this.errMsg = errMsg;
    }
}
