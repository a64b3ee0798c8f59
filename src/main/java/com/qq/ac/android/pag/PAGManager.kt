/*
 * Deduplicates PAG downloads by URL. fetch attaches each request to the running UrlFetcher for
 * that URL, or starts a new one on a two-thread pool. When the fetcher reports back, all its
 * collected requests are bundled into one success or error task and posted to the main looper's
 * handler. The URL entry is then dropped, so a later fetch downloads again. A single-thread
 * executor and a 250 MB disk cache are also exposed.
 */
package com.qq.ac.android.pag

import android.os.Handler
import android.os.Looper
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper
import com.qq.ac.android.FrameworkApplication
import com.tencent.qqlive.module.videoreport.task.base.NamedThreadFactory
import app.log.LogsManager
import java.io.File
import java.util.concurrent.Executors

object PAGManager : UrlFetcher.FetcherListener {
    private val downloadExecutor by lazy {
        Executors.newFixedThreadPool(2, NamedThreadFactory("pag_download"))
    }

    private val mainHandler: Handler by lazy {
        MainHandler(Looper.getMainLooper())
    }

    val diskCacheExecutor by lazy { Executors.newFixedThreadPool(1, NamedThreadFactory("pag_diskCache")) }
    val diskLruCache by lazy {
        val diskCache = DiskLruCacheWrapper.create(
            File(FrameworkApplication.getInstance().cacheDir, "pag_diskCache"),
            250L * 1024 * 1024
        )
        diskCache
    }
    private val fetches = HashMap<String, UrlFetcher>()
    override fun onFetched(url: String, file: File) {
        LogsManager.debug("PAGManager", "fetcherSuccess: ${url.hashCode()}")
        // Collecting the requests and removing the entry happen under the same lock as fetch. A
        // request added concurrently therefore either lands in this result or starts a new
        // fetcher, never neither.
        synchronized(fetches) {
            val fetcher = fetches[url]
            val result = FileLoadTask(file)
            fetcher?.getRequests()?.let {
                result.setRequests(it)
            }
            postResult(result)
            fetches.remove(url)
        }
    }

    override fun onFetchFailed(url: String, errorCode: Int, throwable: Throwable?) {
        LogsManager.debug("PAGManager", "fetcherFailed: ${url.hashCode()} $errorCode $throwable")
        synchronized(fetches) {
            val fetcher = fetches[url]
            val result = PagErrorTask(errorCode, throwable)
            fetcher?.getRequests()?.let {
                result.setRequests(it)
            }
            postResult(result)
            fetches.remove(url)
        }
    }

    fun postResult(result: PagResultTask) {
        mainHandler.obtainMessage(0, result).sendToTarget()
    }

    fun fetch(url: String, request: PagLoadTask) {
        synchronized(fetches) {
            val fetcher = fetches[url]
            if (fetcher == null) {
                LogsManager.debug("PAGManager", "startFetch: addNewFetch ${url.hashCode()}")
                val urlFetcher = UrlFetcher(url, this)
                urlFetcher.addRequest(request)
                fetches[url] = urlFetcher
                downloadExecutor.execute(urlFetcher)
            } else {
                LogsManager.debug("PAGManager", "startFetch: addExistFetch ${url.hashCode()}")
                fetcher.addRequest(request)
            }
        }
    }
}
