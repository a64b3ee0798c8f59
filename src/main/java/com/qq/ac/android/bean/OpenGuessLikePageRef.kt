package com.qq.ac.android.bean

import android.app.Activity

/**
 * @Description:OpenGuessLikePageRef
 */
internal class OpenGuessLikePageRef constructor(val process: JumpProcessor) : (Activity, ViewJumpAction, String?, Any?) -> Unit {
    /**
     * Same target as OpenGuessLikePageAltRef; both call openGuessLikePage unchanged.
     */
    override fun invoke(p1: Activity, p2: ViewJumpAction, p3: String?, p4: Any?) {
        process.openGuessLikePage(p1,p2,p3,p4)
    }
}
