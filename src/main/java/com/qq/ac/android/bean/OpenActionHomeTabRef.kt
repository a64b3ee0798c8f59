package com.qq.ac.android.bean

import android.app.Activity

/**
 * @Description:OpenActionHomeTabRef
 */
internal class OpenActionHomeTabRef constructor(val process: JumpProcessor) : (Activity, ViewJumpAction?, String?, Any?) -> Unit {
    /**
     * Accepts a null action and passes it as is to openActionHomeTab.
     */
    override fun invoke(p1: Activity, p2: ViewJumpAction?, p3: String?, p4: Any?) {
        process.openActionHomeTab(p1,p2,p3,p4)
    }
}
