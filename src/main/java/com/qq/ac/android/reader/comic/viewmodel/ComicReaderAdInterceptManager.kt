/*
 * Blocks reading at an ad row until the ad has been watched long enough, either inline in the
 * comic list or in a dialog. Ad items are stored per chapter, and handleScrollLock checks on each
 * scroll whether the current chapter's ad row has been reached; it then stops the list and starts
 * the countdown, or stops the countdown if not. A main-thread Handler ticks once per second,
 * adding one to currentItem's showTime until isWatchCompleted is true; the item is then refreshed,
 * its exposure is reported and the read count is reset. currentChapter must be set through
 * onChapterChanged before any stored item can be looked up. isWatchTimerStarted and currentItem
 * are shared by the scroll, dialog, lifecycle and VIP paths.
 */
package com.qq.ac.android.reader.comic.viewmodel

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.KeyEvent
import androidx.collection.ArrayMap
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ralratix.beacon.ReportTarget
import app.event3.WelroTorStateEvent
import app.log.LogsManager
import app.reader.ComicReadReporter
import com.qq.ac.android.reader.comic.ComicReaderActivity
import com.qq.ac.android.reader.comic.data.ChapterComicItem
import com.qq.ac.android.reader.comic.data.ComicGDTADItem
import com.qq.ac.android.reader.comic.ui.delegate.ComicGdtAdEventListener
import com.qq.ac.android.reader.comic.ui.dialog.InterceptAdDialog
import com.qq.ac.android.reader.comic.ui.widget.NativeUnifiedAdView
import com.qq.ac.android.reader.comic.util.AdVideoReporter
import com.qq.ac.android.reader.comic.util.ComicReaderComponents
import com.qq.ac.android.utils.ScreenUtils

class ComicReaderAdInterceptManager(private val mContext: Context,
                                    private val comicReaderListener: ComicReaderComponents,
                                    private val bindView: ComicRecyclerProvider,
                                    private var viewModel: ComicReaderViewModel) {

    /**
     * Item whose countdown the Handler advances; cleared by dialog dismissal, release and
     * releaseAllIntercepts.
     */
    private var currentItem: ComicGDTADItem? = null
    private var currentChapter: ChapterComicItem? = null
    private var interceptAdDialog: InterceptAdDialog? = null

    /**
     * Set by onExternalInit while loading and consumed once by the next onChapterChanged, which
     * then opens the dialog.
     */
    private var pendingDialogInit = false
    /**
     * Makes startTime be recorded only on the first start after a stop, and lets stopCountdown
     * report play duration only when a countdown was actually running.
     */
    private var isWatchTimerStarted = false
    private var isWelroTorOpen = false

    /**
     * -1 means no chapter seen yet; otherwise it holds the lowest chapter sequence number seen so
     * far.
     */
    private var firstChapterSeqNo = -1
    private var currentChapterSeqNo = -1    // 用户当前阅读的章节号
    /**
     * findCurrentInterceptItem looks items up as "comicId_chapterId", so an item is found only
     * when its data.key has that form.
     */
    private val interceptItemMap = ArrayMap<String, ComicGDTADItem>()   //章节列表与广告关联

    private var messageWhat = 100
    /**
     * Each tick calls startCountdown before refreshAdItem, so the next tick is already scheduled
     * when the label updates; a completed item gets no further tick.
     */
    private var handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what == messageWhat) {
                currentItem?.apply {
                    showTime += 1
                    if (isWatchCompleted()) {
                        refreshAdItem(this, true)
                        reportAdExposureAndResetReadNum(this)
                    } else {
                        startCountdown(this)
                        refreshAdItem(this, false)
                    }
                }
            }
        }
    }

    fun onChapterChanged(item: ChapterComicItem, chapterSeqNo: Int) {
        currentChapterSeqNo = chapterSeqNo
        this.currentChapter = item
        // If an earlier chapter arrives, for example seq 3 after first seq 5, firstChapterSeqNo
        // drops to 3 and all stored positions are cleared.
        if (firstChapterSeqNo == -1) {
            firstChapterSeqNo = chapterSeqNo
        } else if (firstChapterSeqNo > chapterSeqNo) {
            // 拉取上一页后更新数据
            firstChapterSeqNo = chapterSeqNo
            resetShowPositions()
        }

        // The dialog waits for a chapter change because the lookup needs currentChapter and
        // currentChapterSeqNo.
        if (pendingDialogInit) {
            pendingDialogInit = false
            showInterceptAdDialogForChapter()
        }
    }

    /**
     * Returns true when the caller should treat the scroll as blocked. The lock counts as reached
     * once the ad row is fully visible or the list has gone past it. For example, with lock 5,
     * last complete 4 and last visible 5, it is not reached; with last complete 5, or last visible
     * 6, it is.
     */
    fun handleScrollLock(mRecyclerview: RecyclerView): Boolean {
        val currentData = findCurrentInterceptItem()
        var intercept = false
        val layoutManager = mRecyclerview.layoutManager as LinearLayoutManager
        var isArriveLockedPosition = false
        var lockPosition = -1
        var lastPosition = -1
        var lastCompletePosition = -1
        if (currentData != null) {
            lockPosition = currentData.showPosition
            // Rows at position 0 or -1, the cleared value, are never locked.
            if (currentData.showPosition > 0) {
                lastCompletePosition = layoutManager.findLastCompletelyVisibleItemPosition()
                lastPosition = layoutManager.findLastVisibleItemPosition()
                isArriveLockedPosition = !(lockPosition > lastCompletePosition && lastPosition <= lockPosition)
                if (isArriveLockedPosition) {
                    intercept = currentData.isNeedIntercept

                    if (intercept) {
                        mRecyclerview.stopScroll()
                        // If the list overshot, it is scrolled back so that the ad's bottom meets
                        // the screen bottom. For example, screen 2000 and view 600 give offset
                        // 1400. If the view is not laid out, offset 0 puts the ad at the top.
                        if (lastPosition > lockPosition) {
                            val v = layoutManager.findViewByPosition(lockPosition)
                            val vh = if (v != null) ScreenUtils.getScreenHeight() - v.height else 0
                            layoutManager.scrollToPositionWithOffset(lockPosition, vh)
                        }
                    }
                }

                LogsManager.debug("ComicReaderAdInterceptManager", "onScroll --  lockScrollPosition = $lockPosition, lastPosition = $lastPosition, lastCompletePosition = $lastCompletePosition，isArriveLockedPosition = $isArriveLockedPosition，intercept = $intercept")
            }
        }

        // Every call either starts or stops the countdown, so scrolling away from the ad pauses
        // the timer.
        if (currentData != null && intercept) {
            startCountdown(currentData)
        } else {
            stopCountdown()
        }
        return intercept
    }

    /**
     * An item with the same key replaces the earlier one; the bottom bar preloads its ad as well.
     */
    fun addInterceptItem(data: ComicGDTADItem) {
        LogsManager.debug("ComicReaderAdInterceptManager", "onAddInterceptItem --currentChapterSeqNo = $currentChapterSeqNo, data = $data, itemCount = ${bindView.getRecyclerView()?.getAdapter()?.itemCount}")

        interceptItemMap[data.key] = data
        comicReaderListener.bottomBarDelegate.preloadAd(data)
    }

    /**
     * Detaches the bottom-bar callback, clears every pending Handler message and closes the
     * dialog.
     */
    fun release() {
        stopCountdown()
        comicReaderListener.bottomBarDelegate.setInterceptCallback(null)
        currentItem = null
        handler.removeMessages(messageWhat)
        handler.removeCallbacksAndMessages(null)
        interceptAdDialog?.dismiss()
    }

    /**
     * If the check passes, every intercept is marked done, a tip is shown and all rows are
     * rebound; otherwise a still-intercepting current item resumes its countdown.
     */
    fun onVipStatusChanged() {
        if (checkOpenWelroTorStatus()) {
            viewModel.closeGDTAD()
            releaseAllIntercepts()
            showVipFreeToast()
            bindView.getRecyclerView()?.adapter?.apply {
                notifyItemRangeChanged(0, itemCount)
            }
        } else {
            currentItem?.apply {
                if (isNeedIntercept) {
                    startCountdown(this)
                }
            }
        }
    }

    /**
     * While loading, a tick already pending is kept, so no second one is queued. Otherwise all
     * pending messages are cleared and a fresh one-second tick is scheduled, so each restart waits
     * a full second.
     */
    fun startCountdown(data: ComicGDTADItem) {
        if (!isWatchTimerStarted) {
            // 记录开始的时间
            data.startTime = System.currentTimeMillis()
        }
        isWatchTimerStarted = true
        currentItem = data
        if (viewModel.isLoading()) {
            if (!handler.hasMessages(messageWhat)) {
                handler.sendEmptyMessageDelayed(messageWhat, 1000)
            }
        } else {
            handler.removeCallbacksAndMessages(null)
            handler.sendEmptyMessageDelayed(messageWhat, 1000)
        }
    }

    /**
     * A clicked ad keeps its tick running. Play duration is reported only for a running,
     * unclicked, still-intercepting item.
     */
    fun stopCountdown() {
        currentItem?.apply {
            if(!isClickAd) {
                handler.removeCallbacksAndMessages(null)
            }
        }

        currentItem?.let {
            if (!isWatchTimerStarted || it.isClickAd || !it.isNeedIntercept) return@let
            reportAdPlayDuration(it)
        }

        isWatchTimerStarted = false
    }

    fun setWelroTorStatus(data: WelroTorStateEvent) {
        isWelroTorOpen = data.isOpen
    }

    /**
     * Outside loading this does nothing, so the dialog is opened only on the path that starts
     * while loading.
     */
    fun onExternalInit() {
        LogsManager.debug("ComicReaderAdInterceptManager", "setInterceptAdDialog, isFirstExternalInit = ${viewModel.isLoading()}")
        if (viewModel.isLoading()) {
            pendingDialogInit = true
        }
    }

    private fun showInterceptAdDialog(item: ComicGDTADItem) {
        // The dialog and its listeners are created once and reused for later items.
        if (interceptAdDialog == null) {
            interceptAdDialog = InterceptAdDialog(mContext)
            // currentItem is cleared first, so this stopCountdown neither removes ticks nor
            // reports a duration; it only resets the started flag.
            interceptAdDialog?.setOnDismissListener {
                // 弹窗关闭，清除当前广告并停止计时
                currentItem = null
                comicReaderListener.bottomBarDelegate.setInterceptCallback(null)
                stopCountdown()
            }
            // Back stops the countdown, closes the dialog and finishes the activity, and consumes
            // the key; this requires mContext to be an Activity.
            interceptAdDialog?.setOnKeyListener(DialogInterface.OnKeyListener { dialog, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    stopCountdown()
                    interceptAdDialog?.dismiss()
                    (mContext as Activity).finish()
                    return@OnKeyListener true
                }
                false
            })
        }

        interceptAdDialog?.bindAdItem(item)

        interceptAdDialog?.clearAdView()

        // The countdown starts before show(), and the listener needs mContext to implement
        // ReportTarget.
        startCountdown(item)

        interceptAdDialog?.setAdEventListener(ComicGdtAdEventListener(mContext as ReportTarget, item))
        interceptAdDialog?.show()
    }

    private fun showVipFreeToast() {
        if (mContext is ComicReaderActivity) {
            mContext.showAdExemptTips("尊贵的V会员，你已享受无广阅读模式", false)
        }
    }

    /**
     * Falls back to the current chapter's item when none is passed. If the dialog was showing,
     * every row from showPosition to the end is rebound; for example, showPosition 12 with 20
     * items rebinds rows 12 to 19. Otherwise only the ad row is rebound.
     */
    private fun notifyInterceptTimeUpdate(item: ComicGDTADItem?, viewIsShowing: Boolean) {
        val currentData = item ?: findCurrentInterceptItem()
        val adapter =  bindView.getRecyclerView()?.getAdapter()
        adapter?.apply {
            currentData?.apply {
                if (showPosition != -1) {
                    if (viewIsShowing) {
                        notifyItemRangeChanged(showPosition, itemCount - showPosition)
                    } else {
                        notifyItemChanged(showPosition)
                    }
                }
            }
            LogsManager.debug("ComicReaderAdInterceptManager", "onInterceptTimeUpdate = $currentChapterSeqNo, currentData = ${currentData}")
        }
    }

    private fun reportAdExposureAndResetReadNum(item: ComicGDTADItem) {
        reportAdExposure(item)
        ComicReadReporter.resetReadNum(item.detailId?.comicId)
    }

    /**
     * For example, comic "a" and chapter "7" give the key "a_7"; the result is null before any
     * chapter change or when the map is empty.
     */
    private fun findCurrentInterceptItem(): ComicGDTADItem? {
        if (interceptItemMap.isEmpty()) {
            return null
        }
        return currentChapter?.let {
            interceptItemMap["${it.comic.comicId}_${it.chapterId}"]
        }
    }

    private fun checkOpenWelroTorStatus(): Boolean {
        LogsManager.debug("ComicReaderAdInterceptManager", "checkOpenWelroTorStatus = $isWelroTorOpen, isShowGDTAD = ${viewModel.comicLoadParams.isShowGDTAD}，isShowInterceptGDTAD = ${viewModel.comicLoadParams.isShowInterceptGDTAD}")
        // True only when intercept ads are enabled and the WelroTor state is open.
        if (viewModel.comicLoadParams.isShowInterceptGDTAD && isWelroTorOpen) {
            return true
        }
        LogsManager.debug("ComicReaderAdInterceptManager", "checkOpenWelroTorStatus no need to check")
        return false
    }

    /**
     * updateTimeValue runs before the times are read; a missing comic id is sent as an empty
     * string.
     */
    private fun reportAdPlayDuration(item: ComicGDTADItem) {
        item.updateTimeValue()
        val comicId = item.detailId?.comicId ?: ""
        val pgId = (mContext as ReportTarget).reportPageId
        AdVideoReporter.reportAdVideoExit(pgId, comicId, "comic",
                item.totalTime.toString(), item.curPlayTime.toString(), item.playTime.toString(), item.gdtADBean.adIdValue, item.displayType)
    }

    private fun reportAdExposure(item: ComicGDTADItem) {
        item.updateTimeValue()
        val comicId = item.detailId?.comicId ?: ""
        val pgId = (mContext as ReportTarget).reportPageId
        AdVideoReporter.reportAdVideoUnlock(pgId, comicId, "comic",
                item.totalTime.toString(), item.curPlayTime.toString(), item.playTime.toString(), item.gdtADBean.adIdValue, item.displayType)
    }

    /**
     * showTime 100 serves as the watched mark. currentItem is cleared before stopCountdown, so no
     * exit duration is reported, and the map is emptied last.
     */
    private fun releaseAllIntercepts() {
        interceptItemMap.values.forEach {
            it.showTime = 100
            refreshAdItem(it, true)
        }
        currentItem?.showTime = 100
        refreshAdItem(currentItem, true)
        currentItem = null
        stopCountdown()
        interceptItemMap.clear()
    }

    /**
     * Marks the next chapter's ad as watched when its readChapterCount is positive. For example,
     * at current seq 4 an item with seq 5 and count 2 gets showTime 100.
     */
    private fun updateShowStateByChapter() {
        interceptItemMap.values.forEach {
            val haveLoadedNext = it.gdtADBean.readChapterCount > 0 && it?.chapterSeqNo == currentChapterSeqNo + 1
            if(haveLoadedNext) {
                it.showTime = 100
            }
        }
    }

    /**
     * In the forced path, the dialog's showing state is read before dismiss so that
     * notifyInterceptTimeUpdate can pick the row range. The unforced path updates the open dialog,
     * or else sets the row's countdown text directly and rebinds the row when the view has no ad
     * data.
     */
    private fun refreshAdItem(item: ComicGDTADItem?, forcedUpdate: Boolean) {
        if (forcedUpdate) {
            viewModel.notifyResumeAutoScroll()
            val viewIsShowing = (interceptAdDialog?.isShowing ?: false)
            interceptAdDialog?.dismiss()
            notifyInterceptTimeUpdate(item, viewIsShowing)
            updateShowStateByChapter()
        } else {
            item?.apply {
                if(interceptAdDialog?.isShowing == true) {
                    if(interceptAdDialog?.shouldShow() == true) {
                        showAdItem(item)
                    }
                    interceptAdDialog?.bindAdItem(item)
                    return
                }
                val adapter = (bindView.getRecyclerView()?.getLayoutManager() as? LinearLayoutManager)
                val childView = adapter?.findViewByPosition(showPosition)
                if (childView is NativeUnifiedAdView) {
                    if (childView.hasAdData()) {
                        childView.setInterceptTime(timeDes, true)
                    } else {
                        bindView.getRecyclerView()?.adapter?.notifyItemChanged(showPosition)
                    }
                }
            }
        }
    }

    private fun showAdItem(item: ComicGDTADItem) {
        comicReaderListener.bottomBarDelegate.preloadAd(item)
    }

    private fun resetShowPositions() {
        interceptItemMap.values.forEach {
            it.showPosition = -1
            if (it.isNeedIntercept) {
                it.showTime = 0
            }
        }
    }

    /**
     * An item whose chapterSeqNo matches the current chapter is preferred; the key lookup is the
     * fallback.
     */
    private fun showInterceptAdDialogForChapter() {
        if (interceptItemMap.isEmpty()) {
            return
        }

        var adItem: ComicGDTADItem? = interceptItemMap.values.firstOrNull {
            it.chapterSeqNo == currentChapterSeqNo
        }

        if (adItem == null) {
            adItem = findCurrentInterceptItem()
        }

        adItem?.let { item ->
            showInterceptAdDialog(item)
            LogsManager.debug("ComicReaderAdInterceptManager", "showInterceptAdDialog --currentChapterSeqNo = $currentChapterSeqNo, adItem = $item")
            currentItem = item
            // While the dialog is open and allowed to show, new ad data from the bottom bar is
            // passed into it.
            comicReaderListener.bottomBarDelegate.setInterceptCallback { adData ->
                if(interceptAdDialog?.isShowing == true) {
                    if(interceptAdDialog?.shouldShow() == true) {
                        interceptAdDialog?.updateAdData(adData)
                    }
                }
            }
        }
    }

    /** The reader is shown again: the current intercepting ad's countdown resumes. */
    fun onResume() {
        currentItem?.apply {
            if (isNeedIntercept) {
                startCountdown(this)
            }
        }
    }

    /** The reader is no longer shown: the countdown stops. */
    fun onStop() {
        stopCountdown()
    }
}
