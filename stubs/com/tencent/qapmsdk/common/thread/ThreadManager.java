// Stand-in for the performance monitor SDK's thread holder (outside code, not served): one
// background looper for the monitors.
package com.tencent.qapmsdk.common.thread;

import android.os.HandlerThread;
import android.os.Looper;

public class ThreadManager {
    private static HandlerThread sMonitorThread;

    public static synchronized Looper getMonitorThreadLooper() {
        if (sMonitorThread == null) {
            sMonitorThread = new HandlerThread("QAPM_Monitor");
            sMonitorThread.start();
        }
        return sMonitorThread.getLooper();
    }
}
