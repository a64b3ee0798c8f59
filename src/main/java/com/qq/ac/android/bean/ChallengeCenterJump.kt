/*
 * Opens ChallengeCenterActivity on the tab named by the action's tabKey, ignoring arg and extra.
 */
package com.qq.ac.android.bean

import android.app.Activity
import com.qq.ac.android.challenge.ChallengeCenterActivity

internal object ChallengeCenterJump : (Activity, ViewJumpAction, String?, Any?) -> Unit {
    override fun invoke(activity: Activity, viewAction: ViewJumpAction, arg: String?, extra: Any?) {
        // A missing params or tabKey falls back to an empty string.
        val selectedTabKey = viewAction.params?.tabKey ?: ""
        ChallengeCenterActivity.start(activity, selectedTabKey)
    }
}
