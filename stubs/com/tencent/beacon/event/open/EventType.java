package com.tencent.beacon.event.open;

/**
 * Stand-in for the Beacon analytics SDK's event kinds (outside SDK, not served): the two that the
 * app's data-tracking reports use.
 */
public enum EventType {
    DT_NORMAL,
    DT_REALTIME
}
