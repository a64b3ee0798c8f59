/*
 * Opens the special gifts page on a tab taken from the params' tabKey, which is converted with
 * toIntOrZero before the call.
 */
package com.qq.ac.android.bean

import android.app.Activity
import com.qq.ac.android.utils.StringFormatUtils2
import app.dialog2.JumpHelper

object JumpProcessorGetCommonJumpMap1_30 : (Activity, ViewJumpAction, String?, Any?) -> Unit {
    override fun invoke(activity: Activity, viewAction: ViewJumpAction, value: String?, extra: Any?) {
        val action = viewAction.params
        JumpHelper.openSpecialGifts(activity, StringFormatUtils2.toIntOrZero(action?.tabKey))
    }
}
