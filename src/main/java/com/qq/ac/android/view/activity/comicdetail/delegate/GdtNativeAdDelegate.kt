/*
 * Listens to native ad events for one adapter item at a given position and turns them into debug
 * logs and Beacon reports. A click sends a click report. An exposure sends a view report and, when
 * the debug switch is on, also shows a toast naming the position. Errors and status changes are
 * only logged. Report failures are caught and printed, so a report error is not thrown out of the
 * ad callbacks.
 */
package com.qq.ac.android.view.activity.comicdetail.delegate

import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.utils.AppPreferences
import com.qq.ac.android.view.activity.comicdetail.adapter.ComicDetailAdapter
import com.qq.e.comm.util.AdError
import com.qq.e.tg.nativ.NativeADEventListener
import app.ralratix.beacon.ReportTarget
import app.log.LogsManager
import toast.ToastHelper

class GdtNativeAdDelegate(private val iMta: ReportTarget, private val item: ComicDetailAdapter.GdtAdItem, private val position: Int) : NativeADEventListener {
    private fun reportClick(item: ComicDetailAdapter.GdtAdItem) {
        LogsManager.debug("GDTNativeAdDelegate", "reportADClick: ")
        try {
            BeaconReportUtil.reportClick(ReportBuilder().withPageInfo(iMta).withEventType("expose_ad"));
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }
    }

    private fun reportExposure(item: ComicDetailAdapter.GdtAdItem) {
        try {
            BeaconReportUtil.reportView(ReportBuilder().withPageInfo(iMta).withEventType("expose_ad"));
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }
    }

    override fun onADClicked() {
        LogsManager.debug("GDTNativeAdDelegate", "onADClicked: ")
        reportClick(item)
    }


    override fun onADError(e: AdError?) {
        LogsManager.debug("GDTNativeAdDelegate", "onADError: ${e?.errorCode} ${e?.errorMsg}")
    }

    override fun onADExposed() {
        LogsManager.debug("GDTNativeAdDelegate", "onADExposed: $position")
        reportExposure(item)
        if (AppPreferences.isMtaDebugMsgSwitch()) {
            // Position 2 picks the second label, and position 1 picks the first. Any other value,
            // such as 3, falls back to the first label, so the toast then ends with ":3".
            val name=when (position) {
                1 -> "图文"
                2 -> "视频"
                else -> "图文"
            }
            ToastHelper.showErrorToast("广告曝光 $name:$position")
        }
    }

    override fun onADStatusChanged() {
        LogsManager.debug("GDTNativeAdDelegate", "onADStatusChanged: ")
    }


}
