/*
 * Implements the pandoraex ILogger interface by forwarding each level to LogUtil, prefixing every
 * tag with a fixed marker; three-argument variants route through LogUtil's debug and info
 * overloads.
 */
package com.qq.ac.pandora.monitor

import com.qq.ac.android.utils.LogUtil
import com.tencent.qmethod.pandoraex.api.ILogger

class MonitorLogger : ILogger {

    /**
     * Concatenated before the caller's tag, so a null tag prints as "MonitorLogger: null".
     */
    private val TAG = "MonitorLogger: "

    override fun d(tag: String?, message: String?) {
        LogUtil.d(TAG + tag, message)
    }

    override fun d(tag: String?, message: String?, throwable: Throwable?) {
        LogUtil.debug(TAG + tag, message, throwable)
    }

    override fun e(tag: String?, message: String?) {
        LogUtil.e(TAG + tag, message)
    }

    override fun e(tag: String?, message: String?, throwable: Throwable?) {
        LogUtil.e(TAG + tag, message, throwable)
    }

    override fun i(tag: String?, message: String?) {
        LogUtil.i(TAG + tag, message)
    }

    override fun i(tag: String?, message: String?, throwable: Throwable?) {
        LogUtil.info(TAG + tag, message, throwable)
    }
}
