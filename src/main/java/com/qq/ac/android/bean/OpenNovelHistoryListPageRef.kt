package com.qq.ac.android.bean

import android.app.Activity

/**
 * @Description:OpenNovelHistoryListPageRef
 */
internal class OpenNovelHistoryListPageRef constructor(val process: JumpProcessor) : (Activity, ViewJumpAction, String?, Any?) -> Unit {
    /**
     * Passes the required action plus the optional string and payload to openNovelHistoryListPage.
     */
    override fun invoke(p1: Activity, p2: ViewJumpAction, p3: String?, p4: Any?) {
        process.openNovelHistoryListPage(p1,p2,p3,p4)
    }
}
