/*
 * Adapts a JumpProcessor to a function type whose invocation calls openComicClassifyRank with its
 * four arguments in order.
 */
package com.qq.ac.android.bean

import android.app.Activity

/**
 * @Description:OpenComicClassifyRankRef
 */
internal class OpenComicClassifyRankRef constructor(val process: JumpProcessor) : (Activity, ViewJumpAction, String?, Any?) -> Unit {
    /**
     * The action is non-null, while fromId and extra may be null.
     */
    override fun invoke(activity: Activity, action: ViewJumpAction, fromId: String?, extra: Any?) {
        process.openComicClassifyRank(activity,action,fromId,extra)
    }
}
