/*
 * Implements the jump function type by passing all four arguments unchanged to
 * JumpProcessor.openHomeCartoonTab.
 */
package com.qq.ac.android.bean

import android.app.Activity

internal class HomeCartoonTabJump(private val jumpProcessor: JumpProcessor) : (Activity, ViewJumpAction, String?, Any?) -> Unit {
    override fun invoke(activity: Activity, viewAction: ViewJumpAction, arg: String?, extra: Any?) {
        jumpProcessor.openHomeCartoonTab(activity, viewAction, arg, extra)
    }
}
