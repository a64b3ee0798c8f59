/*
 * Lets openComicClassify be stored and called as a plain four-argument function value.
 */
package com.qq.ac.android.bean

import android.app.Activity

internal class OpenComicClassifyRef constructor(val process: JumpProcessor) : (Activity, ViewJumpAction?, String?, Any?) -> Unit {
    /**
     * A null action is accepted and forwarded as is.
     */
    override fun invoke(activity: Activity, action: ViewJumpAction?, fromId: String?, extra: Any?) {
        process.openComicClassify(activity,action,fromId,extra)
    }
}
