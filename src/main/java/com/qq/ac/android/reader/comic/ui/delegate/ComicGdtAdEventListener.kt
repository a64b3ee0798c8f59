/*
 * Handles native ad SDK callbacks for one ad item and sends beacon reports for its exposure and
 * clicks, tagged with the item's chapter key and media type. Exposure reports are sent once per
 * item through its isUploadReport flag. The default-video report shares that flag, so whichever
 * report runs first suppresses the other. openAd sends a tap to login, a debug screen or a join
 * page, then reports the tap. Failures in the exposure and click reports are caught and printed
 * instead of being thrown into the SDK callback.
 */
package com.qq.ac.android.reader.comic.ui.delegate

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.dialog2.JumpHelper
import app.dynamicview.DynamicChildView
import app.ralratix.beacon.ReportTarget
import app.log.LogsManager
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.reader.comic.data.ComicGDTADItem
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.utils.AppPreferences
import com.qq.ac.android.view.activity.debug.DebugActivity
import com.qq.ac.android.view.dynamicview.bean.ActionParams
import com.qq.ac.android.view.dynamicview.bean.ViewAction
import com.qq.e.comm.util.AdError
import com.qq.e.tg.nativ.NativeADEventListener

class ComicGdtAdEventListener(private val reportProvider: ReportTarget, private val adItem: ComicGDTADItem) : NativeADEventListener {
    override fun onADExposed() {
        LogsManager.debug(TAG, "onADExposed: ")
        reportExposure(adItem)
    }

    override fun onADStatusChanged() {
        LogsManager.debug(TAG, "onADStatusChanged: ")
    }

    override fun onADError(adError: AdError?) {
        LogsManager.debug(TAG, "onADError: ${adError?.errorCode} ${adError?.errorMsg}")
    }

    override fun onADClicked() {
        LogsManager.debug(TAG, "onADClicked: ")
        reportClick(adItem)
        adItem.isClickAd = true
    }
    /**
     * Joins the chapter id with 1 for the last chapter or 0 otherwise. For example, chapter 12 as
     * the last chapter gives "12_1", and a null detailId gives "null_0".
     */
    private fun buildChapterKey(): String {
        return "${adItem.detailId?.chapterId}_${if (adItem.isLastChapter) "1" else "0"}"
    }
    private fun getAdMediaType(): String {
        return if (adItem.isInterceptType) "video" else "pic"
    }

    private fun reportClick(item: ComicGDTADItem) {
        LogsManager.debug(TAG, "reportADClick: ")
        try {
            // Uses the same format as buildChapterKey.
            val key = "${item.detailId?.chapterId}_${if (item.isLastChapter) "1" else "0"}"
            BeaconReportUtil.reportClick(
                    ReportBuilder()
                            .withPageInfo(reportProvider)
                            .withEventType("chapterTopic")
                            .withCategoryName("expose")
                            .withExts(key, getAdMediaType())
            )
        }catch (e : Exception) {
            e.printStackTrace()
        }
    }
    private fun reportExposure(item: ComicGDTADItem) {
        try {
            // The flag is set before sending, so a report that throws is not retried.
            if (!item.isUploadReport) {
                item.isUploadReport = true
                BeaconReportUtil.reportView(
                        ReportBuilder()
                                .withPageInfo(reportProvider)
                                .withEventType("chapterTopic")
                                .withCategoryName("expose")
                                .withExts(buildChapterKey(), getAdMediaType())
                )
            }
        }catch (e : Exception) {
            e.printStackTrace()
        }

    }
    fun openAd(context: Context) {
        // A logged-out user is sent to login and nothing is reported.
        if (LoginManager.isLoggedIn().not()) {
            JumpHelper.openLogin(context)
            return
        }
        // When this debug preference is on, the tap opens the debug screen instead of the join
        // page.
        if (AppPreferences.isDebugAdTestWelrotor()) {
            JumpHelper.startActivitySafely(context, Intent(context, DebugActivity::class.java))
        } else {
            val params = ActionParams(
                    comicId = adItem.detailId?.comicId
            )
            params.refer = reportProvider.reportPageId
            params.contextId = reportProvider.getReportContextId()
            // The module id follows the media type: ad_video for video items and ad_pic otherwise.
            params.modId = if (adItem.isInterceptType) "ad_video" else "ad_pic"
            val action =
                    ViewAction("v_club/join", params)

            // The jump needs an Activity, and any other context makes this cast throw.
            PubJumpType.startToJump(
                    context as Activity,
                    DynamicChildView.toJumpAction(action),
                    null,
                    reportProvider.reportPageId,
                    if (adItem.isInterceptType) "ad_video" else "ad_pic"
            )
        }
        // This report is sent on both the debug path and the join path, with an empty chapter key.
        BeaconReportUtil.reportPageClick(
                ReportBuilder()
                        .withPageInfo(reportProvider)
                        .withEventType("chapterTopic")
                        .withButtonId("join")
                        .withExts("", getAdMediaType()))
    }

    /**
     * Sent instead of reportExposure when the ad delegate shows a placeholder for a video-type
     * item. It sets the same isUploadReport flag.
     */
    fun reportDefaultVideoExposure(item: ComicGDTADItem) {
        try {
            if (!item.isUploadReport) {
                item.isUploadReport = true
                BeaconReportUtil.reportView(
                        ReportBuilder()
                                .withPageInfo(reportProvider)
                                .withEventType("ad_video_default")
                                .withExts(buildChapterKey(), getAdMediaType())
                )
            }
        }catch (e : Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        private const val TAG = "ComicGDTADNativeDelegate"
    }
}
