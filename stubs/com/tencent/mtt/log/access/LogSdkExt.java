package com.tencent.mtt.log.access;

/**
 * Stand-in for the log SDK's switch for its own diagnostics; kept, nothing else reads it here.
 */
public final class LogSdkExt {

    private static volatile boolean sdkLog;

    private LogSdkExt() {
    }

    public static void enableSdkLog(boolean enable) {
        sdkLog = enable;
    }
}
