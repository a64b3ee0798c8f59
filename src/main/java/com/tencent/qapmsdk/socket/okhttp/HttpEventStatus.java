/*
 * Status marks HttpMonitor attaches to a phase: begun, finished, or failed.
 */
package com.tencent.qapmsdk.socket.okhttp;

public enum HttpEventStatus {

    START,
    END,
    FAILED
}
