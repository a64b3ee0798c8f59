package com.tencent.feedback.eup;

import com.tencent.feedback.upload.UploadHandleListener;

/**
 * Stand-in for the crash report SDK's strategy (outside SDK, not served): what to monitor, the
 * app's crash and upload callbacks, and where records are kept.
 */
public class CrashStrategyBean {
    private boolean enableANRCrashMonitor;
    private boolean enableCatchAnrTrace;
    private boolean enableNativeCrashMonitor;
    private CrashHandleListener crashHandler;
    private UploadHandleListener uploadHandler;
    private String storeDirectoryPath;

    public void setEnableANRCrashMonitor(boolean on) {
        enableANRCrashMonitor = on;
    }

    public void setEnableCatchAnrTrace(boolean on) {
        enableCatchAnrTrace = on;
    }

    public void setEnableNativeCrashMonitor(boolean on) {
        enableNativeCrashMonitor = on;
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
