/*
 * Implements the jump function type by passing all four arguments unchanged to
 * JumpProcessor.openFlutterPageWithLogin.
 */
package com.qq.ac.android.bean

import android.app.Activity

internal class FlutterLoginJump(private val jumpProcessor: JumpProcessor) : (Activity, ViewJumpAction, String?, Any?) -> Unit {
    override fun invoke(activity: Activity, viewAction: ViewJumpAction, arg: String?, extra: Any?) {
        jumpProcessor.openFlutterPageWithLogin(activity, viewAction, arg, extra)
    }
}
