/*
 * Adapts the jump callback to JumpProcessor.openWebViewPage, passing all four arguments unchanged
 * to the held receiver.
 */
package com.qq.ac.android.bean

import android.app.Activity

class JumpProcessorGetCommonJumpMap1_32(private val receiver: JumpProcessor) : (Activity, ViewJumpAction, String?, Any?) -> Unit {
    override fun invoke(activity: Activity, viewAction: ViewJumpAction, value: String?, extra: Any?) {
        receiver.openWebViewPage(activity, viewAction, value, extra)
    }
}
