/*
 * Opens the user decoration page, deriving its flag from the raw target string.
 */
package com.qq.ac.android.bean

import android.app.Activity
import com.qq.ac.android.decoration.mine.UserDecorationActivity

/**
 * 我的装扮
 */
object UserDecorationFlagJumpHandler : (Activity, ViewJumpAction, String?, Any?) -> Unit {

    override fun invoke(activity: Activity, viewAction: ViewJumpAction, target: String?, postback: Any?) {
        // Only the exact target "1" sets the flag to true; null, "0" or "true" all give false.
        UserDecorationActivity.launch(activity, flag = target == "1")
    }
}
