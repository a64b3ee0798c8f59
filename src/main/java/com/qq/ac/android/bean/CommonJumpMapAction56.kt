/*
 * Opens the decoration index screen, using the action's targetId as the tab selected by default.
 */
package com.qq.ac.android.bean

import android.app.Activity
import com.qq.ac.android.decoration.index.DecorationIndexActivity

internal object CommonJumpMapAction56: (Activity, ViewJumpAction, String?, Any?) -> Unit {
    override fun invoke(activity: Activity, viewAction: ViewJumpAction, value: String?, extra: Any?) {
        // A missing or non-numeric targetId still launches the screen, with a null default tab id.
        DecorationIndexActivity.navigator.start(activity = activity, defaultTabId = viewAction.params?.targetId?.toLongOrNull())
    }
}
