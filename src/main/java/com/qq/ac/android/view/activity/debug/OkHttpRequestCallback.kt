/*
 * Receives a Glide fetcher's result: a non-null stream is saved through the activity under
 * fileName with buffSize, a failure is logged, and callback runs after either outcome.
 */
package com.qq.ac.android.view.activity.debug

import android.util.Log
import com.bumptech.glide.load.data.DataFetcher
import java.io.InputStream

class OkHttpRequestCallback : DataFetcher.DataCallback<InputStream> {
    /**
     * Set every lateinit field before the fetcher reports back, or reading it throws.
     */
    lateinit var activity: NetworkDebugActivity
    lateinit var fileName: String
    var buffSize = 0
    lateinit var callback: () -> Unit

    override fun onDataReady(data: InputStream?) {
        if (data != null) {
            activity.saveStream(fileName, data, buffSize)
        } else {
            onLoadFailed(NullPointerException("data==null"))
        }
        callback()
    }

    override fun onLoadFailed(e: Exception) {
        Log.e("NetworkDebugActivity", "onLoadFailed: $e");
        callback()
    }
}
