/*
 * Adapts a JumpProcessor to a function type whose invocation forwards to openComicRank.
 */
package com.qq.ac.android.bean

import android.app.Activity

/**
 * @Description:OpenComicRankRef
 */
internal class OpenComicRankRef constructor(val process: JumpProcessor) : (Activity, ViewJumpAction?, String?, Any?) -> Unit {
    /**
     * Unlike most of these adapters, this one accepts a null action and passes it on.
     */
    override fun invoke(activity: Activity, action: ViewJumpAction?, fromId: String?, extra: Any?) {
        process.openComicRank(activity,action,fromId,extra)
    }
}
