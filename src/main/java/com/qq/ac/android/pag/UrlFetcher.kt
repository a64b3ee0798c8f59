/*
 * Fetches one URL into the PAG disk LRU cache and reports either the cached file or a failure code
 * to a FetcherListener. run checks the cache first. On a miss it downloads through the shared
 * Retrofit call factory, streams the body into the cache with StreamWriter, and reads the file
 * back. Requests waiting on this URL are kept in a list without duplicates.
 */
package com.qq.ac.android.pag

import androidx.annotation.WorkerThread
import app.log.LogsManager
import com.qq.ac.android.retrofit.RetrofitManager
import com.bumptech.glide.load.engine.cache.DiskCache
import com.qq.ac.android.utils.FileUtils
import java.io.File
import java.io.InputStream
import okhttp3.Request
import okhttp3.Response

class UrlFetcher(private val url: String, private val listener: FetcherListener) : Runnable {
    private val cacheKey = PagCacheKey(url)
    private val requests = ArrayList<PagLoadTask>()

    fun addRequest(request: PagLoadTask) {
        if (!requests.contains(request)) {
            requests.add(request)
        }
    }

    fun getRequests(): List<PagLoadTask> {
        return requests
    }

    override fun run() {
        try {
            val pagManager = PAGManager
            // 先从PAG缓存目录中读取
            val file = pagManager.diskLruCache.get(cacheKey)
            if (file != null) {
                listener.onFetched(url, file)
            } else {
                // 从网络加载
                download()
            }
        } catch (e: Exception) {
            LogsManager.reportException(TAG, e)
            listener.onFetchFailed(url, 7, e)
        }

    }

    private fun download() {
        var resp: Response? = null
        // code tracks how far the download got: 1 before the call exists, 2 while it executes, 3
        // while the cache is written, and 4 when the written file cannot be read back. An
        // exception reports the stage reached at that point.
        var code = 1
        try {
            val request = Request.Builder().url(url).build()
            val call = RetrofitManager.getInstance().retrofit.callFactory().newCall(request)
            code = 2
            resp = call.execute()
            val body = resp.body()
            if (body != null) {
                val stream = body.byteStream()
                code = 3
                PAGManager.diskLruCache.put(cacheKey, StreamWriter(stream, body.contentLength()))
                val file = PAGManager.diskLruCache.get(cacheKey)
                if (file != null) {
                    listener.onFetched(url, file)
                } else {
                    code = 4
                    listener.onFetchFailed(url, code, null)
                }
            } else {
                listener.onFetchFailed(url, 2, null)
            }
        } catch (e: Exception) {
            listener.onFetchFailed(url, code, e)
        } finally {
            try {
                // Closes the response whether the download finished or threw, as long as a
                // response was received.
                resp?.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    class StreamWriter(private val inputStream: InputStream, private val length: Long) : DiskCache.Writer {
        override fun write(file: File): Boolean {
            val success = FileUtils.copyStreamToFile(inputStream, file)
            val fileLength = file.length()
            // A positive declared length that differs from the written size fails the write; for
            // example, 1000 declared but 800 copied fails. A length of zero or less skips this
            // check.
            return if (length > 0 && fileLength != length) {
                false
            } else success
        }

    }

    interface FetcherListener {
        @WorkerThread
        fun onFetched(url: String, file: File)

        @WorkerThread
        fun onFetchFailed(url: String, code: Int, cause: Throwable?)
    }

    companion object {
        private const val TAG = "PAGUrlFetcher"
    }
}
