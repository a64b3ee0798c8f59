package com.tencent.feedback.eup;

/**
 * Stand-in for the crash report SDK's crash callbacks (outside SDK, not served): the app adds its
 * own data to a crash record.
 */
public interface CrashHandleListener {
    void onCrashHandleStart(boolean isNativeCrashed);

    boolean onCrashHandleEnd(boolean isNativeCrashed);

    boolean onCrashSaving(boolean isNativeCrashed, String errorType, String errorMessage, String stackTrace,
                          int memoryFree, long memoryTotal, String crashFilePath, String crashWriteTime,
                          String otherData1, String otherData2);

    String getCrashExtraMessage(boolean isNativeCrashed, String errorType, String errorMessage,
                                String stackTrace, int memoryFree, long memoryTotal);

    byte[] getCrashExtraData(boolean isNativeCrashed, String errorType, String errorMessage,
                             String stackTrace, int memoryFree, long memoryTotal);
}
