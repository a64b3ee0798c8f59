package com.qq.ac.android.bean

import android.app.Activity
import handler.JumpActionHandler

internal class WeexPageJump51(private val jumpProcessor: JumpProcessor) : JumpActionHandler {
    override fun invoke(activity: Activity, viewAction: ViewJumpAction, arg: String?, extra: Any?) {
        // Passes all arguments unchanged to openWeexPage, like the other Weex handlers.
        jumpProcessor.openWeexPage(activity, viewAction, arg, extra)
    }
}
