/*
 * Opens read ticket selection for the comic and chapter in the params, with a report key built
 * under the fixed module id buy_read_ticket.
 */
package com.qq.ac.android.bean

import android.app.Activity
import app.dialog2.JumpHelper
import app.ralratix.beacon.ReportTarget
import app.report.page.buildFullKey

object JumpProcessorGetCommonJumpMap1_35 : (Activity, ViewJumpAction, String?, Any?) -> Unit {
    override fun invoke(activity: Activity, viewAction: ViewJumpAction, value: String?, extra: Any?) {
        val action = viewAction.params
        val comicId = action?.comicId
        val chapterId = action?.chapterId
        val lastModId = "buy_read_ticket"
        // An activity that is not a ReportTarget gets an empty report key instead of a built one.
        val reportTo = (activity as? ReportTarget)?.let { buildFullKey(it, modId = lastModId) } ?: ""
        JumpHelper.openReadTicketSelect(activity, comicId, chapterId, reportTo)
    }
}
