package com.nostra13.universalimageloader.core.listener;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;

/**
 * Forwards loading events to an ImageLoadingListener and an ImageOnLoadingLogListener. Either one
 * may be null and is then skipped.
 */
public class ImageLoadingListenerWrapper {

    public ImageLoadingListener a;
    public ImageOnLoadingLogListener b;

    public ImageLoadingListenerWrapper(ImageLoadingListener listener, ImageOnLoadingLogListener logListener) {
        this.a = listener;
        this.b = logListener;
    }

    public void a(String imageUri, View view, LoadedFrom loadedFrom) {
        if (a != null) {
            a.onLoadingCancelled(imageUri, view);
        }

        // The log listener hears cancel, complete and fail only when loadedFrom is NETWORK. Loads
        // from other sources reach the first listener alone.
        if (b != null && loadedFrom == LoadedFrom.NETWORK) {
            b.onLoadingCancelled(imageUri);
        }
    }

    public void b(String imageUri, View view, Bitmap loadedImage, LoadedFrom loadedFrom) {
        if (a != null) {
            a.onLoadingComplete(imageUri, view, loadedImage);
        }

        if (b != null && loadedFrom == LoadedFrom.NETWORK) {
            b.onLoadingComplete(imageUri);
        }
    }

    public void c(String imageUri, View view, FailReason failReason, LoadedFrom loadedFrom) {
        if (a != null) {
            a.onLoadingFailed(imageUri, view, failReason);
        }

        if (b != null && loadedFrom == LoadedFrom.NETWORK) {
            b.onLoadingFailed(imageUri, failReason);
        }
    }

    /**
     * Start events carry no source, so only the ImageLoadingListener receives them.
     */
    public void d(String imageUri, View view) {
        if (a != null) {
            a.onLoadingStarted(imageUri, view);
        }
    }

}
