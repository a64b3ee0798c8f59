/*
 * A ViewModel kept alive by a reference count across owners. Each factory hand-out calls acquire
 * and each owner's onCleared calls release. With two owners the count is 2, and only the second
 * clearing reaches 0 and calls finish.
 */
package com.qq.ac.android.jectpack.viewmodel

import androidx.annotation.CallSuper
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import java.util.concurrent.atomic.AtomicInteger

open class ShareViewModel : ViewModel() {

    /**
     * Must be set before finish runs, or reading it throws. The factories set it on every
     * hand-out.
     */
    lateinit var mOnShareCleared: Runnable

    var key: String? = null
    var id: String? = null
    private var done = false

    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    private var refCount = AtomicInteger(0)

    fun release(): Int {
        var count = refCount.decrementAndGet()
        if (count == 0) {
            finish()
        } else if (count < 0) {
            refCount.set(0)
            count = 0
        }
        return count
    }

    override fun onCleared() {
        release()
    }

    fun acquire(): Int {
        return refCount.incrementAndGet()
    }

    @CallSuper
    open fun finish() {
        scope.coroutineContext.cancel()
        mOnShareCleared.run()
        done = true
    }

    fun isDone() = done
}
