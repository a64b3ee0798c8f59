/*
 * Forwards editor log calls to LogsManager: a() logs the message plus the throwable's stack trace
 * as an error, and log() logs at debug.
 */
package com.qq.ac.android.richeditor.edittext

import app.log.LogsManager

/**
 * 编辑器日志
 */
class RichEditorLogger : es.a_2.b_2 {
    private val tag = "RichEditorLogger"

    override fun a(
        tr: Throwable,
        message: String,
    ) {
        LogsManager.error(tag, "$message\n${tr.stackTraceToString()}")
    }

    override fun log(message: String) {
        LogsManager.debug(tag, message)
    }
}
