// Stand-in for the performance monitor SDK's ANR handler interface (outside code, not served).
package com.tencent.qapmsdk.qapmcrash;

import org.json.JSONObject;

public interface AnrHandleListener {
    void onCrash(String threadName, Throwable exception, JSONObject threadStacks);
}
