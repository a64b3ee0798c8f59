/*
 * Opens the user decoration page with the target id from the jump params converted to an int.
 */
package com.qq.ac.android.bean

import android.app.Activity
import com.qq.ac.android.decoration.mine.UserDecorationActivity
import com.qq.ac.android.utils.StringUtils3

/**
 * 我的装扮
 */
object UserDecorationJumpHandler : (Activity, ViewJumpAction, String?, Any?) -> Unit {

    override fun invoke(activity: Activity, viewAction: ViewJumpAction, target: String?, postback: Any?) {
        // The target id is null when params is absent, and it is handed as it stands to
        // StringUtils3.toIntOrZero.
        UserDecorationActivity.launch(activity, StringUtils3.toIntOrZero(viewAction.params?.targetId))
    }
}
