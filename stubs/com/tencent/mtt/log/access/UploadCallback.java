package com.tencent.mtt.log.access;

/**
 * Stand-in for the log SDK's upload result callback.
 */
public abstract class UploadCallback {

    public abstract void onResult(int resultCode, String resultMessage);
}
