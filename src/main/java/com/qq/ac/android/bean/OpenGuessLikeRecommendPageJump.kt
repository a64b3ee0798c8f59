/*
 * Forwards the guess-you-like jump to the JumpProcessor supplied at construction, passing all four
 * arguments unchanged.
 */
package com.qq.ac.android.bean

import android.app.Activity

//猜你喜欢
class OpenGuessLikeRecommendPageJump(private val receiver: JumpProcessor): (Activity, ViewJumpAction, String?, Any?) -> Unit {
    override fun invoke(
        activity: Activity,
        viewAction: ViewJumpAction,
        source: String?,
        data: Any?
    ) {
        receiver.openGuessLikeRecommendPage(activity, viewAction, source, data)
    }
}
