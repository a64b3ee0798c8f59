/*
 * Listens for native ad events on one GdtCardData card and turns click and exposure callbacks into
 * Beacon ad reports built from the page info of the given report target. Error and status
 * callbacks are only logged. On exposure, when the debug pref switch is on, it also shows a toast
 * naming the ad type.
 */
package com.qq.ac.android.user.usercenter.delegate

import com.qq.ac.android.report.beacon.BeaconReportBuilder
import com.qq.ac.android.report.util.ReportUtil
import com.qq.ac.android.user.usercenter.data.GdtCardData
import com.qq.ac.android.utils.PrefUtil
import com.qq.e.comm.util.AdError
import com.qq.e.tg.nativ.NativeADEventListener
import logging.Logger
import app.ralratix.beacon.ReportTarget as IReport
import toast.ToastUtil2

class UserGdtNativeAdDelegate(
    private val iMta: IReport,
    private val item: GdtCardData,
    private val adType: Int,
) : NativeADEventListener {

    private fun reportAdClick(item: GdtCardData) {
        Logger.log(TAG, "reportADClick: ")
        // Report failures are caught and printed, so an exception while building or sending the
        // report does not escape the listener callback.
        try {
            val builder = BeaconReportBuilder()
                .withPageInfoFrom(iMta)
                .withCategory("expose_ad")
            ReportUtil.reportAdClickEvent(builder)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun reportAdExpose(item: GdtCardData) {
        try {
            val builder = BeaconReportBuilder()
                .withPageInfoFrom(iMta)
                .withCategory("expose_ad")
            ReportUtil.reportAdExposeEvent(builder)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onADClicked() {
        Logger.log(TAG, "onADClicked: ")
        reportAdClick(item)
    }

    override fun onADError(adError: AdError?) {
        Logger.log(TAG, "onADError: ${adError?.errorCode} ${adError?.errorMsg}")
    }

    override fun onADExposed() {
        Logger.log(TAG, "onADExposed: $adType ")
        reportAdExpose(item)
        // The toast is only for debugging: without the switch, the method ends after the exposure
        // report.
        if (!PrefUtil.isMtaDebugMsgSwitch()) return
        // adType 1 and any unknown value share the first label, and 2 has its own; the toast also
        // prints the raw number, so adType 5 shows the first label followed by :5.
        val adName = when (adType) {
            1 -> "图文"
            2 -> "视频"
            else -> {
                "图文"
            }
        }
        ToastUtil2.show("广告曝光 $adName:${adType}")
    }

    override fun onADStatusChanged() {
        Logger.log(TAG, "onADStatusChanged: ")
    }

    companion object {
        private const val TAG = "UserGDTNativeDelegate"
    }
}
