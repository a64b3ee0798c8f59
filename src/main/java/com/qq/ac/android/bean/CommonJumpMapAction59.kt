/*
 * Opens the user's decoration screen and sets its get-click flag from the jump value.
 */
package com.qq.ac.android.bean

import android.app.Activity
import com.qq.ac.android.decoration.mine.UserDecorationActivity

internal object CommonJumpMapAction59: (Activity, ViewJumpAction, String?, Any?) -> Unit {
    override fun invoke(activity: Activity, viewAction: ViewJumpAction, value: String?, extra: Any?) {
        // Only the exact string "1" sets actionGetClick; null, "0" or " 1" all give false.
        UserDecorationActivity.launcher.start(activity, actionGetClick = value == "1")
    }
}
