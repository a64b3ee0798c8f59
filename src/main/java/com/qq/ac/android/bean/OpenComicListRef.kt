/*
 * Adapts a JumpProcessor to a function type, so invoking it calls openComicList with the same
 * arguments.
 */
package com.qq.ac.android.bean

import android.app.Activity

/**
 * @Description:OpenComicListRef
 */
internal class OpenComicListRef constructor(val process: JumpProcessor) : (Activity, ViewJumpAction, String?, Any?) -> Unit {
    /**
     * The action is required, while fromId and extra may be null.
     */
    override fun invoke(activity: Activity, action: ViewJumpAction, fromId: String?, extra: Any?) {
        process.openComicList(activity,action,fromId,extra)
    }
}
