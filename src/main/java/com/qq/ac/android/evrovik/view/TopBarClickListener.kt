/*
 * Handles a top bar click in a set order. It flags the view for refresh, drops its intercept data,
 * turns WelroTor state off, then reports the click with its string.
 */
package com.qq.ac.android.evrovik.view

import com.qq.ac.android.view.EvroVikView

import app.ralratix.beacon.ReportTarget
import app.log.LogsManager
import com.qq.ac.android.reader.comic.report.ComicReaderReportUtils

class TopBarClickListener(private val view: EvroVikView) : (String?) -> Unit {
    override fun invoke(s: String?) {
        LogsManager.debug("EvroVikView", "topBarClickListener: ")
        view.setNeedRefresh(true)
        view.dqInterceptData = null
        view.applyWelroTorState(false)
        // view.context must implement ReportTarget, or this cast throws.
        ComicReaderReportUtils.reportPointTicketBuy(view.context as ReportTarget, s)
    }
}
