/*
 * Receives event callbacks from a GDT native ad and turns exposure and click into beacon reports
 * against the given ReportTarget, while errors and status changes are only logged. On exposure,
 * when the debug message switch is on, a toast also shows the ad type label and number. Both
 * reports use the event type "expose_ad" and catch any Exception by printing its stack trace, so a
 * reporting failure does not propagate into the SDK callback.
 */
package com.qq.ac.android.user.usercenter.delegate

import app.log.LogsManager
import app.ralratix.beacon.ReportTarget
import toast.ToastHelper
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.user.usercenter.data.GdtAdItem
import com.qq.ac.android.utils.AppPreferences
import com.qq.e.comm.util.AdError
import com.qq.e.tg.nativ.NativeADEventListener

/**
 * item is handed to the report helpers; adType only feeds the log and the debug toast.
 */
class UserGdtNativeAdListener(
    private val iMta: ReportTarget,
    private val item: GdtAdItem,
    private val adType: Int
) : NativeADEventListener {
    override fun onADExposed() {
        LogsManager.debug(
            "UserGDTNativeDelegate",
            "onADExposed: $adType "
        )
        reportAdExposure(item)
        if (AppPreferences.isMtaDebugMsgSwitch()) {
            // 2 is labelled video, and 1 or any other value image-text; for example, adType 3
            // toasts 图文:3.
            val typeName = when (adType) {
                1 -> "图文"
                2 -> "视频"
                else -> "图文"
            }
            ToastHelper.show("广告曝光 $typeName:$adType")
        }
    }

    override fun onADStatusChanged() {
        LogsManager.debug("UserGDTNativeDelegate", "onADStatusChanged: ")
    }

    override fun onADError(error: AdError?) {
        LogsManager.debug(
            "UserGDTNativeDelegate",
            "onADError: ${error?.errorCode} ${error?.errorMsg}"
        )
    }

    override fun onADClicked() {
        LogsManager.debug("UserGDTNativeDelegate", "onADClicked: ")
        reportAdClick(item)
    }

    private fun reportAdClick(item: GdtAdItem) {
        LogsManager.debug("UserGDTNativeDelegate", "reportADClick: ")
        try {
            val reportEntity = ReportBuilder()
                .withPageInfo(iMta)
                .withEventType("expose_ad")
            // The event type is the same as for exposure; click and exposure differ only in
            // reportClick versus reportView.
            BeaconReportUtil.reportClick(reportEntity)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    private fun reportAdExposure(item: GdtAdItem) {
        try {
            val reportEntity = ReportBuilder()
                .withPageInfo(iMta)
                .withEventType("expose_ad")
            BeaconReportUtil.reportView(reportEntity)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

}
