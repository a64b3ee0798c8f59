package com.qq.ac.android.bean

import android.app.Activity

/**
 * @Description:OpenComicListRef
 */
internal class OpenComicListRef constructor(val process: JumpProcessor) : (Activity, ViewJumpAction, String?, Any?) -> Unit {
    /**
     * Forwards unchanged to openComicList; callers must supply a non-null action.
     */
    override fun invoke(p1: Activity, p2: ViewJumpAction, p3: String?, p4: Any?) {
        process.openComicList(p1,p2,p3,p4)
    }
}
