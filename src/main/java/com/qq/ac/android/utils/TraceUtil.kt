/*
 * Wraps AndroidX TraceCompat sections behind the single TRACE_ENABLED switch; while it is false,
 * every method skips tracing and traceSection just runs its block.
 */
package com.qq.ac.android.utils

import androidx.core.os.TraceCompat
import kotlin.jvm.JvmStatic

object TraceUtil {

    private val TRACE_ENABLED = false

    @JvmStatic
    fun beginTrace(methodName: String?) {
        if (TRACE_ENABLED) {
            TraceCompat.beginSection(methodName!!)
        }
    }

    @JvmStatic
    fun endTrace() {
        if (TRACE_ENABLED) {
            TraceCompat.endSection()
        }
    }

    @JvmStatic
    fun isTraceEnabled(): Boolean {
        return TRACE_ENABLED
    }

    /**
     * Begin and end use the same check, so sections stay paired; when enabled, the block's
     * wall-clock time is also logged in milliseconds.
     */
    inline fun traceSection(methodName: String?, method: () -> Unit) {
        var startTime = 0L
        if (isTraceEnabled()) {
            TraceCompat.beginSection(methodName!!)
            startTime = System.currentTimeMillis()
        }
        method()
        if (isTraceEnabled()) {
            val interval = System.currentTimeMillis() - startTime
            LogUtil.debug("TraceUtil", methodName + " time " + interval + " ms")
            TraceCompat.endSection()
        }
    }
}
