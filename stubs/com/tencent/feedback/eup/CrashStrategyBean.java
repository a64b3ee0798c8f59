package com.tencent.feedback.eup;

import com.tencent.feedback.upload.UploadHandleListener;

/**
 * Stand-in for the crash-report SDK's settings: it keeps what the app sets.
 */
public class CrashStrategyBean {
    private boolean enableANRCrashMonitor;
    private boolean enableCatchAnrTrace;
    private boolean enableNativeCrashMonitor;
    private CrashHandleListener crashHandler;
    private UploadHandleListener uploadHandler;
    private String storeDirectoryPath;

    public void setEnableANRCrashMonitor(boolean enable) {
        enableANRCrashMonitor = enable;
    }

    public void setEnableCatchAnrTrace(boolean enable) {
        enableCatchAnrTrace = enable;
    }

    public void setEnableNativeCrashMonitor(boolean enable) {
        enableNativeCrashMonitor = enable;
    }

    public void setCrashHandler(CrashHandleListener handler) {
        crashHandler = handler;
    }

    public void setUploadHandler(UploadHandleListener handler) {
        uploadHandler = handler;
    }

    public void setStoreDirectoryPath(String path) {
        storeDirectoryPath = path;
    }
}
