package com.tencent.falco.base.libapi.imageloader;

import android.graphics.Bitmap;
import android.view.View;

/** Stand-in for the live SDK's image loading listener (outside SDK, not served): a load started, failed, completed or was cancelled. */
public interface ImageLoadingListener {
    void onLoadingStarted(String imageUrl, View view);

    void onLoadingFailed(String imageUrl, View view, String failReason);

    void onLoadingComplete(String imageUrl, View view, Bitmap loadedImage);

    void onLoadingCancelled(String imageUrl, View view);
}
