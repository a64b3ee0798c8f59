/*
 * Opens the gifts page at the tab named by params.tabKey, turned into an Int first.
 */
package com.qq.ac.android.bean

import android.app.Activity
import com.qq.ac.android.utils.StringUtils3
import app.dialog2.JumpHelper

/**
 * 礼包
 */
object SpecialGiftsJump: (Activity, ViewJumpAction, String?, Any?) -> Unit {
    override fun invoke(activity: Activity, viewAction: ViewJumpAction, source: String?, data: Any?) {
        // The tab key comes in as a string, so it goes through StringUtils3.toIntOrZero before
        // JumpHelper gets it.
        JumpHelper.openSpecialGifts(activity, StringUtils3.toIntOrZero(
            viewAction.params?.tabKey))
    }
}
