/*
 * Adapts the four-argument jump callback to JumpProcessor.openLoginPage, passing activity, action,
 * value and extra unchanged to the held receiver.
 */
package com.qq.ac.android.bean

import android.app.Activity

class JumpProcessorGetCommonJumpMap1_21(private val receiver: JumpProcessor) : (Activity, ViewJumpAction, String?, Any?) -> Unit {
    override fun invoke(activity: Activity, viewAction: ViewJumpAction, value: String?, extra: Any?) {
        receiver.openLoginPage(activity, viewAction, value, extra)
    }
}
