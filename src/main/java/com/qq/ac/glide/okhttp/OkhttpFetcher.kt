/*
 * Supplies Glide with an image InputStream by handing the network request to
 * OkhttpRequestSerializer and acting as that serializer's result listener. loadData stores Glide's
 * callback, flags the shared load context as fetching, then passes the URL, client, options,
 * priority and this fetcher to the serializer. The result comes back through onResourceReady or
 * onFailure, which forward it to the stored callback. cleanup detaches the listener, closes any
 * delivered stream and drops the callback, so a result arriving later is closed instead of
 * forwarded.
 */
package com.qq.ac.glide.okhttp

import app.image2.getBooleanOption
import app.image2.getContextOrDefault
import app.log.LogsManager
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.Options as RequestOptions
import java.io.InputStream
import okhttp3.Call

/**
 * Okhttp data fetcher
 * Used to fetch the input stream of an image from the Okhttp client.
 */
class OkhttpFetcher(
    private val client: Call.Factory,
    private val url: GlideUrl,
    private val options: RequestOptions
) : DataFetcher<InputStream>, OkhttpRequestSerializer.ResultListener {

    /**
     * Non-null only between loadData and cleanup; while null, onResourceReady closes incoming
     * streams and onFailure drops the error.
     */
    private var callback: DataFetcher.DataCallback<in InputStream>? = null
    private var stream: InputStream? = null
    private val loadContext = options.getContextOrDefault()
    /**
     * Trace id of the load context carried in the options, used only to tag debug log lines.
     */
    private val tag = loadContext.traceId

    override fun cleanup() {
        if (options.getBooleanOption()){
            LogsManager.debug(TAG, "loadData $tag" + ": ${url.toStringUrl()} ${url.toStringUrl().hashCode()}")
        }
        // Uses the URL string as the key, matching the key cancel passes to removeListener.
        OkhttpRequestSerializer.detachListener(url.toStringUrl(), this)
        try {
            stream?.close()
        } catch (_: Exception) {
        }
        // Clearing this is what makes a late onResourceReady close its stream rather than deliver
        // it.
        callback = null
    }

    override fun getDataSource() = DataSource.REMOTE

    override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in InputStream>) {
        if (options.getBooleanOption()){
            LogsManager.debug(TAG, "loadData $tag" + ": ${url.toStringUrl()} ${url.toStringUrl().hashCode()}")
        }
        // Stored before the request is started so a result reaching the listener methods has
        // somewhere to go.
        this.callback = callback
        loadContext.fetching = true
        OkhttpRequestSerializer.loadData(url, client, options, priority, this)
    }

    override fun getDataClass(): Class<InputStream> {
        return InputStream::class.java
    }

    override fun onResourceReady(it: InputStream) {
        if (options.getBooleanOption()){
            LogsManager.debug(TAG, "onRequestComplete $tag" + ": $callback")
        }
        // Read once into a local so the null check and onDataReady use the same reference even if
        // cleanup clears the field in between.
        val cb = callback
        if (cb == null) {
            try {
                it.close()
            } catch (_: Exception) {
            }
            return
        }
        // Kept so cleanup can close it after Glide has consumed it.
        stream = it
        cb.onDataReady(it)
    }

    override fun cancel() {
        if (options.getBooleanOption()){
            LogsManager.debug(TAG, "cancel $tag" + ": ")
        }
        // Only removes the listener; the callback and stream stay until cleanup runs.
        OkhttpRequestSerializer.removeListener(url.toStringUrl(), this)
    }

    override fun onFailure(error: Exception) {
        if (options.getBooleanOption()){
            LogsManager.debug(TAG, "onRequestFailed: $tag")
        }
        callback?.onLoadFailed(error)
    }

    companion object {
        private const val TAG = "OkHttpFetcher"
    }
}
