package com.nostra13.universalimageloader.core.listener;

import com.nostra13.universalimageloader.core.assist.FailReason;

/**
 * Hears how a network image load ends, by its URI alone, for logging; ImageLoadingListenerWrapper
 * calls it beside the view's ImageLoadingListener.
 */
public interface ImageOnLoadingLogListener {

    void onLoadingCancelled(String imageUri);

    void onLoadingComplete(String imageUri);

    void onLoadingFailed(String imageUri, FailReason failReason);
}
