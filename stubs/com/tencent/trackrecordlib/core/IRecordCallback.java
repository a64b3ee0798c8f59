// Stand-in for the track-record library's callback (outside code, not served): told of each
// recorded event.
package com.tencent.trackrecordlib.core;

public interface IRecordCallback {
    void onRecordEvent(String event);
}
