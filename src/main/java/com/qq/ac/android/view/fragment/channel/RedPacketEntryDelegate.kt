/*
 * Drives a red-packet entry view from a reward-entry request, showing it only while the reward PAG
 * animation is not playing. requestRedPacketEntry loads data through a model that is built once,
 * and the view receives the result through setData. onVisibilityChanged flips the visible flag,
 * which decides whether loaded data is shown at once or later when the animation ends. A click
 * reports the event and marks the delegate, so the next refreshOnResume hides the old entry and
 * loads again.
 */
package com.qq.ac.android.view.fragment.channel

import androidx.lifecycle.LifecycleOwner
import com.qq.ac.android.comicreward.request.ComicRewardModel
import com.qq.ac.android.comicreward.request.RedPacketEntryBean
import com.qq.ac.android.jectpack.util.Status
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.view.uistandard.custom.RedPacketEntryView
import app.ralratix.beacon.ReportTarget
import app.log.LogsManager

class RedPacketEntryDelegate(
    private val lifecycleOwner: LifecycleOwner,
    private val redPacketView: RedPacketEntryView?,
    private val reportPage: ReportTarget?
) {
    /**
     * Guards requestRedPacketEntry so only one load runs until refreshOnResume, release,
     * resetForRefresh or refreshEntry clears it.
     */
    private var hasRequested = false
    private var refreshOnResume = false
    private var comicRewardModel: ComicRewardModel? = null

    fun markForRefreshOnResume() {
        refreshOnResume = true
        LogsManager.debug(TAG, "onRedPacketClicked: marked for refresh on resume")
    }

    fun refreshOnResume() {
        if (!refreshOnResume) return
        LogsManager.debug(TAG, "refreshOnResume: refreshing red packet data after click")
        // The flag is cleared before reloading, so a second resume does nothing. The view is
        // hidden first so the entry from before the click is not left on screen while new data
        // loads.
        refreshOnResume = false
        hasRequested = false
        redPacketView?.hideImmediately()
        requestRedPacketEntry()
    }

    fun requestRedPacketEntry() {
        if (hasRequested) {
            LogsManager.debug(TAG, "requestRedPacketEntry: already requested, skip")
            return
        }
        LogsManager.debug(TAG, "requestRedPacketEntry: requesting...")
        hasRequested = true
        // The model and its observer are created only on the first request, or again after release
        // sets the model to null. Later requests only call loadRedPacketEntry again, so they do
        // not add more observers.
        if (comicRewardModel == null) {
            comicRewardModel = ComicRewardModel()
            comicRewardModel?.redPacketEntryData?.observe(lifecycleOwner) {
                if (it?.status == Status.SUCCESS) {
                    val bean = it?.data
                    LogsManager.debug(TAG, "requestRedPacketEntry success: hasRedPacket=${bean?.isRedPacketAvailable()}")
                    redPacketView?.setData(bean)
                    // Because visible starts true, data that arrives before
                    // onVisibilityChanged(false) is only stored by setData. It is shown later by
                    // onVisibilityChanged.
                    if (!visible && bean?.isRedPacketAvailable() == true) {
                        // pag 动画未在播放，立即显示
                        redPacketView?.showWithAnimation()
                        reportExposure(bean)
                    }
                } else if (it?.status == Status.ERROR) {
                    LogsManager.debug(TAG, "requestRedPacketEntry error")
                }
            }
        }
        comicRewardModel?.loadRedPacketEntry()
    }

    fun release() {
        redPacketView?.hideImmediately()
        comicRewardModel = null
        hasRequested = false
        refreshOnResume = false
    }

    /**
     * 重置状态，下次切换回来会重新请求
     */
    fun resetForRefresh() {
        hasRequested = false
        refreshOnResume = false
        LogsManager.debug(TAG, "resetForRefresh: reset hasRedPacketData")
    }

    /**
     * True while the PAG animation plays, per the comments below. It starts true, so nothing is
     * shown until the first change to false.
     */
    private var visible = true

    fun onVisibilityChanged(isVisible: Boolean) {
        LogsManager.debug(TAG, "onRewardPagVisibilityChanged: isVisible=$isVisible, prev=$visible")
        // Repeated calls with the same value return here, so hide and show animations and exposure
        // reports are not repeated.
        if (isVisible == visible) {
            return
        }
        visible = isVisible
        if (isVisible) {
            // pag 动画开始播放，隐藏红包入口
            redPacketView?.hideWithAnimation()
        } else {
            // pag 动画播放完成，如果 resume 时就已经请求好数据则显示
            if (redPacketView?.hasRedPacket() == true) {
                redPacketView.showWithAnimation()
                reportExposure(redPacketView.getRedPacketData())
            }
        }
    }

    fun reportClick(bean: RedPacketEntryBean?) {
        // The click report and reportExposure share the event type and fields; only the report
        // call differs.
        BeaconReportUtil.reportClick(
            ReportBuilder()
                .withPageInfo(reportPage)
                .withEventType("comic_reward_gift_pop")
                .withCount(1)
                .withViewAction(bean?.action)
                .withExts(bean?.action?.params?.prizeId)
        )
    }

    private fun reportExposure(bean: RedPacketEntryBean?) {
        BeaconReportUtil.reportView(
            ReportBuilder()
                .withPageInfo(reportPage)
                .withEventType("comic_reward_gift_pop")
                .withCount(1)
                .withViewAction(bean?.action)
                .withExts(bean?.action?.params?.prizeId)
        )
    }

    companion object {
        private const val TAG = "RedPacketEntryDelegate"
    }

    /** The entry's click: reported, and the entry is refreshed when the page comes back. */
    fun onEntryClick(bean: RedPacketEntryBean?) {
        // The report uses the bean before the refresh is only scheduled; the reload waits for
        // refreshOnResume.
        reportClick(bean)
        markForRefreshOnResume()
    }

    /** Hides the entry once it has been tapped. */
    fun hideTip() {
        redPacketView?.hideImmediately()
    }

    /** Requests the entry again now, whatever was requested before. */
    fun refreshEntry() {
        // Clears the guard first, so this request always goes out even if one was made before.
        resetForRefresh()
        requestRedPacketEntry()
    }

    /** Whether the module list keeps its tag rows; kept here, the entry does not change with it. */
    private var keepTags = false

    fun onKeepTagsChanged(keep: Boolean) {
        // The flag is only stored and logged.
        keepTags = keep
        LogsManager.debug(TAG, "onKeepTagsChanged: keep=$keep")
    }
}
