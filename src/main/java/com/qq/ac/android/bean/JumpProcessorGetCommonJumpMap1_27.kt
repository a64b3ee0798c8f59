/*
 * Opens the hot topic page with an empty string instead of a tag id, ignoring all jump arguments.
 */
package com.qq.ac.android.bean

import android.app.Activity
import app.dialog2.JumpHelper

object JumpProcessorGetCommonJumpMap1_27 : (Activity, ViewJumpAction, String?, Any?) -> Unit {
    override fun invoke(activity: Activity, viewAction: ViewJumpAction, value: String?, extra: Any?) {
        JumpHelper.openHotTopic(activity, "")
    }
}
