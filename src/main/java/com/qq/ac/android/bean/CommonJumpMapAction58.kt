/*
 * Opens the user's decoration screen with a decoration id read from the action's targetId.
 */
package com.qq.ac.android.bean

import android.app.Activity
import com.qq.ac.android.decoration.mine.UserDecorationActivity
import com.qq.ac.android.utils.StringUtils

internal object CommonJumpMapAction58: (Activity, ViewJumpAction, String?, Any?) -> Unit {
    override fun invoke(activity: Activity, viewAction: ViewJumpAction, value: String?, extra: Any?) {
        // targetId is read as an Int through StringUtils.toIntOrZero, and the launch goes ahead
        // whatever that returns.
        UserDecorationActivity.launcher.start(activity, decoration_id = StringUtils.toIntOrZero(viewAction.params?.targetId))
    }
}
