package com.qq.ac.android.bean

import android.app.Activity

/**
 * @Description:OpenComicClassifyRankRef
 */
internal class OpenComicClassifyRankRef constructor(val process: JumpProcessor) : (Activity, ViewJumpAction, String?, Any?) -> Unit {
    /**
     * Unlike the rank and classify wrappers, the action here is non-null.
     */
    override fun invoke(p1: Activity, p2: ViewJumpAction, p3: String?, p4: Any?) {
        process.openComicClassifyRank(p1,p2,p3,p4)
    }
}
