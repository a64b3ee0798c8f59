package com.tencent.feedback.eup;

/**
 * Stand-in for the crash-report SDK's crash callbacks, which the app implements.
 */
public interface CrashHandleListener {
    boolean onCrashSaving(boolean isNativeCrashed, String errorType, String errorMessage, String stackTrace,
            int memoryFree, long memoryTotal, String crashFilePath, String crashWriteTime, String otherData1,
            String otherData2);

    String getCrashExtraMessage(boolean isNativeCrashed, String errorType, String errorMessage, String stackTrace,
            int memoryFree, long memoryTotal);

    byte[] getCrashExtraData(boolean isNativeCrashed, String errorType, String errorMessage, String stackTrace,
            int memoryFree, long memoryTotal);

    void onCrashHandleStart(boolean isNativeCrashed);

    boolean onCrashHandleEnd(boolean isNativeCrashed);
}
