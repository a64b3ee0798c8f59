/*
 * Opens the decoration detail screen for the decoration whose id is taken from the action's
 * targetId.
 */
package com.qq.ac.android.bean

import android.app.Activity
import com.qq.ac.android.decoration.detail.DecorationDetailActivity

internal object CommonJumpMapAction55: (Activity, ViewJumpAction, String?, Any?) -> Unit {
    override fun invoke(activity: Activity, viewAction: ViewJumpAction, value: String?, extra: Any?) {
        // Nothing starts when params or targetId is null or not a Long, so "12a" is dropped while
        // "12" launches id 12.
        viewAction.params?.targetId?.toLongOrNull()?.let {
            // Reaching this line means targetId parsed, so if_get is always true here.
            DecorationDetailActivity.launcher.start(activity, decoration_id = it, if_get = viewAction.params?.targetId.isNullOrEmpty().not())
        }
    }
}
