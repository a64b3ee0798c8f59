package com.qq.ac.android.bean

import android.app.Activity
import handler.JumpActionHandler

internal class FlutterLoginJump(private val jumpProcessor: JumpProcessor) : JumpActionHandler {
    override fun invoke(activity: Activity, viewAction: ViewJumpAction, arg: String?, extra: Any?) {
        // Passes all arguments unchanged to the processor's openFlutterPageWithLogin.
        jumpProcessor.openFlutterPageWithLogin(activity, viewAction, arg, extra)
    }
}
