package com.qq.ac.android.pag

import android.os.Handler
import android.os.Looper
import android.os.Message

/**
 * Delivers the load results that PAGManager posts (message 0) on the looper it is given.
 */
class MainHandler(looper: Looper) : Handler(looper) {
    override fun handleMessage(msg: Message) {
        (msg.obj as? PagResultTask)?.notifyListeners()
    }
}
