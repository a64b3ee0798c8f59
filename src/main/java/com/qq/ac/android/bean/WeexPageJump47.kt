/*
 * Forwards all four arguments unchanged to JumpProcessor.openWeexPage, with the same body as the
 * other WeexPageJump classes.
 */
package com.qq.ac.android.bean

import android.app.Activity

internal class WeexPageJump47(private val jumpProcessor: JumpProcessor) : (Activity, ViewJumpAction, String?, Any?) -> Unit {
    override fun invoke(activity: Activity, viewAction: ViewJumpAction, arg: String?, extra: Any?) {
        jumpProcessor.openWeexPage(activity, viewAction, arg, extra)
    }
}
