/*
 * Loads one PAG file for a URL and reports the result to a weakly held callback. start marks the
 * request LOADING and queues it on PAGManager's disk cache executor. run then checks the disk LRU
 * cache and either posts a FileLoadTask with the cached file or passes the URL to
 * PAGManager.fetch; an exception becomes an error task with code 7. Results arrive through
 * onLoadSuccess and onLoadError, and both are ignored after cancel.
 */
package com.qq.ac.android.pag

import app.log.LogsManager
import java.io.File
import java.lang.ref.WeakReference

class PAGRequestImpl(private val url: String, pagTarget: PagRetryCallback) : PagLoadTask, Runnable {

    /**
     * Held weakly so that a pending load does not keep the target alive; a callback is skipped
     * once the target has been collected.
     */
    private val target = WeakReference(pagTarget)
    //是否取消请求
    private var cancelled = false
    //请求状态
    private var loadState = LoadState.PENDING
    //缓存文件
    private var file: File? = null

    override fun isLoaded(): Boolean {
        return loadState == LoadState.LOADING
    }

    fun isLoadSuccess(): Boolean {
        return loadState == LoadState.SUCCESS && file != null
    }

    override fun toString(): String {
        return "PAGRequest-${hashCode()}-${loadState.name}-$url-${url.hashCode()}"
    }

    /**
     * Two requests count as the same task when they load the same URL, whatever their targets are.
     */
    override fun isSameTask(other: PagLoadTask?): Boolean {
        return other is PAGRequestImpl && other.url == url
    }

    fun start() {
        LogsManager.debug(TAG, "load: $cancelled ${url.hashCode()}")
        // Clears an earlier cancel, so a restarted request delivers its results again.
        cancelled = false
        loadState = LoadState.LOADING
        if (url.isEmpty()) {
            loadState = LoadState.FAILED
            onLoadError(5, null)
        } else {
            PAGManager.diskCacheExecutor.execute(this)
        }
    }

    override fun run() {
        try {
            val key = PagCacheKey(url)
            val pagManager = PAGManager
            val file = pagManager.diskLruCache.get(key)
            LogsManager.debug(TAG, "run: $file ${url.hashCode()}")
            if (file != null) {
                val task = FileLoadTask(file)
                task.addRequest(this)
                pagManager.postResult(task)
            } else {
                pagManager.fetch(url, this)
            }
        } catch (e: Exception) {
            LogsManager.reportException(TAG, e)
            val task = PagErrorTask(7, e)
            task.addRequest(this)
            PAGManager.postResult(task)
        }
    }

    /**
     * Returns true only after a successful load that stored a file, and in that case hands the
     * file to the target again.
     */
    override fun isCompleted(): Boolean {
        if (isLoadSuccess()) {
            file?.let {
                val callback = target.get()
                callback?.onLoadSuccess(it)
                return true
            }
        }
        return false
    }

    override fun onLoadError(code: Int, cause: Throwable?) {
        if (cancelled) {
            return
        }
        loadState = LoadState.FAILED
        val callback = target.get()
        callback?.onLoadError(code, cause)
    }

    override fun onLoadSuccess(file: File) {
        if (cancelled) {
            return
        }
        loadState = LoadState.SUCCESS
        this.file = file
        val callback = target.get()
        callback?.onLoadSuccess(file)
    }

    fun getFilePath(): String {
        return file?.path ?: ""
    }

    override fun cancel() {
        LogsManager.debug(TAG, "cancel: ${url.hashCode()}")
        cancelled = true
        loadState = LoadState.CANCEL
        target.get()?.onRetry()
    }

    enum class LoadState {
        PENDING, LOADING, CANCEL, SUCCESS, FAILED
    }

    companion object {
        private const val TAG = "PAGRequest"
    }
}
