/*
 * Jump handler that ignores the action, value and extra, and hands only the activity to
 * JumpHelper.openSetting.
 */
package com.qq.ac.android.bean

import android.app.Activity
import app.dialog2.JumpHelper

internal object CommonJumpMapAction53: (Activity, ViewJumpAction, String?, Any?) -> Unit {
    override fun invoke(activity: Activity, viewAction: ViewJumpAction, value: String?, extra: Any?) {
        JumpHelper.openSetting(activity)
    }
}
