/*
 * Adapts a JumpProcessor to a function type whose invocation forwards to openComicHistoryListPage.
 */
package com.qq.ac.android.bean

import android.app.Activity

/**
 * @Description:OpenComicHistoryListPageRef
 */
internal class OpenComicHistoryListPageRef constructor(val process: JumpProcessor) : (Activity, ViewJumpAction, String?, Any?) -> Unit {
    /**
     * The action must be non-null, while fromId and extra may be null.
     */
    override fun invoke(activity: Activity, action: ViewJumpAction, fromId: String?, extra: Any?) {
        process.openComicHistoryListPage(activity,action,fromId,extra)
    }
}
