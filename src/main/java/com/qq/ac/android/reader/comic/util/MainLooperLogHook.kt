package com.qq.ac.android.reader.comic.util

import android.os.Looper
import android.util.Printer
import com.qq.ac.android.reader.comic.viewmodel.ComicReaderViewModel
import com.qq.ac.android.utils.ReflectUtil

/**
 * 处理主线程的消息日志
 */
class MainLooperLogHook(private val viewModel: ComicReaderViewModel) : Printer {

    private var messagePrinter: Printer? = null

    /**
     * Keeps whatever printer the main looper already had, so its output still arrives and it can
     * be reinstalled later. Stays null if the field is not a Printer.
     */
    init {
        val mLogging = ReflectUtil.getFieldValue(Looper.getMainLooper(), "mLogging")
        if (mLogging is Printer) {
            messagePrinter = mLogging
        }
    }

    fun restoreMessageLogging() {
        Looper.getMainLooper().setMessageLogging(messagePrinter)
    }

    fun installMessageLogging() {
        Looper.getMainLooper().setMessageLogging(this)
    }

    override fun println(x: String?) {
        messagePrinter?.println(x)
        // The previous printer gets each message first. Each message offers the view model's
        // pending first picture to the preloader; once it has been preloaded, the previous
        // printer is put back and this hook stops receiving messages.
        if (viewModel.preloadPicture()) {
            restoreMessageLogging()
        }
    }

}
