package com.qq.ac.android.bean

import android.app.Activity
import handler.JumpActionHandler

internal class HomeCartoonTabJump(private val jumpProcessor: JumpProcessor) : JumpActionHandler {
    override fun invoke(activity: Activity, viewAction: ViewJumpAction, arg: String?, extra: Any?) {
        // Everything is handed to the shared processor, including arg and extra.
        jumpProcessor.openHomeCartoonTab(activity, viewAction, arg, extra)
    }
}
