/*
 * Forwards image-loading events to an optional main listener and an optional log listener,
 * skipping whichever is null. The log listener only hears about cancels, completions and failures
 * whose source is the network. onLoadingStarted carries no source, so only the main listener
 * receives it.
 */
package com.nostra13.universalimageloader.core.listener;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;

public class ImageLoadingListenerWrapper {

    public ImageLoadingListener listener;
    public ImageOnLoadingLogListener logListener;

    public ImageLoadingListenerWrapper(ImageLoadingListener listener, ImageOnLoadingLogListener logListener) {
        this.listener = listener;
        this.logListener = logListener;
    }

    public void onLoadingCancelled(String imageUri, View view, LoadedFrom loadedFrom) {
        if (listener != null) {
            listener.onLoadingCancelled(imageUri, view);
        }

        // Images from the memory or disk cache raise no log event, even when the main listener was
        // called just above.
        if (logListener != null && loadedFrom == LoadedFrom.NETWORK) {
            logListener.onLoadingCancelled(imageUri);
        }
    }

    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage, LoadedFrom loadedFrom) {
        if (listener != null) {
            listener.onLoadingComplete(imageUri, view, loadedImage);
        }

        if (logListener != null && loadedFrom == LoadedFrom.NETWORK) {
            logListener.onLoadingComplete(imageUri);
        }
    }

    public void onLoadingFailed(String imageUri, View view, FailReason failReason, LoadedFrom loadedFrom) {
        if (listener != null) {
            listener.onLoadingFailed(imageUri, view, failReason);
        }

        if (logListener != null && loadedFrom == LoadedFrom.NETWORK) {
            logListener.onLoadingFailed(imageUri, failReason);
        }
    }

    public void onLoadingStarted(String imageUri, View view) {
        if (listener != null) {
            listener.onLoadingStarted(imageUri, view);
        }
    }

}
