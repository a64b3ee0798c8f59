/*
 * Opens the hot topic page for the tag id carried in the action params; a null params passes a
 * null tag.
 */
package com.qq.ac.android.bean

import android.app.Activity
import app.dialog2.JumpHelper

object JumpProcessorGetCommonJumpMap1_29 : (Activity, ViewJumpAction, String?, Any?) -> Unit {
    override fun invoke(activity: Activity, viewAction: ViewJumpAction, value: String?, extra: Any?) {
        val action = viewAction.params
        JumpHelper.openHotTopic(activity, action?.tagId)
    }
}
