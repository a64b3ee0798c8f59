/*
 * Adapts a JumpProcessor to a function type, so invoking it calls openDraftIndex with the same
 * arguments.
 */
package com.qq.ac.android.bean

import android.app.Activity

/**
 * @Description:OpenDraftIndexRef
 */
internal class OpenDraftIndexRef constructor(val process: JumpProcessor) : (Activity, ViewJumpAction, String?, Any?) -> Unit {
    /**
     * The action must be non-null, while fromId and extra may be null.
     */
    override fun invoke(activity: Activity, action: ViewJumpAction, fromId: String?, extra: Any?) {
        process.openDraftIndex(activity,action,fromId,extra)
    }
}
