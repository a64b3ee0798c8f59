package com.qq.ac.android.bean

import android.app.Activity

/**
 * @Description:OpenComicRankRef
 */
internal class OpenComicRankRef constructor(val process: JumpProcessor) : (Activity, ViewJumpAction?, String?, Any?) -> Unit {
    /**
     * Passes all four arguments unchanged to openComicRank; the action may be null.
     */
    override fun invoke(p1: Activity, p2: ViewJumpAction?, p3: String?, p4: Any?) {
        process.openComicRank(p1,p2,p3,p4)
    }
}
