/*
 * Opens read-ticket selection for the comic and chapter in params, along with a report key when
 * the activity supports reporting.
 */
package com.qq.ac.android.bean

import android.app.Activity
import app.dialog2.JumpHelper
import app.ralratix.beacon.ReportTarget as IReport
import app.report.page.buildFullKey

/**
 * 阅读券选择
 */
object ReadTicketSelectJump: (Activity, ViewJumpAction, String?, Any?) -> Unit {
    override fun invoke(activity: Activity, viewAction: ViewJumpAction, source: String?, data: Any?) {
        // comicId and chapterId are null when params is null.
        JumpHelper.openReadTicketSelect(activity, viewAction.params?.comicId,
            viewAction.params?.chapterId, (activity as? IReport)?.let {
                // The key uses the fixed module id "buy_read_ticket"; an activity that is not a
                // report target gets an empty string instead.
                buildFullKey(it, modId = "buy_read_ticket")
            } ?: "")
    }
}
