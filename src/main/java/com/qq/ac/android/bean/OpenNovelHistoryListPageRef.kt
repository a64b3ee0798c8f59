/*
 * Adapts a JumpProcessor to a function type, so invoking it calls openNovelHistoryListPage with
 * the same arguments.
 */
package com.qq.ac.android.bean

import android.app.Activity

/**
 * @Description:OpenNovelHistoryListPageRef
 */
internal class OpenNovelHistoryListPageRef constructor(val process: JumpProcessor) : (Activity, ViewJumpAction, String?, Any?) -> Unit {
    /**
     * The action must be non-null, while fromId and extra may be null.
     */
    override fun invoke(activity: Activity, action: ViewJumpAction, fromId: String?, extra: Any?) {
        process.openNovelHistoryListPage(activity,action,fromId,extra)
    }
}
