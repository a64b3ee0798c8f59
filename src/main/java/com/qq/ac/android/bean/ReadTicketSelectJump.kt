package com.qq.ac.android.bean

import android.app.Activity
import app.dialog.PageNavigator
import app.ralratix.beacon.ReportTarget as IReport
import reportid.buildPageId

/**
 * 阅读券选择
 */
object ReadTicketSelectJump: (Activity, ViewJumpAction, String?, Any?) -> Unit {
    override fun invoke(activity: Activity, viewAction: ViewJumpAction, source: String?, data: Any?) {
        // Activities that are not IReport pass an empty page id; others build one from
        // "buy_read_ticket".
        PageNavigator.openReadTicketSelect(activity, viewAction.params?.comicId,
            viewAction.params?.chapterId, (activity as? IReport)?.let {
                it.buildPageId(id = "buy_read_ticket")
            } ?: "")
    }
}
