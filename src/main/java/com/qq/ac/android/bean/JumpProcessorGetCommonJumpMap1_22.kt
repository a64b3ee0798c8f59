/*
 * Adapts the four-argument jump callback to JumpProcessor.openGuessLikeRecommendPage, passing
 * every argument unchanged to the held receiver.
 */
package com.qq.ac.android.bean

import android.app.Activity

class JumpProcessorGetCommonJumpMap1_22(private val receiver: JumpProcessor) : (Activity, ViewJumpAction, String?, Any?) -> Unit {
    override fun invoke(activity: Activity, viewAction: ViewJumpAction, value: String?, extra: Any?) {
        receiver.openGuessLikeRecommendPage(activity, viewAction, value, extra)
    }
}
