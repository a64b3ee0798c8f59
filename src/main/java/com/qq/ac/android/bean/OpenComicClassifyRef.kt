package com.qq.ac.android.bean

import android.app.Activity

internal class OpenComicClassifyRef constructor(val process: JumpProcessor) : (Activity, ViewJumpAction?, String?, Any?) -> Unit {
    /**
     * Passes all four arguments unchanged to openComicClassify; the action may be null.
     */
    override fun invoke(p1: Activity, p2: ViewJumpAction?, p3: String?, p4: Any?) {
        process.openComicClassify(p1,p2,p3,p4)
    }
}
