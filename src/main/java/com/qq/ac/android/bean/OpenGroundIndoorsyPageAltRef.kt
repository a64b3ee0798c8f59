package com.qq.ac.android.bean

import android.app.Activity

/**
 * @Description:OpenGroundIndoorsyPageAltRef
 */
internal class OpenGroundIndoorsyPageAltRef constructor(val process: JumpProcessor) : (Activity, ViewJumpAction, String?, Any?) -> Unit {
    /**
     * Behaves identically to OpenGroundIndoorsyPageRef; both call openGroundIndoorsyPage with the
     * same arguments.
     */
    override fun invoke(p1: Activity, p2: ViewJumpAction, p3: String?, p4: Any?) {
        process.openGroundIndoorsyPage(p1,p2,p3,p4)
    }
}
