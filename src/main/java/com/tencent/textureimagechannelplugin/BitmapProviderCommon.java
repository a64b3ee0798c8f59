/*
 * Wraps one Glide request per instance. The constructor starts loading url right away and skips
 * the memory cache. get() blocks until the result arrives; on failure it logs and returns null.
 * clean() cancels a load that is still in flight.
 */
package com.tencent.textureimagechannelplugin;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.FutureTarget;

class BitmapProviderCommon<T> {

    private static String LOG_TAG = "BitmapProviderCommon";
    private Context context;
    private RequestBuilder<T> initBuilder;
    private String url;

    private FutureTarget<T> futureTarget;

    BitmapProviderCommon(@NonNull Context context,
                         @NonNull RequestBuilder<T> initBuilder,
                         @NonNull String url) {
        this.context = context;
        this.initBuilder = initBuilder;
        this.url = url;

        // The request is submitted here, so the image starts loading at construction, before
        // anyone calls get().
        futureTarget = initBuilder
                .load(url)
                .skipMemoryCache(true)
                .submit();
    }

    private T getRes() {
        try {
            // This blocks the calling thread until the load completes or fails.
            return futureTarget.get();
        } catch (Exception e) {
            Log.e(LOG_TAG, "Failed to load image with url = " + url + ": " + e.toString());
        }
        return null;
    }

    void clean() {
        // Only an unfinished target is cleared. A finished result is left to the provider that
        // received it, which recycles it itself.
        if (!futureTarget.isDone()) {
            Glide.with(context).clear(futureTarget);
        }
    }

    T get() {
        return getRes();
    }
}
