/*
 * Runs a Runnable at once when called on the main thread and otherwise queues it on the main
 * looper, so it always executes on the main thread.
 */
package com.qq.ac.tuiacbase.util

import android.os.Handler
import android.os.Looper

object MainThreadRunner {
    private fun isMainThread() = Looper.getMainLooper() == Looper.myLooper()
    private val mainHandler = Handler(Looper.getMainLooper())
    @JvmStatic
    fun post(r: Runnable) {
        if (isMainThread()) {
            r.run()
        } else {
            mainHandler.post(r)
        }
    }
}
