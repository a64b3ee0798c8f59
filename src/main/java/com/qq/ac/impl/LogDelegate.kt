/*
 * Routes LogSink messages to LogsManager by Android priority. DEBUG, INFO and ERROR map directly,
 * and every other level, such as VERBOSE or WARN, is logged as debug.
 */
package com.qq.ac.impl

import android.util.Log
import app.log.LogsManager
import app.crypto.proxy.LogSink

class LogDelegate : LogSink {
    override fun log(priority: Int, tag: String, msg: String) {
        when (priority) {
            Log.DEBUG -> LogsManager.debug(tag, msg)
            Log.INFO -> LogsManager.info(tag, msg)
            Log.ERROR -> LogsManager.error(tag, msg)
            else -> LogsManager.debug(tag, msg)
        }
    }
}
