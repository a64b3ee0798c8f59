/*
 * Handles the month-ticket jump by turning the source string into an entrance type and handing it
 * to JumpHelper; the view action and data are not read.
 */
package com.qq.ac.android.bean

import android.app.Activity
import logging.Logger
import app.dialog2.JumpHelper

/**
 * 月票入口
 *
 * source: 可解析为整数时覆盖默认值 1
 */
object BuyMonthTicketJump: (Activity, ViewJumpAction, String?, Any?) -> Unit {
    override fun invoke(activity: Activity, viewAction: ViewJumpAction, source: String?, data: Any?) {
        // Default entrance type, used when source is null or not a whole number.
        var entranceType = 1
        try {
            // toIntOrNull gives null for text such as "abc", so the elvis keeps 1; "3" gives 3.
            entranceType = source?.toIntOrNull() ?: entranceType
        } catch (e: Exception) {
            Logger.e("JumpProcessor", e)
        }
        // The last two arguments are always null here.
        JumpHelper.openBuyMonthTicketFrom(
            activity,
            entranceType,
            null,
            null)
    }
}
