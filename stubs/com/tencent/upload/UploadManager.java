package com.tencent.upload;

import android.content.Context;

/**
 * Stand-in for the cloud image upload SDK's manager (outside code, no registry serves it): no
 * upload service is here, so creating the manager and authorizing with
 * an app id and signature registers nothing.
 */
public class UploadManager {
    public UploadManager(Context context, String persistenceId) {
    }

    public static void authorize(String appId, String userId, String sign) {
    }
}
