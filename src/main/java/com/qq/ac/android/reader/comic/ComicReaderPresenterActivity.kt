/*
 * Base reader activity that connects the comic reader view model's LiveData streams to overridable
 * UI callbacks. initData registers for network changes and state-view retries, then subscribes to
 * load state, chapter position, reader-mode, UI and auto-scroll streams and wires the collection
 * observer; the protected observe* methods add chapter, danmu, broadcast, user-info and
 * next-chapter streams only when a subclass calls them. Most callbacks are empty hooks for
 * subclasses; the class itself keeps the page-change counter, the one-shot trial tip, the wifi
 * read-tip flag and the collect-entry state. It must be initialised through initData before any
 * stream delivers.
 */
package com.qq.ac.android.reader.comic

import android.content.res.Configuration
import android.view.View
import androidx.annotation.CallSuper
import androidx.lifecycle.Observer
import app.log.LogsManager
import app.resource3.Resource
import com.qq.ac.android.bean.Comic
import com.qq.ac.android.bean.Picture
import com.qq.ac.android.bean.httpresponse.BroadcastInfo
import com.qq.ac.android.bean.httpresponse.UserComicInfoResponse
import com.qq.ac.android.bookshelf.manager.CollectionManager
import com.qq.ac.android.jectpack.util.Status
import com.qq.ac.android.library.manager.NetworkManager
import com.qq.ac.android.reader.comic.autoscroll.AutoScrollState
import com.qq.ac.android.reader.comic.data.ChapterComicItem
import com.qq.ac.android.reader.comic.data.ComicChapterData
import com.qq.ac.android.reader.comic.data.ComicReaderException
import com.qq.ac.android.reader.comic.data.ComicReaderMode
import com.qq.ac.android.reader.comic.data.DanmuCountWrapper
import com.qq.ac.android.reader.comic.data.ScrollState
import com.qq.ac.android.reader.comic.data.bean.ComicViewConfResponse
import com.qq.ac.android.reader.comic.report.ComicReaderReport
import com.qq.ac.android.reader.comic.ui.dialog.ComicReaderBookMarkDialog
import com.qq.ac.android.reader.comic.ui.dialog.ComicReaderDanmuSettingDialog
import com.qq.ac.android.reader.comic.util.ComicReaderUtil
import com.qq.ac.android.reader.comic.util.DanmuSwitchFrom
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.utils.AppPreferences
import com.qq.ac.android.library.util.PublicUtil
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.welrotor.WelroTorContinuousRouter
import com.qq.ac.android.view.PageStateView
import toast.ToastHelper

abstract class ComicReaderPresenterActivity : ComicReaderBaseActivity(),
    NetworkManager.NetworkChangeListener,
    PageStateView.PageStateListener2 {

    /**
     * Number of page (item) changes since the last report; reportPageCount sends it and resets it.
     */
    private var pageChangeCount = 0
    /**
     * Starts at -1 so the first network callback always differs and triggers a read-tip check.
     */
    private var networkType: Int = -1
    /**
     * Cleared after the toast is first shown, so the toast is shown at most once per activity.
     */
    private var trialTipPending = true
    /**
     * Holds the last result of showWifiReadTip; while it is false each applyChapterData call tries
     * the tip again.
     */
    private var chapterDataLoaded = false
    /**
     * True until the first load-state result (success or error) has been handled.
     */
    private var isInitLoading = true

    protected fun isInitLoading(): Boolean {
        return isInitLoading
    }

    protected fun setInitLoading(isInitLoading: Boolean) {
        this.isInitLoading = isInitLoading
    }

    /**
     * Once the tip utility returns true, later calls are skipped until netWorkChange resets the
     * flag.
     */
    protected fun applyChapterData(chapterData: ComicChapterData) {
        if (!chapterDataLoaded) {
            chapterDataLoaded = ComicReaderUtil.showWifiReadTip(this,chapterData)
        }
    }

    /**
     * super.initData runs first so the view model and views used by the observers exist before
     * subscribing.
     */
    override fun initData() {
        super.initData()
        NetworkManager.getInstance().addListener(this)
        mComicReaderStateView.setPageStateListener(this)
        observeViewModel()
        observeReaderState()
        observeUiEvents()
        initCollectObserver()
        observeAutoScroll()
    }

    override fun initToolBar() {
        super.initToolBar()
        toolBar.setNavigationClickListener {
            finishReader()
        }
    }

    // The network read tip is evaluated again whenever the network type changes.
    override fun netWorkChange(wifi: Int) {
        // Repeated callbacks with the same type are ignored; only a real change resets the tip
        // flag and re-applies current chapter data.
        if (networkType != wifi) {
            networkType = wifi
            chapterDataLoaded = false
            loadCurrentChapterData()
        }
    }

    private fun loadCurrentChapterData() {
        // Nothing happens if there is no current item or the view model has no data for its
        // chapter.
        val data = comicReaderVM.getChapterData(currentItem?.chapterId) ?: return
        applyChapterData(data)
    }

    open fun observeReaderState() {
        // A null value skips the menu toggle, but any emission still dismisses the danmu view.
        comicReaderVM.toolbarVisible.observe(this) {
            if (it != null) {
                if (it) showMenu() else hideMenus()
            }
            danmuShowView?.dismiss()
        }
        comicReaderVM.likeResultEvent.observe(this) {
            if (it != null) {
                onLoadingVisibilityChanged(it)
            }
        }
        comicReaderVM.showLoadingOnceEvent.observe(this) {
            if (it != null) {
                onLoadingVisibilityChanged(it)
            }
        }
        comicReaderVM.readerModeEvent.observe(this) {
            if (it != null) {
                onReaderModeChanged(it)
            }
        }
        // Stores the flag in the load params, then reloads the current chapter at the current
        // item's local index so the new setting is applied; without a current item only the flag
        // is stored.
        comicReaderVM.autoScrollFlagEvent.observe(this) {
            if (it != null) {
                comicLoadParams.isShowChapterTopic = it
                val item = currentItem
                if (item != null) {
                    comicReaderVM.refreshChapter(item.chapterId, item.comicItem.localIndex)
                }
            }
        }
        comicReaderVM.visibleEvent.observe(this) {
            showDialog(
                createFragment(
                    ComicReaderDanmuSettingDialog::class.java
                )
            )
        }
        comicReaderVM.showEvent.observe(this) {
            showDialog(
                createFragment(
                    ComicReaderBookMarkDialog::class.java
                )
            )
        }
        comicReaderVM.readerModeLiveData.observe(this) {
            // The value is logged and passed to setScreenBrightness, which turns it into the
            // cover's alpha.
            LogUtil.info(logTag, "initData: brightness=$it")
            if (it != null) {
                setScreenBrightness(it)
            }
        }
    }

    open fun observeUiEvents() {
        comicReaderVM.collectDialogEvent.observe(this) {
            onPrevChapter()
        }
        comicReaderVM.floatEvent.observe(this) {
            onNextChapter()
        }
        comicReaderVM.scrollStateEvent.observe(this) {
            onScrollStateChanged(it)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        NetworkManager.getInstance().removeListener(this)
    }

    /**
     * Skips when nothing changed; with no current item the count is kept for a later call rather
     * than dropped.
     */
    protected fun reportPageCount() {
        if (pageChangeCount != 0) {
            currentItem?.let {
                // The timestamp is in seconds (milliseconds divided by 1000).
                PublicUtil.reportPgvCount(comicId, it.chapterId, pageChangeCount, System.currentTimeMillis() / 1000)
                LogUtil.info(logTag, "reportPageCount: comicId=$comicId chapterId=${it.chapterId} pageChangeCount=$pageChangeCount")
                pageChangeCount = 0
            }
        }
    }

    open fun onDanmuCountChanged(danmuCountWrapper: DanmuCountWrapper) {}

    open fun onDanmuSwitchChanged(from: DanmuSwitchFrom, isOpen: Boolean) {}

    private fun initCollectObserver() {
        // Reads the state synchronously so icon and float view are correct before the observer
        // delivers.
        val isCollected = CollectionManager.isComicCollected(comicId)
        binding.comicToolBar.updateCollectIcon(isCollected)
        binding.collectFloatView.onCollectClick = {
            val report = comicReaderVM.comicViewConfLiveData.value?.report
            ComicReaderReport.reportCollectClick(this, this, comicId, currentItem?.chapterId, "collection_toast", report,"", comicReaderVM.comicInitParams.reportExtra)
        }
        binding.collectFloatView.setCollected(isCollected)
        // Registered with this activity as owner; hideCollectEntry removes it.
        CollectionManager.observeComicCollection(this, comicId, collectObserver)
    }

    private fun observeAutoScroll() {
        comicReaderVM.autoScrollStateLive.observe(this) {
            onAutoScrollStateChanged(it)
        }
    }

    private fun showTrialTipIfNeeded() {
        // Called from the chapter-list, view-conf and chapter-change paths; whichever first finds
        // the view model allowing it shows the toast.
        if (trialTipPending && comicReaderVM.shouldShowLimitFreeUnlock()) {
            ToastHelper.showErrorToast("试读中，不消耗限免卡本数哦")
            trialTipPending = false
        }
    }

    /**
     * it == true maps a null emission to "not collected".
     */
    private val collectObserver = Observer<Boolean> { onCollectStateChanged(it == true) }

    open fun onAutoScrollStateChanged(state: AutoScrollState?) {}

    /**
     * Runs before onCurrentItemChanged, after currentItem already holds the new item, so the
     * history save uses the new chapter's item.
     */
    open fun onChapterChanged(newChapterId: String, oldChapterId: String?) {
        LogUtil.info(logTag, "onChapterChanged: $newChapterId $oldChapterId")
        comicReaderVM.addReadChapter(newChapterId)
        comicReaderVM.clearReadPictures()
        currentItem?.let { saveComicHistory(it, false) }
        binding.collectFloatView.hide()
        showTrialTipIfNeeded()
    }

    override fun onRetry() {
        super.onRetry()
        comicReaderVM.retry()
        LogUtil.info(logTag, "onErrorRefreshClick: ")
    }

    /**
     * super.onBack runs before the activity is finished.
     */
    override fun onBack() {
        super.onBack()
        finish()
    }

    /**
     * Not called from initData here; a subclass must call it for onChapterDataChanged and
     * onPayStateChanged to fire.
     */
    protected fun observeChapterData() {
        comicReaderVM.comicChapterDataLiveData.observe(this) {
            if (it != null) {
                onChapterDataChanged(it)
            }
        }
        comicReaderVM.payStateEvent.observe(this) {
            // The pay hook fires only for a true event while likeEnabled is set.
            if (it == true && comicReaderVM.likeEnabled) {
                onPayStateChanged()
            }
        }
    }

    open fun onPayStateChanged() {
    }

    open fun onChapterDataChanged(comicChapterData: ComicChapterData) {}

    /**
     * A collected comic hides the float view; an uncollected one leaves its visibility to the
     * scroll logic.
     */
    open fun onCollectStateChanged(isCollect: Boolean) {
        LogsManager.debug("BaseActionBarActivity", "onCollectStateChanged: isCollect=$isCollect")
        binding.comicToolBar.updateCollectIcon(isCollect)
        binding.collectFloatView.setCollected(isCollect)
        if (isCollect) {
            binding.collectFloatView.hide()
        }
    }

    /**
     * Danmu count and switch hooks fire only after a subclass calls this; settings-driven switches
     * are tagged SETTINGS.
     */
    protected fun observeDanmuData() {
        comicReaderVM.payloadData.observe(this) {
            if (it != null) {
                onDanmuCountChanged(it)
            }
        }
        comicReaderVM.danmuSwitchEvent.observe(this) {
            onDanmuSwitchChanged(DanmuSwitchFrom.SETTINGS, it)
        }
    }

    open fun setScreenBrightness(brightness: Int) {
        // Float division maps brightness to cover opacity: 255 gives alpha 0, 0 gives 1, and 128
        // gives 127/255 ≈ 0.498.
        mBrightnessCover.alpha = 1f * (255 - brightness) / 255
    }

    open fun onPrevChapter() {}

    open fun onNextChapter() {}

    open fun onResourceLoaded(resource: Resource<*>) {}

    /**
     * Each distinct item adds one to the page counter; Picture items are also recorded as read.
     */
    open fun onCurrentItemChanged(newItem: ChapterComicItem, oldComicItem: ChapterComicItem?) {
        LogUtil.info(logTag, "onCurrentItemChanged: $newItem currentComicItem=${newItem.chapterId}_${newItem.position}_${newItem.comicItem.localIndex}")
        updateTitle(newItem)
        val comicItem = newItem.comicItem
        if (comicItem is Picture) {
            comicReaderVM.addReadPicture(comicItem)
        }
        pageChangeCount++
    }

    override fun bindToolViews() {
        super.bindToolViews()
        mBottomFloatView.onSwitchClickListener = View.OnClickListener {
            // Reads the danmu preference at click time, so the hook receives the value current
            // when tapped.
            onDanmuSwitchChanged(DanmuSwitchFrom.FLOAT_VIEW, AppPreferences.isShowDanmu())
        }
    }

    /**
     * Overrides must call super so the state view is hidden before subclasses handle the resource.
     */
    @CallSuper
    open fun onLoadSuccess(resource: Resource<*>) {
        mComicReaderStateView.hideState(true)
        onResourceLoaded(resource)
    }

    @CallSuper
    open fun onLoading() {
        mComicReaderStateView.showLoading()
    }

    /**
     * Any other exception keeps errCode -1 and an empty message, which shows the generic error
     * state with "-1" and no toast.
     */
    open fun onLoadError(resource: Resource<*>) {
        val exception = resource.error
        var errCode = -1
        var errMsg = ""

        if (exception is ComicReaderException) {
            errCode = exception.errorCode
            errMsg = exception.msg
        }
        when (errCode) {
            // For 403 the navigation button is hidden and the page-state view is shown instead of
            // the error view.
            403 -> {
                toolBar.setNavigationVisible(false)
                mComicReaderStateView.showPageState()
            }
            else -> mComicReaderStateView.showError(errCode.toString())
        }
        if (errMsg.isNotEmpty())
            ToastHelper.showErrorToast(errMsg)
        LogsManager.error(
            logTag,
            "onLoadError: comicId=${comicId} loadChapterId=${comicLoadParams.loadChapterId} loadChapterSeqNo=${comicLoadParams.loadChapterSeqNo} errCode=${errCode} errMsg=${errMsg}"
        )
    }

    open fun onRefreshLoadStatus(refreshLoadStatus: Boolean) {
        LogUtil.info(logTag, "initObserve: refreshLoadStatus=$refreshLoadStatus")
    }

    private fun observeViewModel() {
        comicReaderVM.comicLiveData.observe(this) {
            onComicLoaded(it)
        }
        comicReaderVM.chapterListLiveData.observe(this) {
            if (it != null) {
                onChapterListLoaded()
                showTrialTipIfNeeded()
            }
        }
        comicReaderVM.loadState.observe(this) {
            LogUtil.info(logTag, "initData: resource=${it?.status?.name}")
            // isInitLoading is cleared only after the success or error hook, so those hooks still
            // see the initial-load flag set during the first result.
            when (it.status) {
                Status.LOADING -> onLoading()
                Status.SUCCESS -> {
                    onLoadSuccess(it)
                    isInitLoading = false
                }
                Status.ERROR -> {
                    onLoadError(it)
                    isInitLoading = false
                }
                else -> {
                }
            }
        }
        comicReaderVM.chapterLiveData.observe(this) {
            // currentItem is replaced before the hooks run; a null emission clears it and calls
            // neither hook.
            val oldChapter = currentItem
            currentItem = it
            currentItem?.apply {
                // Chapter change is detected by chapter id, item change by equality of comicItem,
                // so a new chapter normally fires both, chapter first.
                if (chapterId != oldChapter?.chapterId) {
                    onChapterChanged(chapterId, oldChapter?.chapterId)
                }
                if (comicItem != oldChapter?.comicItem) {
                    onCurrentItemChanged(this, oldChapter)
                }
            }
        }
        comicReaderVM.loginEvent.observe(this) {
            onRefreshLoadStatus(it)
        }
        comicReaderVM.loadStates.observe(this) {
            LogUtil.info(logTag, "initObserve: loadStatus=$it")
        }
        comicReaderVM.jumpChapterEvent.observe(this) {
            onRefreshRequested()
        }
        comicReaderVM.gearConfigLiveData.observe(this) {
            // This activity's hashCode is passed alongside a mutable copy of the pay map for key
            // 1.
            WelroTorContinuousRouter.pay(this, hashCode(), it.getPayMap(1).toMutableMap())
        }
    }

    open fun onLoadingVisibilityChanged(isVisible: Boolean) {}

    open fun onReaderModeChanged(readerMode: ComicReaderMode) {}

    open fun onChapterListLoaded() {}

    open fun onComicLoaded(comic: Comic) {}

    protected fun observeNextChapter() {
        comicReaderVM.downloadLockEvent2.observe(this) {
            finishReader()
        }
    }

    /**
     * Open so subclasses can add work before closing; the toolbar's navigation button and the
     * downloadLockEvent2 observer both route here.
     */
    open fun finishReader() {
        finish()
    }

    /**
     * Like the other protected observe* methods, takes effect only when a subclass calls it.
     */
    protected fun observeBroadcastList() {
        comicReaderVM.broadcastListLiveData.observe(this) {
            if (it != null) {
                onBroadcastListLoaded(it)
            }
        }
    }

    open fun onBroadcastListLoaded(broadcastList: List<BroadcastInfo>) {}

    protected fun observeUserInfo() {
        comicReaderVM.userComicInfoEvent.observe(this) {
            if (it != null) {
                onUserComicInfoLoaded(it)
            }
        }
        // Each view-conf emission also gives the trial tip another chance to show.
        comicReaderVM.comicViewConfLiveData.observe(this) {
            onViewConfLoaded(it)
            showTrialTipIfNeeded()
        }
    }

    open fun onViewConfLoaded(comicViewConfData: ComicViewConfResponse.ComicViewConfData) {}

    open fun onUserComicInfoLoaded(userComicInfo: UserComicInfoResponse.UserComicInfo) {}

    /**
     * Removing the observer stops later collection changes from updating the toolbar icon or float
     * view.
     */
    protected fun hideCollectEntry() {
        binding.comicToolBar.setMenuCollectVisibility(View.GONE)
        binding.collectFloatView.hide()
        CollectionManager.removeComicObserver(comicId, collectObserver)
    }

    open fun onRefreshRequested() {
        refreshReaderFragment()
    }

    @CallSuper
    open fun onScrollStateChanged(scrollState: ScrollState) {
        // Any non-idle state dismisses the danmu view; only the idle state can show the collect
        // hint.
        if (scrollState != ScrollState.IDLE) {
            danmuShowView?.dismiss()
        } else if (requestedOrientation == Configuration.ORIENTATION_PORTRAIT) {
            if (!CollectionManager.isComicCollected(comicId)) {
                // Shows the collect hint once scrolling stops in portrait for a comic not yet collected.
                comicReaderVM.shouldShowCollectFloat {
                    binding.collectFloatView.show()
                    val report = comicReaderVM.comicViewConfLiveData.value?.report
                    BeaconReportUtil.reportPageMod(
                        ReportBuilder()
                            .withPageInfo(this)
                            .withEventType("collection_toast")
                            .withData(report)
                    )
                }
            }
        }
    }
}
