/*
 * Opens the decoration tag index screen on the tab named by the action's tabKey.
 */
package com.qq.ac.android.bean

import android.app.Activity
import com.qq.ac.android.decoration.index.DecorationTagIndexActivity

internal object CommonJumpMapAction57: (Activity, ViewJumpAction, String?, Any?) -> Unit {
    override fun invoke(activity: Activity, viewAction: ViewJumpAction, value: String?, extra: Any?) {
        // Missing params or tabKey falls back to an empty key, and the screen still starts.
        DecorationTagIndexActivity.navigator.start(activity = activity, tabKey = viewAction.params?.tabKey ?: "")
    }
}
