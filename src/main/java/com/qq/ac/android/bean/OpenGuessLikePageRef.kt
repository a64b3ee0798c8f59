/*
 * Adapts a JumpProcessor to a function type whose invocation forwards to openGuessLikePage.
 */
package com.qq.ac.android.bean

import android.app.Activity

/**
 * @Description:OpenGuessLikePageRef
 */
internal class OpenGuessLikePageRef constructor(val process: JumpProcessor) : (Activity, ViewJumpAction, String?, Any?) -> Unit {
    /**
     * Behaves identically to OpenGuessLikePageAltRef.invoke, and the action must be non-null.
     */
    override fun invoke(activity: Activity, action: ViewJumpAction, fromId: String?, extra: Any?) {
        process.openGuessLikePage(activity,action,fromId,extra)
    }
}
