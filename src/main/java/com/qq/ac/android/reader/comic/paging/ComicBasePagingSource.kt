/*
 * Lets a paging source block a worker thread until a refresh load ends. startRefreshLoad raises a
 * flag under a shared lock, waitRefreshLoad waits on that lock while the flag is set, and
 * onRefreshLoaded clears the flag on the main thread and wakes every waiter. The flag must be
 * raised before waiting; otherwise waitRefreshLoad returns at once.
 */
package com.qq.ac.android.reader.comic.paging

import android.util.Log
import android.view.Choreographer
import androidx.annotation.CallSuper
import androidx.annotation.MainThread
import androidx.annotation.WorkerThread
import androidx.paging.PagingSource
import com.qq.ac.android.utils.LogUtil

abstract class ComicBasePagingSource<Key : Any, Value : Any> : PagingSource<Key, Value>() {

    private val lock = Object()
    private var refreshLoading: Boolean = false

    companion object {
        private const val TAG = "ComicBasePagingSource"
    }

    /**
     * 结束刷新加载并唤醒等待中的线程；reachedEnd 为 true 时延迟一帧后再结束
     */
    @MainThread
    @CallSuper
    protected open fun onRefreshLoaded(reachedEnd: Boolean) {
        synchronized(lock) {
            // Returns early when no refresh is pending, so extra calls do nothing.
            if (!refreshLoading) return
        }
        // When the end is reached, the release runs in a Choreographer frame callback delayed by
        // 16 ms, so waiters resume no earlier than a later frame.
        if (reachedEnd) {
            if (Log.isLoggable(TAG, Log.DEBUG)) LogUtil.i(TAG, "onRefreshLoaded: post")
            // 等待一帧
            Choreographer.getInstance().postFrameCallbackDelayed({
                synchronized(lock) {
                    refreshLoading = false
                    lock.notifyAll()
                }
                if (Log.isLoggable(TAG, Log.DEBUG)) LogUtil.i(TAG, "onRefreshLoaded finish")
            }, 16)
        } else {
            synchronized(lock) {
                refreshLoading = false
                lock.notifyAll()
            }
            if (Log.isLoggable(TAG, Log.DEBUG)) LogUtil.i(TAG, "onRefreshLoaded: $reachedEnd")
        }
    }

    protected fun startRefreshLoad() {
        if (Log.isLoggable(TAG, Log.DEBUG)) Log.d(TAG, "startRefreshLoad: $refreshLoading")
        synchronized(lock) {
            refreshLoading = true
        }
    }

    /**
     * 阻塞当前线程，直到刷新加载结束
     */
    @WorkerThread
    protected fun waitRefreshLoad() {
        if (Log.isLoggable(TAG, Log.DEBUG)) Log.d(TAG, "waitRefreshLoad: $refreshLoading")
        synchronized(lock) {
            // The flag is checked again after each wake, so a spurious wakeup leaves the thread
            // waiting until the flag is actually cleared.
            while (refreshLoading) {
                lock.wait()
            }
        }
        if (Log.isLoggable(TAG, Log.DEBUG)) Log.d(TAG, "waitRefreshLoad: wait finish")
    }
}
