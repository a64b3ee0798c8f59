package com.qq.ac.android.bean

import android.app.Activity
import fp.ActionInvoker
import app.dialog2.JumpHelper

object JumpProcessorGetCommonJumpMap1_27 : ActionInvoker {
    override fun invoke(activity: Activity, viewAction: ViewJumpAction, value: String?, extra: Any?) {
        // Params and value are ignored; the tag argument is always an empty string.
        JumpHelper.openHotTopic(activity, "")
    }
}
