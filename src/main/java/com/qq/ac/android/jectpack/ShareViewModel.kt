/*
 * A ViewModel base that counts how often the factory hands it out through acquire; when onCleared
 * brings that count to zero, it runs the supplied callback so its shared cache entry is dropped.
 */
package com.qq.ac.android.jectpack

import androidx.lifecycle.ViewModel

import java.util.concurrent.atomic.AtomicInteger

/**
 * 自定义ViewModel，引用计数
 */
open class ShareViewModel(private val onShareCleared: Runnable) : ViewModel() {
    private val refCount = AtomicInteger(0)
    override fun onCleared() {
        release()
    }

    /**
     * 手动通知清除自己在ShareViewModelFactory中的缓存
     */
    open fun notifyCleared() {
        onShareCleared.run()
    }

    fun acquire(): Int {
        return refCount.incrementAndGet()
    }

    private fun release(): Int {
        val ret = refCount.decrementAndGet()
        if (ret == 0) {
            notifyCleared()
        } else if (ret < 0) {
            // A count below zero means more clears than acquires. It is reset to 0, and the
            // callback is not run again.
            refCount.set(0)
            return 0
        }
        return ret
    }
}
