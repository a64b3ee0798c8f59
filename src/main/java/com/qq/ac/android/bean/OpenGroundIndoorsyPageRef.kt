package com.qq.ac.android.bean

import android.app.Activity

/**
 * @Description:OpenGroundIndoorsyPageRef
 */
internal class OpenGroundIndoorsyPageRef constructor(val process: JumpProcessor) : (Activity, ViewJumpAction, String?, Any?) -> Unit {
    /**
     * Same target as OpenGroundIndoorsyPageAltRef; both pass arguments unchanged to
     * openGroundIndoorsyPage.
     */
    override fun invoke(p1: Activity, p2: ViewJumpAction, p3: String?, p4: Any?) {
        process.openGroundIndoorsyPage(p1,p2,p3,p4)
    }
}
