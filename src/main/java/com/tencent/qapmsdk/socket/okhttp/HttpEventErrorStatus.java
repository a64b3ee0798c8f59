/*
 * Failure kinds whose ordinals, 0 and 1, HttpMonitor reports as error codes.
 */
package com.tencent.qapmsdk.socket.okhttp;

public enum HttpEventErrorStatus {

    CONNECTION_FAILED,
    CALL_FAILED
}
