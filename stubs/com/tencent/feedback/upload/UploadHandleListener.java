package com.tencent.feedback.upload;

/**
 * Stand-in for the crash-report SDK's upload callbacks, which the app implements.
 */
public interface UploadHandleListener {
    void onUploadStart(int type);

    void onUploadEnd(int type, int code, long size, long total, boolean normal, String message);
}
