/*
 * Turns native ad events into beacon reports tagged with the chapter id. Clicks and exposures are
 * reported, while errors and status changes are only logged. Exposures are deduplicated through
 * the report target's already-reported ids. Both reporting paths catch exceptions and print them,
 * so a reporting failure is not thrown back into the ad callback.
 */
package com.qq.ac.android.reader.comic.comiclast.ui.delegate

import com.qq.ac.android.report.beacon.BeaconReportBuilder
import com.qq.ac.android.report.util.ReportUtil
import com.qq.e.comm.util.AdError
import com.qq.e.tg.nativ.NativeADEventListener
import logging.Logger
import app.ralratix.beacon.ReportTarget as IReport

class ComicLastRecommendAdListener(private val report: IReport, private val chapterId: String) :
    NativeADEventListener {
    override fun onADClicked() {
        try {
            // Clicks are not deduplicated, so every click sends a report under the "expose"
            // category with the "open" label.
            ReportUtil.reportClick(BeaconReportBuilder().withPageInfoFrom(report).withCategory(
                "expose"
            ).withEventLabel("open").withExtensionArray(chapterId))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onADError(cause: AdError?) {
        Logger.log("ComicLastRecommendView", "onADError: ${cause?.errorMsg}")
    }

    override fun onADExposed() {
        try {
            if (report.checkIsNeedReport("expose")) {
                // The id is marked before the report is sent, so later exposure callbacks skip
                // reporting even if the send below throws.
                report.addAlreadyReportId("expose")
                ReportUtil.reportExpose(
                    BeaconReportBuilder().withPageInfoFrom(report)
                        .withCategory("expose")
                        .withExtensionArray(chapterId)
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onADStatusChanged() {
        Logger.log("ComicLastRecommendView", "onADStatusChanged: ")
    }
}
