/*
 * Decides once, from the application's debuggable flag, whether a Throwable thrown inside a
 * guarded block is rethrown or only printed, and applies that rule to blocks run inline or handed
 * to an Executor. initGuard sets the flag a single time, later calls keep the first result, and if
 * reading the flag throws, the flag becomes false.
 */
package com.tencent.tddiag.util

import android.content.Context
import android.content.pm.ApplicationInfo
import java.util.concurrent.Executor

internal object GuardUtil {

    @Volatile
    private var _debug: Boolean? = null
    val debug: Boolean?
        get() = _debug

    fun initGuard(context: Context) {
        // Only the first call that finds no value writes one, so later contexts never change the
        // result.
        if (_debug == null) {
            _debug = try {
                context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
            } catch (t: Throwable) {
                false
            }
        }
    }

    // 未初始化或调试包时直接抛出异常，仅在确认非调试包时吞掉异常
    fun <T> T.runGuarded(block: T.() -> Unit) {
        try {
            block()
        } catch (t: Throwable) {
            if (_debug != false) {
                throw t
            } else {
                t.printStackTrace()
            }
        }
    }

    fun runGuarded(executor: Executor, block: () -> Unit) {
        executor.execute {
            try {
                block()
            } catch (t: Throwable) {
                if (_debug != false) {
                    // This rethrow happens on the executor's thread, so it never reaches the
                    // caller of runGuarded.
                    throw t
                } else {
                    t.printStackTrace()
                }
            }
        }
    }

}
