/*
 * Opens either a channel page or a home tab, chosen by the type in the action params.
 */
package com.qq.ac.android.bean

import android.app.Activity
import com.qq.ac.android.hometag.ChannelActivity
import app.dialog2.JumpHelper

object JumpProcessorGetCommonJumpMap1_33 : (Activity, ViewJumpAction, String?, Any?) -> Unit {
    override fun invoke(activity: Activity, viewAction: ViewJumpAction, value: String?, extra: Any?) {
        val action = viewAction.params
        // Type "2" opens ChannelActivity; any other type, or a null params, falls through to the
        // home tab jump.
        if (action?.type == "2") {
            // Note the pairing: tabKey becomes the tag id and tabId the tag name, each null
            // replaced by an empty string.
            val tagId: String = action.tabKey.orEmpty()
            val tagName: String = action.tabId.orEmpty()
            val tagBean = HomeTagBean(tagId, tagName, null)
            ChannelActivity.startWithBean(activity, tagBean, false)
        } else {
            JumpHelper.openMainHomeTabWithOffset(activity, action?.tabId, null, action?.offset)
        }

    }
}
