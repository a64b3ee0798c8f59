/*
 * Adapts a JumpProcessor to a function type that calls openGuessLikePage, the same target as
 * OpenGuessLikePageRef.
 */
package com.qq.ac.android.bean

import android.app.Activity

/**
 * @Description:OpenGuessLikePageAltRef
 */
internal class OpenGuessLikePageAltRef constructor(val process: JumpProcessor) : (Activity, ViewJumpAction, String?, Any?) -> Unit {
    /**
     * The action must be non-null, while fromId and extra may be null.
     */
    override fun invoke(activity: Activity, action: ViewJumpAction, fromId: String?, extra: Any?) {
        process.openGuessLikePage(activity,action,fromId,extra)
    }
}
