/*
 * Stateless handler opening a Youzan page with the action's url and title, either possibly null.
 */
package com.qq.ac.android.bean

import android.app.Activity
import app.dialog2.JumpHelper

internal object JumpProcessorCommonJumpMapOpenYouzanPage1 : (Activity, ViewJumpAction, String?, Any?) -> Unit {
    override fun invoke(activity: Activity, viewAction: ViewJumpAction, extra: String?, report: Any?) {
        JumpHelper.openYouzanPage(activity, viewAction.params?.url, viewAction.params?.title)
    }
}
