package com.qq.ac.android.bean

import android.app.Activity
import fp.ActionInvoker

class JumpProcessorGetCommonJumpMap1_3(private val receiver: JumpProcessor) : ActionInvoker {
    /**
     * Forwards the jump with all its arguments to receiver.openBookShelf.
     */
    override fun invoke(activity: Activity, viewAction: ViewJumpAction, value: String?, extra: Any?) {
        receiver.openBookShelf(activity, viewAction, value, extra)
    }
}
