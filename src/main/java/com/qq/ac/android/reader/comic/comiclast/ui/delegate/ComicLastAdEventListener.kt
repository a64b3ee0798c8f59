/*
 * Passes native ad callbacks for one chapter on to Beacon reports and debug logs. A click sends a
 * page-click report, while an exposure sends a module report only when the report target still
 * needs "expose" reported. Both report paths catch Exception, so a failure while reporting does
 * not escape into the ad callback.
 */
package com.qq.ac.android.reader.comic.comiclast.ui.delegate

import app.ralratix.beacon.ReportTarget
import app.log.LogsManager

import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.e.comm.util.AdError
import com.qq.e.tg.nativ.NativeADEventListener

class ComicLastAdEventListener(
        private val iReport: ReportTarget,
        private val chapterId: String

) : NativeADEventListener {
    override fun onADClicked() {
        try {
            BeaconReportUtil.reportPageClick(
                    ReportBuilder()
                            .withPageInfo(iReport)
                            .withEventType("expose")
                            .withCategoryName("open")
                            .withExts(chapterId)
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onADError(e: AdError?) {
        LogsManager.debug("ComicLastRecommendView", "onADError: ${e?.errorMsg}")
    }

    override fun onADExposed() {
        try {
            // The check and the mark use the same "expose" key on iReport, and the mark is set
            // before the send, so a report that throws still counts as done.
            if (iReport.checkIsNeedReport("expose")) {
                iReport.addAlreadyReportId("expose")
                BeaconReportUtil.reportPageMod(
                        ReportBuilder()
                                .withPageInfo(iReport)
                                .withEventType("expose")
                                .withExts(chapterId)
                )
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    override fun onADStatusChanged() {
        LogsManager.debug("ComicLastRecommendView", "onADStatusChanged: ")
    }
}
