package com.qq.ac.android.bean

import android.app.Activity

/**
 * @Description:OpenGuessLikePageAltRef
 */
internal class OpenGuessLikePageAltRef constructor(val process: JumpProcessor) : (Activity, ViewJumpAction, String?, Any?) -> Unit {
    /**
     * Behaves identically to OpenGuessLikePageRef; both forward unchanged to openGuessLikePage.
     */
    override fun invoke(p1: Activity, p2: ViewJumpAction, p3: String?, p4: Any?) {
        process.openGuessLikePage(p1,p2,p3,p4)
    }
}
