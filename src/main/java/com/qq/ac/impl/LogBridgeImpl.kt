/*
 * Routes log calls from the crypto proxy's sink into Logger, choosing the method from
 * android.util.Log priority values.
 */
package com.qq.ac.impl

import android.util.Log
import app.crypto.proxy.LogSink as LogBridge
import logging.Logger

class LogBridgeImpl : LogBridge {
    override fun log(level: Int, tag: String, msg: String) {
        when (level) {
            Log.INFO -> Logger.i(tag, msg)
            // Any other level, including WARN and VERBOSE, is logged as debug.
            Log.ERROR -> Logger.e(tag, msg)
            else -> Logger.d(tag, msg)
        }
    }
}
