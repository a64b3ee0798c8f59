/*
 * Reports a remote image fetch: the bitmap and status code, or only the failed URL.
 */
package com.qq.ac.android.callback;

import android.graphics.Bitmap;

public interface OnRemoteImageListener {
    public void onDownloadComplete(String url, Bitmap bitmap, int statusCode);
    public void onDownloadFailed(String url);
}
