/*
 * Replaces the main looper's message logger with one that forwards each line to the previous
 * logger and then asks the view model to preload a picture. After the first successful preload it
 * puts the previous logger back. Construction captures that logger, so installLogging must come
 * after it.
 */
package com.qq.ac.android.reader.comic.util

import android.os.Looper
import android.util.Printer
import com.qq.ac.android.reader.comic.viewmodel.ComicReaderViewModel
import com.qq.ac.android.utils.ReflectUtil

/**
 * 拦截主线程消息日志
 */
class MainLooperLogInterceptor(private val viewModel: ComicReaderViewModel) : Printer {
    private var originalPrinter: Printer? = null

    init {
        // If mLogging cannot be read as a Printer, originalPrinter stays null, and restoring then
        // turns message logging off.
        val loggingObj = ReflectUtil.getFieldValue(Looper.getMainLooper(), "mLogging")
        if (loggingObj is Printer) {
            originalPrinter = loggingObj
        }
    }

    fun restoreLogging() {
        Looper.getMainLooper().setMessageLogging(originalPrinter)
    }

    fun installLogging() {
        Looper.getMainLooper().setMessageLogging(this)
    }

    override fun println(message: String?) {
        originalPrinter?.println(message)
        val loaded = viewModel.preloadPicture()
        // A false result keeps the hook in place, retrying on every logged message.
        if (loaded) {
            restoreLogging()
        }
    }
}
