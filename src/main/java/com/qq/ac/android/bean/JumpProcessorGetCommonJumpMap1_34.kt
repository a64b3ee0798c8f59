/*
 * Opens the monthly ticket purchase page with a free month count parsed from value.
 */
package com.qq.ac.android.bean

import android.app.Activity
import app.log.LogsManager
import app.dialog2.JumpHelper

object JumpProcessorGetCommonJumpMap1_34 : (Activity, ViewJumpAction, String?, Any?) -> Unit {
    override fun invoke(activity: Activity, viewAction: ViewJumpAction, value: String?, extra: Any?) {
        val freeMonth = try {
            // A null or non-numeric value falls back to 1, e.g. "3" gives 3 and "abc" gives 1; the
            // catch branch logs and uses the same default.
            value?.toIntOrNull()?:1
        } catch (e: Exception) {
            LogsManager.e("JumpProcessor", e)
            1
        }
        JumpHelper.openBuyMonthTicketFrom(
            activity,
            freeMonth,
            null,
            null
        )
    }
}
