/*
 * Keeps its three settings without acting on them.
 */
package com.tencent.mtt.log.access;

/**
 * Stand-in for the log SDK's settings: kept as given.
 */
public class LogSdkProfile {

    private boolean reserveUploadedLogs;
    private long logDirCapacity;
    private boolean mixedLogLevel;

    public void reserveUploadedLogs(boolean reserve) {
        reserveUploadedLogs = reserve;
    }

    public void setLogDirCapacity(long bytes) {
        logDirCapacity = bytes;
    }

    public void useMixedLogLevel(boolean use) {
        mixedLogLevel = use;
    }
}
