package com.qq.ac.android.bean

import android.app.Activity
import fp.ActionInvoker

/**
 * Delegates every argument, as received, to openGuessLikeRecommendPage on the receiver.
 */
class JumpProcessorGetCommonJumpMap1_22(private val receiver: JumpProcessor) : ActionInvoker {
    override fun invoke(activity: Activity, viewAction: ViewJumpAction, value: String?, extra: Any?) {
        receiver.openGuessLikeRecommendPage(activity, viewAction, value, extra)
    }
}
