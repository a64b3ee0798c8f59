/*
 * Runs the comic reader screen on top of a video-capable reader base, turning view-model callbacks
 * for loading, chapter changes, pay state, danmu and auto-scroll into updates of the toolbar,
 * bottom menu and float views. Load results enter through onLoadSuccess and go to
 * handleLoadResult, which picks a branch by error code and may pass chapter data back to the view
 * model; the view model then reports it through onChapterDataChanged, which opens the pay
 * fragment. Two shared fields, evroVikChapterData and pendingPayChapterData, stop the same pay
 * state from opening twice and let a pay chapter wait through a switch from landscape to portrait.
 * One main-thread Handler carries the delayed toolbar-hide and auto-scroll-tip tasks; lifecycle
 * methods cancel them, and onDestroy clears the Handler. Danmu counts are cached in danmuStore and
 * pushed to the bottom float view.
 */
package com.qq.ac.android.reader.comic

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub

import androidx.core.os.TraceCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState

import broadcast.ComicRewardBroadcast
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.R
import com.qq.ac.android.bean.Comic
import com.qq.ac.android.bean.DanmuInfo
import com.qq.ac.android.bean.Picture
import com.qq.ac.android.bean.EvroVikInfo
import com.qq.ac.android.bean.httpresponse.BroadcastInfo
import com.qq.ac.android.bean.httpresponse.UserComicInfoResponse
import com.qq.ac.android.jectpack.util.Status
import com.qq.ac.android.jectpack.viewmodel.ShareViewModelFactory
import com.qq.ac.android.library.db.facade.ComicHistoryFacade
import com.qq.ac.android.utils.ParseHelper
import com.qq.ac.android.library.manager.ComicChapterManager
import com.qq.ac.android.library.manager.GdtAdManager
import com.qq.ac.android.library.manager.PublishPermissionManager
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.presenter.SendDanmuPresenter
import com.qq.ac.android.reader.comic.adapter.PayloadType
import com.qq.ac.android.reader.comic.autoscroll.AutoScrollState
import com.qq.ac.android.reader.comic.cms.timemonitor.TimeEvent
import com.qq.ac.android.reader.comic.cms.timemonitor.ReaderMonitorFactory
import com.qq.ac.android.reader.comic.cms.timemonitor.reader.ReaderMonitor
import com.qq.ac.android.reader.comic.comiclast.ui.view.ComicLastRecommendView
import com.qq.ac.android.reader.comic.config.ComicReaderConfig
import com.qq.ac.android.reader.comic.data.ComicChapterData
import com.qq.ac.android.reader.comic.data.ChapterComicItem
import com.qq.ac.android.reader.comic.data.ComicReaderMode
import com.qq.ac.android.reader.comic.data.DanmuCountWrapper
import com.qq.ac.android.reader.comic.data.LoadType
import com.qq.ac.android.reader.comic.data.bean.ComicViewConfResponse
import com.qq.ac.android.reader.comic.pay.ComicEvroVikWrapper
import com.qq.ac.android.reader.comic.pay.ComicReaderPayUtil
import com.qq.ac.android.reader.comic.pay.ui.ComicReaderPayFragment
import com.qq.ac.android.reader.comic.report.ComicReaderReport
import com.qq.ac.android.reader.comic.repository.ComicLoadResult
import com.qq.ac.android.reader.comic.ui.delegate.ComicGdtAdLoader
import com.qq.ac.android.reader.comic.ui.dialog.ComicReaderBaseDialog
import com.qq.ac.android.reader.comic.ui.dialog.ComicReaderRecommendDialog
import com.qq.ac.android.reader.comic.ui.dialog.ComicReaderScrollSpeedDialog
import com.qq.ac.android.reader.comic.ui.dialog.ComicReaderSettingsDialog
import com.qq.ac.android.reader.comic.ui.dialog.ComicReaderShareDialog
import com.qq.ac.android.reader.comic.ui.fragment.ComicReaderVMFragment
import com.qq.ac.android.reader.comic.ui.view.ComicReaderToolBar
import com.qq.ac.android.reader.comic.ui.view.EmptyComicViewListener
import com.qq.ac.android.reader.comic.util.ChapterTopicRequestManager
import com.qq.ac.android.reader.comic.util.ComicReaderComponents
import com.qq.ac.android.reader.comic.util.ReaderImageLoadManager
import com.bumptech.glide.Glide
import com.qq.ac.android.reader.comic.util.ComicReaderUtil
import com.qq.ac.android.reader.comic.util.DanmuSwitchFrom
import com.qq.ac.android.reader.comic.util.FirstImageCache
import com.qq.ac.android.reader.comic.util.MainLooperLogHook
import com.qq.ac.android.reader.comic.videoplayer.ComicReaderOperationVideoHelper
import com.qq.ac.android.reader.comic.videoplayer.ComicReaderVideoHelper
import com.qq.ac.android.reader.comic.viewmodel.ComicExperienceVipViewModel
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.utils.NotificationHelper
import com.qq.ac.android.utils.AppPreferences
import com.qq.ac.android.utils.SharedPreferencesUtil
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.utils.TraceUtil
import com.qq.ac.android.utils.UgcUtil
import com.qq.ac.android.view.ChapterTopicPreloader
import com.qq.ac.android.view.DanmuSendPopupWindow
import com.qq.ac.android.view.ReadingDanmuShowView
import com.qq.ac.android.view.danmu.DanmuTextView
import com.qq.ac.android.view.danmu.DanmuView
import com.qq.ac.android.view.fragment.dialog.CommonDialog
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor

import app.ads.AppIdConfig
import app.crash.CrashReportManager
import app.danmu.DanmuManager
import reader.event.ComicReadOnNewIntentEvent
import app.dialog2.DialogHelper
import app.dialog2.JumpHelper
import ui.view.DanmuView2
import app.log.LogsManager as AppLog
import app.resource3.Resource
import rewards.ComicRewardEvent
import toast.ToastUtil2

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The ComicReaderComponents getters below hand this activity's helpers to other parts of the
 * reader. DanmuView2 receives the results of sending a danmu, and DanmuClickListener receives taps
 * on danmu that are shown.
 */
class ComicReaderActivity : ComicReaderVideoActivity(), ComicReaderComponents, DanmuView2,
    DanmuView.DanmuClickListener {

    /**
     * The hook is created and installed in initIntentMsg, and only when the intent parameters are
     * valid. It is restored on a load error and in onDestroy. It stays null if it was never
     * installed, so those restores are skipped.
     */
    private var mainLooperLogHook: MainLooperLogHook? = null

    /**
     * Assigned in initView and inflated later by preloadLastRecommendView, so the preload must not
     * run before initView.
     */
    private lateinit var mStubLastRecommendView: ViewStub

    /**
     * This stays null until the stub is first inflated. The lifecycle and result calls reach it
     * through safe calls, so they do nothing while it has not been inflated.
     */
    private var lastRecommendView: ComicLastRecommendView? = null

    /**
     * Non-null only while the pay fragment is attached. onPayStateChanged removes the fragment and
     * sets this field back to null.
     */
    private var payFragment: ComicReaderPayFragment? = null
    /**
     * The chapter whose pay view is now shown. onChapterDataChanged compares incoming pay states
     * against it, and onPayStateChanged clears it.
     */
    private var evroVikChapterData: ComicChapterData? = null
    /**
     * Read from the intent's "tips" extra in initIntentMsg. showTips then shows it on every
     * onResume while it is non-null.
     */
    private var tips: String? = null
    /**
     * A pay chapter that arrived while landscape was requested. It is held here until
     * onConfigurationChanged sees portrait and submits it again.
     */
    private var pendingPayChapterData: ComicChapterData? = null
    /**
     * The most recently opened send popup. onSendDanmu dismisses it after a send is started.
     */
    private var danmuDialog: DanmuSendPopupWindow? = null

    /**
     * Taken from the view config only when the config carries one. It is passed to every new send
     * popup and may still be null if the config has not loaded.
     */
    private var danmuRoleConf: ComicViewConfResponse.DanmuRoleConf? = null
    /**
     * Every callback posted here is removed in onDestroy.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * This is nullable, but showTips tests it with == true, so a null value falls back to a plain
     * toast.
     */
    private var isWarningTips: Boolean? = false
    private val viewHelper = ChapterTopicPreloader(this)
    private val readerDelegate = ComicGdtAdLoader(this, AppIdConfig.instance.appId)
    private val chapterTopicRequestManager = ChapterTopicRequestManager(this)
    private val presenter = SendDanmuPresenter(this)
    private val danmuStore = DanmuManager()

    /**
     * Posted 2000 ms after a load in handleLoadResult's errCode 2 branch. showMenu, hideMenus,
     * showDialog and onPause remove it.
     */
    private val resetStateTask = Runnable {
        comicReaderVM.hideToolbar()
    }

    /**
     * Posted 2000 ms after each auto-scroll tip so that the tip hides itself.
     */
    private val autoScrollTipTask = Runnable {
        hideAutoScrollTips()
    }

    /**
     * Created on first use, which is in onLoadSuccess, through the shared factory.
     */
    private val experienceVipViewModel by lazy {
        ViewModelProvider(this, ShareViewModelFactory.instance).get(ComicExperienceVipViewModel::class.java)
    }

    override fun getLoadingView(): ChapterTopicPreloader {
        return viewHelper
    }

    /**
     * Renames the JVM getter of this delegated property so that it does not clash with the
     * getImageLoadManager override below.
     */
    @get:JvmName("imageLoadManager")
    private val imageLoadManager by lazy { ReaderImageLoadManager(Glide.with(this)) }

    override fun getImageLoadManager(): ReaderImageLoadManager {
        return imageLoadManager
    }

    override fun getVideoPlayer(): ComicReaderOperationVideoHelper {
        return videoController
    }

    override val logTag: String
        get() {
            return "ComicReaderActivity"
        }

    /**
     * After the base preparation, this requests the view config and the user's comic info. Their
     * results arrive later in onViewConfLoaded and onUserComicInfoLoaded.
     */
    override fun prepareReaderData() {
        super.prepareReaderData()
        comicReaderVM.loadComicViewConfig()
        comicReaderVM.loadUserComicInfo()
    }

    /**
     * The observers are registered after the base initData has run. The recommend-comic observer
     * is set up in this class.
     */
    override fun initData() {
        super.initData()
        observeChapterData()
        observeNextChapter()
        observeBroadcastList()
        observeUserInfo()
        observeDanmuData()

        initRecommendComicObserver()
    }

    override fun initView() {
        super.initView()
        mStubLastRecommendView = findViewById(R.id.stub_last_recommend_view)
        // showMenu also cancels the pending hide task, hides the bottom float and pauses
        // auto-scroll, so the reader starts in that state.
        showMenu(false)
    }

    /**
     * Whatever the value of show, this cancels the delayed toolbar hide, hides the bottom float
     * and pauses auto-scroll. hideMenus undoes each of these.
     */
    override fun showMenu(show: Boolean) {
        AppLog.debug("ComicReaderActivity", "showMenu: $show")
        super.showMenu(show)
        mainHandler.removeCallbacks(resetStateTask)
        mBottomFloatView.hideBottomFloat()
        comicReaderVM.notifyPauseAutoScroll()
    }

    override fun hideMenus() {
        AppLog.debug("ComicReaderActivity", "hideMenu: ")
        super.hideMenus()
        hideDanmuGuide()
        mainHandler.removeCallbacks(resetStateTask)
        mBottomFloatView.showBottomFloat()
        comicReaderVM.notifyResumeAutoScroll()
    }

    /**
     * Keeps only gold-mine and silver-mine broadcasts, but logs every entry. An empty result is
     * passed on too, and onBroadcastListLoaded drops it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun comicRewardEvent(event: ComicRewardEvent) {
        val broadcastInfoList = mutableListOf<BroadcastInfo>()
        event.list.forEach {
            if (it.isGoldMine() || it.isSilverMine()) {
                broadcastInfoList.add(it)
            }
            AppLog.info("ComicReaderActivity", "comicRewardEvent:title->" + it.rewardTitle + ",expensiveState->" + it.expensiveState)
        }
        onBroadcastListLoaded(broadcastInfoList)
    }

    /**
     * When no animation is loaded yet, the view is set up and, 3000 ms later on the content's
     * first child, the list is appended, the queue head is played, and it is marked read once
     * played. Otherwise the list goes in at index 1, behind the current head: for a queue of [A,
     * B] and a list of [C], the result is [A, C, B].
     */
    override fun onBroadcastListLoaded(broadcastList: List<BroadcastInfo>) {
        if (broadcastList.isEmpty()) {
            return
        }
        if (broadcastPagView?.composition == null) {
            initBroadcastView()
            val contentView = activity.findViewById<View>(android.R.id.content) as? ViewGroup
            contentView?.getChildAt(0)?.postDelayed({
                broadcastQueue.addAll(broadcastList)
                val info = broadcastQueue[0]
                broadcastPagView?.addListener(broadcastListener)
                // If the broadcast view has gone by the time the delayed block runs, the block
                // returns without playing.
                ComicRewardBroadcast.playBroadcast(activity, broadcastPagView ?: return@postDelayed, info) {
                    comicReaderVM.onBroadcastRead(info)
                }
            }, 3000)
        } else {
            broadcastQueue.addAll(1, broadcastList)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        LogUtil.info("ComicReaderActivity", "===>onActivityResult requestCode=" + requestCode +
            " resultCode=" + resultCode + " ")
        // For request code 5, the result comes from the current notification setting, not from
        // resultCode or data.
        if (requestCode == 5) {
            val isOpened = NotificationHelper.isNotificationEnabled(this)
            lastRecommendView?.onOpenNotificationSettingResult(isOpened)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)
        LogUtil.info("ComicReaderActivity", "onAttachFragment: $fragment")
        // Points the reader fragment's listener fields at this activity, so the fragment's
        // callbacks reach the overrides in this class.
        if (fragment is ComicReaderVMFragment) {
            fragment.comicReaderListener = this
            fragment.bottomMenuClick = this
        }
    }

    /**
     * A true result from checkIntercept consumes the back press.
     */
    override fun onBackPressed() {
        if (!checkIntercept()) {
            super.onBackPressed()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        LogUtil.info("ComicReaderActivity", "onConfigurationChanged: " + newConfig.orientation)
        // The payload notification is sent first so that the reader's items are redrawn for the
        // new configuration before the menus change.
        comicReaderVM.notifyPayload()
        // 横屏时暂存的付费章节，回到竖屏后再展示
        val pendingPayChapterData = pendingPayChapterData
        if (pendingPayChapterData != null && newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // The field is cleared before the request is made. onChapterDataChanged ignores a chapter whose
            // pay wrapper matches the pending one, so leaving it set would block this same
            // chapter.
            this.pendingPayChapterData = null
            comicReaderVM.setComicChapterData(pendingPayChapterData)
        }

        // Landscape hides the read shop and the collect float and stops auto-scroll. Portrait only
        // restyles the toolbar and the bottom menu, and does not restart auto-scroll.
        when (newConfig.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> {
                toolBar.setPortrait(true)
                mBottomMenuView.onPortrait()
            }
            Configuration.ORIENTATION_LANDSCAPE -> {
                toolBar.setPortrait(false)
                mBottomMenuView.onLandscape()
                mBottomFloatView.setShowReadShop(false)
                binding.collectFloatView.hide()

                comicReaderVM.notifyStopAutoScroll()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the Handler stops the delayed toolbar-hide and tip tasks from running on a
        // destroyed activity.
        mainHandler.removeCallbacksAndMessages(null)
        mainLooperLogHook?.restoreMessageLogging()
        lastRecommendView?.onDestroyView()

        readerDelegate.destroyAll()
        danmuStore.clear()
        chapterTopicRequestManager.releaseMeasureHelper()
        viewHelper.stopPreload()
        // Resets the flag that onChapterDataChanged set, in case the pay view was still showing.
        AppPreferences.setShowingEvroVikView(false)
        GdtAdManager.INSTANCE.destroyAd()
        ComicChapterManager.getInstance().clearCaches()
        // Clears the new-chapter flag on exit as well as on chapter changes, so leaving the reader
        // on its first chapter also clears it.
        notifyNewsCleared()
    }

    override fun onNewCreate(bundle: Bundle?) {
        super.onNewCreate(bundle)
        // The measure helper is set up only when chapter topics are enabled. onDestroy releases it
        // in either case.
        if (AppPreferences.isShowChapterTopic()) {
            chapterTopicRequestManager.initMeasureHelper()
        }
        activity.intent.putExtra("FORBID_NO_LIMIT", true)
    }

    override fun onNewIntent(newIntent: Intent) {
        super.onNewIntent(newIntent)
        // The event carries this class's simple name as its source.
        EventBus.getDefault().post(ComicReadOnNewIntentEvent(javaClass.simpleName))
        // Marks the next load as coming from a new intent. onReaderModeChanged and
        // onLoadingVisibilityChanged set it back to false before they reload.
        comicReaderVM.isNewIntentLoad = true
    }

    override fun onPause() {
        super.onPause()
        mainHandler.removeCallbacks(resetStateTask)
        lastRecommendView?.onPause()
        danmuStore.pauseDanmu()
        readerDelegate.pauseAll()

        // Only a Picture item is saved to the first-image cache. Any other current item, or none,
        // is skipped.
        val item = currentItem?.comicItem
        if (item is Picture) {
            FirstImageCache.savePicture(item)
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-reads the danmu preference on each resume, so a change made on another screen takes
        // effect here.
        refreshDanmuSwitch()
        lastRecommendView?.onResume()
        readerDelegate.resumeAll()
        comicReaderVM.onPageVisible()

        ComicChapterManager.getInstance().refreshStates()
        // Shows the intent's tip again on each resume while tips is set.
        showTips()
    }

    override fun onStart() {
        super.onStart()
        // onResume calls onPageVisible too, so a start followed by a resume calls it twice.
        comicReaderVM.onPageVisible()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        AppLog.debug(logTag, "onWindowFocusChanged: hasFocus=$hasFocus")
        // Losing window focus pauses auto-scroll, for example behind a popup. Regaining focus
        // resumes it.
        if (hasFocus) {
            comicReaderVM.notifyResumeAutoScroll()
        } else {
            comicReaderVM.notifyPauseAutoScroll()
        }
    }

    override fun bindToolViews() {
        super.bindToolViews()
        // Syncs the danmu switch to the stored preference once the toolbar views exist.
        refreshDanmuSwitch()
    }

    override fun initToolBar() {
        super.initToolBar()

        toolBar.setMenuDetailClickListener {
            comicReaderVM.detailClickEvent.call()
            // Opens the detail page with the trace id from the reader's initial parameters and an
            // empty final argument.
            JumpHelper.openComicDetailWithTrace(this, comicLoadParams.comicId, comicReaderVM.comicInitParams.traceId, "")
        }
        toolBar.setMenuShareClickListener {
            val dialog = createFragment(ComicReaderShareDialog::class.java)
            showDialog(dialog)
        }
        toolBar.setMenuCollectClickListener {
            // The report comes from the view config and is null until onViewConfLoaded has data.
            val report = comicReaderVM.comicViewConfLiveData.value?.report
            ComicReaderReport.reportCollectClick(this, this, comicId, currentItem?.chapterId, "collect_tools", report, "",
                    comicReaderVM.comicInitParams.reportExtra)
        }
        mBottomFloatView.hideBottomFloat()
    }

    // The reader's data load (the view model's loadState) has not finished yet.
    private fun isDataLoading(): Boolean = comicReaderVM.loadState.value?.status == Status.LOADING

    override fun isVolumeKeyEnabled(): Boolean {
        // The volume keys turn pages only when the load succeeded, no pay view is open
        // (likeEnabled) and the last-chapter recommend view is not visible.
        val currentRenderInfo = comicReaderVM.loadState.value?.status == Status.SUCCESS
        val isShowPlaceHolder = lastRecommendView?.isNotHidden == true
        return currentRenderInfo && !comicReaderVM.likeEnabled && !isShowPlaceHolder
    }

    override fun onSettingClick() {
        showDialog(createFragment(ComicReaderSettingsDialog::class.java))
        // Hides the toolbar so the settings dialog stands alone.
        comicReaderVM.hideToolbar()
        reportOnPageClick("tools", "setting")
    }

    override fun onDialogDismiss(fragment: ComicReaderBaseDialog, resume: Boolean) {
        super.onDialogDismiss(fragment, resume)
        // Auto-scroll resumes only when the dismissing dialog asks for it.
        if (resume) {
            comicReaderVM.notifyResumeAutoScroll()
        }
    }

    override fun onDanmuClicked(danmuInfo: DanmuInfo?, topMargin: Int, listener: DanmuTextView.DataRefreshListener) {
        LogUtil.info("ComicReaderActivity", "onDanmuClick: ")
        initDanmuView()
        danmuShowView?.setDanmu(danmuInfo)
        // Raises the detail view 55 dp above the tapped danmu. For example, with a topMargin of
        // 300 px at density 2, dp2px(55) is 110, so the margin becomes 190.
        danmuShowLayoutParams?.topMargin = topMargin - ScreenUtils.dp2px(55F)
        danmuShowView?.setPriseClickListsner(listener)
        danmuShowView?.visibility = View.VISIBLE
        // Auto-scroll stays paused until the detail view's dismiss listener resumes it.
        comicReaderVM.notifyPauseAutoScroll()
        danmuShowView?.setOnDismissListener(object : ReadingDanmuShowView.DismissListener {
            override fun onDismiss() {
                comicReaderVM.notifyResumeAutoScroll()
            }
        })
    }

    override fun getCommentDelegate(): DanmuManager {
        return danmuStore
    }

    override fun onCurrentItemChanged(newChapterItem: ChapterComicItem, oldChapterItem: ChapterComicItem?) {
        super.onCurrentItemChanged(newChapterItem, oldChapterItem)
        mBottomMenuView.setSeekBarState(newChapterItem)
        val chapterData = comicReaderVM.getChapterData(newChapterItem.chapterId)
        // Chapter data is checked only when a previous item existed. The first item after a load
        // is left to handleLoadResult, so its pay data is not submitted twice.
        if (oldChapterItem != null && chapterData != null) {
            handleScrollErrorCode(chapterData)
        }
        handleReadTips(newChapterItem)
    }

    override fun onDanmuAdded(danmuInfo: DanmuInfo?) {
        LogUtil.info("ComicReaderActivity", "sendDanmuSuccess: " + danmuInfo)
        // A null result returns before the toast and before the toolbar is hidden.
        if (danmuInfo == null) return
        SharedPreferencesUtil.setDanmuSent(true)
        ToastUtil2.showSuccess(getString(R.string.danmu_send_success))

        val chapterData = comicReaderVM.getChapterData(currentItem?.chapterId)
        if (chapterData != null) {
            comicReaderVM.danmuInfoEvent.value = danmuInfo
            // Bumps the cached count by one and pushes it to the float view without reloading. If
            // no count is cached, this is skipped.
            danmuStore.getDanmuCount(chapterData.detailId.comicId, chapterData.detailId.chapterId)?.apply {
                danmuCount += 1
                mBottomFloatView.setDanmuInfo(this)
            }
            // Sending a danmu turns the switch display on, so the new danmu is visible.
            mBottomFloatView.setSwitchState(true)
            comicReaderVM.notifyPayload(PayloadType.DANMU)
        }
        comicReaderVM.hideToolbar()
    }

    override fun onDanmuPosition(errorCode: Int) {
        // The error code is ignored; every failure shows the same warning.
        ToastUtil2.showWarning(FrameworkApplication.getInstance().getString(R.string.danmu_send_fail))
        comicReaderVM.hideToolbar()
    }

    /**
     * The gates run in order: danmu editing enabled, logged in, posting permission, and the comic
     * allowing danmu. Each failing gate returns before the popup opens, and only the login gate
     * opens another screen.
     */
    override fun onDanmuClick() {
        if (!UgcUtil.checkEditEnabled(UgcUtil.UgcType.UGC_DANMU)) {
            return
        }
        if (!LoginManager.isLogin()) {
            JumpHelper.openLogin(this)
            return
        }
        if (!PublishPermissionManager.INSTANCE.canUploadImage()) {
            PublishPermissionManager.INSTANCE.checkPostDanmaku(this)
            return
        }
        val comic = comicReaderVM.getCurrentComic()
        if (comic != null && !comic.isShowDanmu) {
            ToastUtil2.show("因版权原因，本漫画暂不支持弹幕")
            return
        }
        val popupWindow = DanmuSendPopupWindow(this, object : EmptyComicViewListener() {
            override fun onSendDanmu(content: String?, style: Int, roleType: Int, roleId: String?) {
                super.onSendDanmu(content, style, roleType, roleId)
                LogUtil.info("ComicReaderActivity", "OnSendDanmu: $currentItem")
                val item = currentItem?.comicItem
                // Only non-ad Picture items can take a danmu. Other items get a warning, and the
                // popup stays open.
                if (item is Picture && !item.isAd) {
                    presenter.sendDanmu(content, item.detailId?.comicId, item.detailId?.chapterId, item.imgId,
                            style, roleType, roleId)
                    danmuDialog?.dismiss()
                    return
                }
                ToastUtil2.showWarning(FrameworkApplication.getInstance().getString(R.string.danmu_not_support))
            }
        }, mBottomMenuView.danmuTipsIndex, danmuRoleConf)
        danmuDialog = popupWindow
        popupWindow.showAtAnchor(window.decorView)
        BeaconReportUtil.reportClick(ReportBuilder().setPage(this).setModule("tools").setButton("send"))
        comicReaderVM.hideToolbar()
        comicReaderVM.notifyPauseAutoScroll()
    }

    override fun onDanmuSwitchChanged(from: DanmuSwitchFrom, isOpen: Boolean) {
        refreshDanmuSwitch()
        // The report button name depends on the source: the float view uses "roastOn" or
        // "roastOff", and other sources use "roast_on" or "roast_off".
        reportOnPageClick("tools", if (from == DanmuSwitchFrom.FLOAT_VIEW) {
            if (isOpen) "roastOn" else "roastOff"
        } else {
            if (isOpen) "roast_on" else "roast_off"
        })
    }

    override fun onChapterListLoaded() {
        AppLog.debug("ComicReaderActivity", "onChapterListUpdate: ")
        currentItem?.apply {
            // Checks the current chapter's snapshot now that the chapter list exists.
            checkSnapShot(chapterId)
        }
        // The operation ad needs the chapter sequence and count, so it loads here.
        // onViewConfLoaded loads it only when the list has already arrived.
        mBottomFloatView.loadOperationAd(comicReaderVM.getCurrentChapterSeqNo(),
                comicReaderVM.getChapterCount())
    }

    override fun onComicLoaded(comic: Comic) {
        super.onComicLoaded(comic)
        // The reader mode is derived from the comic and stored before the fragment is swapped, so
        // that the new fragment reads the updated parameters.
        comicLoadParams.readerMode = ComicReaderUtil.getReaderMode(comic)
        changeToReaderFragment(comicLoadParams.readerMode)
    }

    override fun onViewConfLoaded(comicViewConfData: ComicViewConfResponse.ComicViewConfData) {
        // Loading the ad waits for the chapter list. Without the list, onChapterListLoaded loads
        // it later.
        if (comicReaderVM.chapterListLiveData.value != null) {
            mBottomFloatView.loadOperationAd(comicReaderVM.getCurrentChapterSeqNo(),
                    comicReaderVM.getChapterCount())
        }
        AppLog.debug("ComicReaderActivity", "onComicViewConfigLoaded: isShowTopButton=" +
                "${comicViewConfData.isShowTopButton} " +
                "floatLayerConf=${comicViewConfData.floatLayerConf} " +
                "popupChapterNum=${comicViewConfData.popupChapterNum}")
        // A config without a role conf leaves the previous value in place.
        comicViewConfData.danmuRoleConf?.apply {
            danmuRoleConf = this
        }

        // The collect button is only ever made visible here, and its tools report is sent only
        // while the toolbar is showing.
        if (comicViewConfData.isShowTopButton) {
            toolBar.setMenuCollectVisibility(View.VISIBLE)
            if (comicReaderVM.isToolbarShowing) {
                ComicReaderReport.reportCollectTools(this, comicViewConfData.report)
            }
        }
        ComicReaderReport.reportAdSlide(this, comicViewConfData.adSlideBlock.report)
    }

    override fun onReaderModeChanged(readerMode: ComicReaderMode) {
        // Reloads at the current chapter using read history, then stops auto-scroll for the new
        // mode.
        comicReaderVM.isNewIntentLoad = false
        comicLoadParams.loadChapterId = currentItem?.chapterId
        comicLoadParams.loadHistory = true
        refreshReaderFragment()
        comicReaderVM.notifyStopAutoScroll()
    }

    override fun getBottomBarDelegate(): ComicGdtAdLoader {
        return readerDelegate
    }

    override fun onDanmuCountChanged(danmuCountWrapper: DanmuCountWrapper) {
        LogUtil.info(logTag, "currentDanmuCountInfo: " + danmuCountWrapper.chapterId)
        val chapterDanmuCountInfo = danmuCountWrapper.danmuCountInfo
        if (chapterDanmuCountInfo != null) {
            // A count above 10 also stores a lead danmu for the chapter: 11 adds one, and 10 does
            // not.
            if (chapterDanmuCountInfo.danmuCount > 10) {
                val danmuInfo = DanmuInfo().apply {
                    setLeadDanmu(danmuCountWrapper.comicId, danmuCountWrapper.chapterId, chapterDanmuCountInfo.danmuCount)
                }
                // comicId and chapterId must be non-null whenever danmuCountInfo is, or these
                // non-null assertions throw.
                danmuStore.putDanmuInfo(
                        danmuCountWrapper.comicId!!,
                        danmuCountWrapper.chapterId!!,
                        danmuInfo
                )
            }

            danmuStore.putDanmuCount(danmuCountWrapper.comicId!!,
                danmuCountWrapper.chapterId!!,
                chapterDanmuCountInfo)
        }

        // Refreshes the float view from the cache for the current item, which may be a different
        // chapter from the one just stored.
        refreshDanmuInfo()
    }

    fun onReaderClick() {
        toggleMenu()
    }

    /** Shows the tool bar when it is hidden and hides it when it shows, through the view model. */
    private fun toggleMenu() {
        if (comicReaderVM.isToolbarShowing) {
            comicReaderVM.hideToolbar()
        } else {
            comicReaderVM.showToolbar()
        }
    }

    /**
     * Clears the comic's new-chapter flag in the favourites once the reader has read on, as the
     * bookshelf and the detail page do when the comic is opened.
     */
    private fun notifyNewsCleared() {
        // A comic id that cannot be parsed becomes 0 through parseLongOrZero.
        ComicHistoryFacade.setUpdateState(ParseHelper.parseLongOrZero(comicId), false)
    }

    /** The reset drops the tool bar's menu video entry, which playMenuVideo brings back. */
    private fun resetVideo() {
        // Called from onReset so the menu video entry does not carry over into the reload.
        toolBar.resetMenuVideo()
    }

    /**
     * Handles an overscroll past the top. A missing load state is reported as a caught exception,
     * and an open pay view blocks the move. When prepend is exhausted, a chapter without a
     * chapterName shows the first-chapter toast once; otherwise the method jumps by chapterName
     * unless a refresh is running. A prepend error reloads the current chapter.
     */
    override fun onPrevChapter() {
        val loadStatus = comicReaderVM.loadStates.value
        if (loadStatus == null) {
            CrashReportManager.reportCaughtException(Throwable(), "onOverScrollStart:loadStatus is null")
            AppLog.warn("ComicReaderActivity", "onOverScrollStart:loadStatus=null")
            return
        }
        if (comicReaderVM.likeEnabled) {
            AppLog.warn("ComicReaderActivity", "onOverScrollStart: isShowEvroVik return")
            return
        }
        AppLog.debug("ComicReaderActivity", "initData: onOverScrollStart=$loadStatus")
        val chapterData = comicReaderVM.getChapterData(currentItem?.chapterId)
        if (loadStatus.prepend.endOfPaginationReached) {
            if (chapterData?.chapterName == null) {
                // The flag is set to false after the toast, so later overscrolls stay silent.
                if (comicReaderVM.showFirstChapterTips.value == true) {
                    ToastUtil2.show(FrameworkApplication.getInstance().getString(R.string.comic_first_chapter_tips))
                    comicReaderVM.showFirstChapterTips.value = false
                }
            } else {
                if (loadStatus.refresh is LoadState.Loading) {
                    return
                }
                comicReaderVM.jumpToChapter(chapterData.chapterName!!, 0)
            }
        } else if (loadStatus.prepend is LoadState.Error) {
            currentItem?.apply {
                comicReaderVM.jumpToChapter(chapterId)
            }
        }
    }

    /**
     * This mirrors onPrevChapter for the bottom edge. On the last chapter it shows the
     * last-chapter recommend view instead, but not while landscape is requested.
     */
    override fun onNextChapter() {
        val loadStatus = comicReaderVM.loadStates.value
        if (loadStatus == null) {
            CrashReportManager.reportCaughtException(Throwable(), "onOverScrollEnd:loadStatus is null")
            AppLog.warn("ComicReaderActivity", "onOverScrollEnd:loadStatus=null")
            return
        }
        if (comicReaderVM.likeEnabled) {
            // 正在查看付费条款不需要重新请求
            AppLog.warn("ComicReaderActivity", "onOverScrollEnd: isShowEvroVik return")
            return
        }
        AppLog.debug("ComicReaderActivity", "initData: onOverScrollEnd=$loadStatus")
        val chapterData = comicReaderVM.getChapterData(currentItem?.chapterId)
        // Only after append is exhausted does a missing nextChapterId mean the last chapter. Any
        // other state either jumps to the next chapter at position 0 or, after an append error,
        // reloads the current chapter.
        if (loadStatus.append.endOfPaginationReached) {
            if (chapterData?.nextChapterId == null) {
                if (requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    showLastRecommendForCurrentChapter()
                }
            } else {
                // A refresh that is still running blocks the jump, so two loads do not compete.
                if (loadStatus.refresh is LoadState.Loading) {
                    return
                }
                comicReaderVM.jumpToChapter(chapterData.nextChapterId!!, 0)
            }
        } else if (loadStatus.append is LoadState.Error) {
            currentItem?.apply {
                comicReaderVM.jumpToChapter(chapterId)
            }
        }
    }

    private fun showLastRecommendForCurrentChapter() {
        // With no current item, nothing is shown.
        currentItem?.apply {
            showLastRecommendView(chapterId)
        }
    }

    override fun finishReader() {
        finish()
    }

    override fun getToolBar2(): ComicReaderToolBar {
        return toolBar
    }

    override fun getVideoHelper(): ComicReaderVideoHelper {
        return videoHelper
    }

    override fun getChapterTopicRequestManager(): ChapterTopicRequestManager {
        return chapterTopicRequestManager
    }

    override fun getDanmuListener(): DanmuView.DanmuClickListener {
        return this
    }

    /**
     * onPayStateChanged closes any pay fragment before the pay data is cleared.
     */
    override fun onReset() {
        // Puts the reader back into its initial loading state and closes any open dialog and the
        // menu before the data is cleared.
        setInitLoading(true)
        currentDialog?.dismiss()
        showMenu(false)
        lastRecommendView?.hideRecommend(this, false)
        onPayStateChanged()
        // Clears the view model's chapter data after the pay view is closed, so later pay data is
        // not matched against stale state.
        comicReaderVM.setComicChapterData(null)
        mBottomFloatView.setShowReadShop(false)
        resetVideo()
    }

    private fun initRecommendComicObserver() {
        LogUtil.debug("ComicReaderActivity", "checkShowRecommendComic initRecommendComicObserver")
        // Only non-null events show the dialog, and the view model is then told that the
        // recommendation was shown.
        comicReaderVM.showRecommendComicEvent.observe(this, Observer {
            LogUtil.debug("ComicReaderActivity", "checkShowRecommendComic initRecommendComicObserver: showRecommendComic it=${it}")
            if (it != null) {
                showRecommendDialog()
                comicReaderVM.setRecommendComicShown(true)
            }
        })
    }

    private fun showRecommendDialog() {
        showDialog(createFragment(ComicReaderRecommendDialog::class.java))
    }

    override fun onLoadSuccess(t: Resource<*>) {
        // The base class runs first. After it, only a ComicLoadResult is handled here.
        super.onLoadSuccess(t)
        val data = t.data
        if (data is ComicLoadResult) {
            val loadData = data.extraData
            // extraData is asserted non-null for every ComicLoadResult.
            experienceVipViewModel.updateReceiveStatus(loadData!!.clubExperienceCard,
                intent.extras)
            // handleLoadResult runs for every load type. The initial-load steps below run only for
            // LoadType.INIT.
            handleLoadResult(loadData)
            if (comicLoadParams.loadType == LoadType.INIT) {
                comicReaderVM.onInitLoaded()
                viewHelper.startPreload()
                applyChapterData(loadData)
            }
        }

        AppLog.debug("ComicReaderActivity", "onLoadSuccess: $data loadType=${comicLoadParams.loadType.name}")
    }

    override fun onLoadError(t: Resource<*>) {
        super.onLoadError(t)
        // The message logging hook is taken down if the load fails.
        mainLooperLogHook?.restoreMessageLogging()
    }

    override fun onResourceLoaded(t: Resource<*>) {
        val data = t.data
        if (data is ComicLoadResult) {
            // Adds the repository's timing stages to the monitor, then a launch point. The point
            // is typed by reader type only when the comic is present.
            readerMonitor.addExtraEvent(data.timeS2)
            readerMonitor.addExtraEvent(data.timeS3)
            readerMonitor.addExtraEvent(data.timeS4)
            val event = TimeEvent("s5_launch").apply {
                val comic = data.comic
                if (comic != null) {
                    type = ComicReaderUtil.getReaderType(comic)
                }
            }
            readerMonitor.addPoint(event)
        }
    }

    override fun createReaderMonitor(): ReaderMonitor {
        return ReaderMonitorFactory.createReaderMonitor()
    }

    override fun onUserComicInfoLoaded(userComicInfo: UserComicInfoResponse.UserComicInfo) {
        val startTime = System.currentTimeMillis()
        // A missing local history counts as read number 0.
        val localReadNo = comicReaderVM.history?.readNo ?: 0
        val remoteReadNo = userComicInfo.readNo
        // A remote read number of 0, or no chapter data for the current item, ends the check with
        // no log.
        if (remoteReadNo == 0) {
            return
        }
        val loadResult = comicReaderVM.getChapterData(currentItem?.chapterId)
        if (loadResult == null) {
            return
        }

        // The sync dialog appears only when the local and remote read numbers differ and the
        // current chapter's extraCode is not the remote one. For example, local 3, remote 7 and
        // extraCode 3 show it; extraCode 7 does not.
        if (localReadNo != remoteReadNo && loadResult.extraCode != remoteReadNo) {
            DialogHelper.showProgressSyncDialog(activity, remoteReadNo, object : CommonDialog.PositiveClickListener {
                override fun onClick() {
                    // Confirming first closes any pay view, then jumps to the remote chapter.
                    onPayStateChanged()
                    comicReaderVM.jumpToChapter(userComicInfo.chapterId)
                }
            })
            val subIds = ComicHistoryFacade.getFavoriteIds()
            // This runs whether or not the dialog is confirmed. A collState of 2 adds the comic to
            // favourites when it is missing from them.
            if (userComicInfo.collState == 2 && !subIds.contains(comicId)) {
                ComicHistoryFacade.addFavorite(comicReaderVM.getCurrentComic(), 0)
            }
        }

        LogUtil.info("ComicReaderActivity", "initData:userComicInfo " + localReadNo + " " + remoteReadNo + " " +
                loadResult.extraCode + " time=" + (System.currentTimeMillis() - startTime))
    }

    private fun refreshDanmuSwitch() {
        val isOpen = AppPreferences.isShowDanmu()
        if (isOpen) {
            // When danmu is switched on but display is disabled, the method returns before the
            // float switch is updated.
            if (!UgcUtil.isDisplayEnabled(UgcUtil.UgcType.UGC_DANMU)) {
                return
            }
            danmuStore.resumeDanmu()
            comicReaderVM.notifyPayload(PayloadType.DANMU)
        } else {
            danmuStore.pauseDanmu()
        }
        mBottomFloatView.setSwitchState(isOpen)
    }

    private fun refreshDanmuInfo() {
        val chapterItem = currentItem
        if (chapterItem != null) {
            // Nothing is pushed when no count is cached for the current chapter.
            val danmuCountInfo = danmuStore.getDanmuCount(comicId, chapterItem.chapterId)
            if (danmuCountInfo != null) {
                mBottomFloatView.setDanmuInfo(danmuCountInfo)
            }
        }
    }

    override fun showWelroTorTips(tips: String) {
        super.showWelroTorTips(tips)
        // Danmu pause while the tips overlay is up, and hideWelroTorTips resumes them.
        danmuStore.pauseDanmu()
    }

    override fun hideWelroTorTips() {
        super.hideWelroTorTips()
        danmuStore.resumeDanmu()
    }

    override fun onChapterDataChanged(chapterData: ComicChapterData) {
        LogUtil.info("ComicReaderActivity", "showEvroVik: $chapterData $requestedOrientation")
        // A pay state equal to the one already shown, or to the one pending, is dropped. With
        // nothing shown, a chapter whose payState is null also matches and is dropped.
        if (chapterData.payState == evroVikChapterData?.payState
                || chapterData.payState == pendingPayChapterData?.payState
        ) {
            LogUtil.warn("ComicReaderActivity", "showEvroVik: has already show")
            return
        }
        AppPreferences.setShowingEvroVikView(true)
        comicReaderVM.notifyPayload(PayloadType.DANMU)
        // In landscape the chapter is held and portrait is requested; onConfigurationChanged then
        // submits it again. In portrait the pay fragment opens at once.
        if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            pendingPayChapterData = chapterData
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            mBottomFloatView.setShowReadShop(false)
            comicReaderVM.likeEnabled = true
            payFragment = createFragment(ComicReaderPayFragment::class.java)
            // commitNow attaches the fragment synchronously, so it is in place before the toolbar
            // changes below.
            supportFragmentManager.beginTransaction().replace(R.id.pay_fragment_container,
                    payFragment!!).commitNow()
            evroVikChapterData = chapterData
            toolBar.setMenuShareVisibility(View.GONE)
            if (!comicReaderVM.isToolbarShowing) {
                comicReaderVM.showToolbar()
            }
        }
    }

    override fun onPayStateChanged() {
        LogUtil.info("ComicReaderActivity", "closeEvroVik: $payFragment")
        // Does nothing unless a pay fragment is attached. payFragment is cleared in either case.
        payFragment?.apply {
            AppPreferences.setShowingEvroVikView(false)
            comicReaderVM.notifyPayload(PayloadType.DANMU)
            comicReaderVM.likeEnabled = false
            val fm = supportFragmentManager
            fm.beginTransaction().remove(this).commitNow()
            toolBar.setMenuShareVisibility(View.VISIBLE)
            evroVikChapterData = null
            // After the pay view closes, landscape is restored when the load parameters are not
            // portrait. Otherwise the read shop comes back and the operation ad reloads.
            if (!comicLoadParams.isPortrait) {
                switchToLandscape()
            } else {
                mBottomFloatView.setShowReadShop(true)
                mBottomFloatView.loadOperationAd(comicReaderVM.getCurrentChapterSeqNo(),
                        comicReaderVM.getChapterCount())
                comicReaderVM.onPortraitChanged(comicLoadParams.isPortrait)
            }
        }
        payFragment = null
    }

    override fun onRefreshLoadStatus(isLoading: Boolean) {
        val currentItem1 = currentItem
        if (currentItem1 != null) {
            // Updates the read tips for the current item, then resumes auto-scroll after the
            // refresh.
            handleReadTips(currentItem1)
        }
        comicReaderVM.notifyResumeAutoScroll()
    }

    /**
     * The settings dialog's orientation choice: true means portrait, false landscape. In both cases the reader
     * fragment reloads at the current chapter and uses read history.
     */
    override fun onLoadingVisibilityChanged(refreshVisible: Boolean) {
        // Reloads at the current chapter using read history, once the orientation has been
        // requested.
        comicReaderVM.isNewIntentLoad = false
        if (refreshVisible) {
            switchToPortrait()
        } else {
            switchToLandscape()
            comicReaderVM.notifyStopAutoScroll()
        }
        comicLoadParams.loadChapterId = currentItem?.chapterId
        comicLoadParams.loadHistory = true
        refreshReaderFragment()
    }

    override fun onChapterChanged(newChapterId: String, oldChapterId: String?) {
        super.onChapterChanged(newChapterId, oldChapterId)
        // A cached count is shown straight away. Otherwise the count is requested, and
        // onDanmuCountChanged fills the cache later.
        val danmuCountInfo = danmuStore.getDanmuCount(comicId, newChapterId)
        if (danmuCountInfo != null) {
            mBottomFloatView.setDanmuInfo(danmuCountInfo)
        } else {
            comicReaderVM.loadDanmuCount(newChapterId)
        }
        val chapterData = comicReaderVM.getChapterData(newChapterId)
        if (chapterData != null) {
            // On the last chapter the recommend view is inflated ahead of the overscroll that
            // shows it.
            if (chapterData.isLastChapter) {
                preloadLastRecommendView(newChapterId)
            }
        }
        // Chapter data that is missing gives a sequence number of 0 for the ad.
        mBottomFloatView.loadOperationAd(chapterData?.extraCode ?: 0,
            comicReaderVM.getChapterCount())
        if (AppPreferences.isShowChapterTopic() && chapterData != null) {
            chapterData.chapterTopicItem.apply {
                chapterTopicRequestManager.requestChapterTopic(this, lifecycleScope)
            }
        }
        // checkSnapShot runs for every chapter change, but the new-chapter flag is cleared only
        // when moving from a previous chapter.
        checkSnapShot(newChapterId)
        if (oldChapterId != null) {
            notifyNewsCleared()
        }
    }

    override fun onAutoScrollStateChanged(state: AutoScrollState?) {
        super.onAutoScrollStateChanged(state)
        when (state) {
            AutoScrollState.START -> {
                // Removing the task before posting it restarts the 2000 ms timer, so quick toggles
                // keep the latest tip up for the full time.
                mainHandler.removeCallbacks(autoScrollTipTask)
                showAutoScrollTips("已开启自动阅读")
                mainHandler.postDelayed(autoScrollTipTask, 2000)
            }
            AutoScrollState.STOP -> {
                mainHandler.removeCallbacks(autoScrollTipTask)
                showAutoScrollTips("已关闭自动阅读")
                mainHandler.postDelayed(autoScrollTipTask, 2000)

                // Stopping also closes the scroll speed dialog if it is showing.
                if (currentDialog is ComicReaderScrollSpeedDialog && currentDialog?.isShowing() == true) {
                    currentDialog?.dismiss()
                }
            }
            else -> Unit
        }
    }

    private fun switchToPortrait() {
        // Acts only when landscape is currently requested, so unspecified or sensor orientations
        // are left alone.
        if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            mBottomFloatView.setShowReadShop(true)
        }
    }

    private fun switchToLandscape() {
        // Acts only when portrait is currently requested. Leaving portrait also detaches the
        // broadcast listener and clears the animation, and onBroadcastListLoaded rebuilds it
        // later.
        if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE

            broadcastPagView?.removeListener(broadcastListener)
            broadcastPagView?.composition = null
        }
    }

    private fun handleLoadResult(loadData: ComicChapterData) {
        // The branches are tested from top to bottom, so the exact codes take their own branch
        // before the hasPayType check. showPay is true only for the pay branches, meaning
        // handlePayInfo returning true or the hasPayType branch.
        val showPay = when {

            loadData.errCode == -1002 -> handlePayInfo(loadData)

            loadData.errCode == -114 -> {
                ToastUtil2.show(FrameworkApplication.getInstance().getString(R.string.login_in_other_devices))
                LoginManager.logout()
                JumpHelper.openLogin(this)
                false
            }

            loadData.errCode == -100 -> {
                this.mComicReaderStateView.showError(
                        loadData.errCode.toString())
                ToastUtil2.show(FrameworkApplication.getInstance().getString(R.string.comic_not_available))
                false
            }

            loadData.errCode == -101 -> {
                this.mComicReaderStateView.showError(
                        loadData.errCode.toString())
                ToastUtil2.show(FrameworkApplication.getInstance().getString(R.string.chater_not_available))
                false
            }

            // Auto-scroll stops, and the chapter is passed to the view model, which leads to
            // onChapterDataChanged.
            ComicReaderPayUtil.hasPayType(loadData.errCode) -> {
                comicReaderVM.notifyStopAutoScroll()
                comicReaderVM.setComicChapterData(loadData)
                true
            }

            loadData.errCode == 2 -> {
                // In this branch, a reader loaded in landscape switches back to landscape, and a
                // portrait roll-mode reader shows its guide animation once.
                if (!comicLoadParams.isPortrait) {
                    switchToLandscape()
                } else {
                    if (comicLoadParams.readerMode == ComicReaderMode.ROLL &&
                        !ComicReaderConfig.getShownGuide()) {
                        showPagGuide("pag/comic_reader/guide.pag")
                        ComicReaderConfig.markGuideShown()
                    }
                }
                // The menu is hidden 2000 ms later only if data is still loading. showMenu,
                // hideMenus, showDialog and onPause cancel this task.
                if (isDataLoading()) {
                    mainHandler.postDelayed(resetStateTask, 2000)
                }
                mBottomFloatView.setShowReadShop(comicLoadParams.isPortrait)
                comicReaderVM.onPortraitChanged(comicLoadParams.isPortrait)
                comicReaderVM.notifyResumeAutoScroll()
                false
            }

            else -> {
                // The error text joins comic id, chapter id and code with dashes, for example
                // "123-456-7".
                mComicReaderStateView.showError(
                        comicLoadParams.comicId + "-" + comicLoadParams.loadChapterId + "-" + loadData.errCode)
                false
            }
        }
        updateMenuForPay(showPay)
    }

    private fun updateMenuForPay(showPay: Boolean) {
        // The detail entry is shown in both cases, while share is hidden while a pay view is due.
        toolBar.setMenuDetailVisibility(View.VISIBLE)
        if (showPay) {
            toolBar.setMenuShareVisibility(View.GONE)
            showMenu(false)
        } else {
            toolBar.setMenuShareVisibility(View.VISIBLE)
        }
    }

    private fun handlePayInfo(loadData: ComicChapterData): Boolean {
        // A logged-in user is logged out and sent to login, and no pay view opens. A logged-out
        // user gets a pay wrapper built from the chapter, and the method returns true.
        return if (LoginManager.isLogin()) {
            ToastUtil2.show(FrameworkApplication.getInstance().getString(R.string.login_overdue))
            LoginManager.logout()
            JumpHelper.openLogin(activity)
            false
        } else {
            val payInfo = EvroVikInfo().apply {
                comicId = loadData.detailId.comicId
                chapterId = loadData.detailId.chapterId
                // toList makes a separate list, so the pay info does not share the chapter's
                // picture list.
                pictureList = loadData.pictureList.toList()
            }
            // Setting payState before submitting it gives onChapterDataChanged a wrapper to
            // compare against.
            loadData.payState = ComicEvroVikWrapper(loadData.detailId, evroVikInfo = payInfo)
            comicReaderVM.setComicChapterData(loadData)
            true
        }
    }

    private fun handleScrollErrorCode(chapterData: ComicChapterData) {
        LogUtil.debug("ComicReaderActivity", "handleScrollErrorCode: " + chapterData.detailId)
        // Both pay-type and special pay codes stop auto-scroll and hand the chapter to the view
        // model during scrolling.
        if (ComicReaderPayUtil.hasPayType(chapterData.errCode) ||
            ComicReaderPayUtil.isSpecialPayCode(chapterData.errCode)) {
            comicReaderVM.notifyStopAutoScroll()
            comicReaderVM.setComicChapterData(chapterData)
        }
    }

    private fun preloadLastRecommendView(chapterId: String) {
        LogUtil.info("ComicReaderActivity", "preloadLastRecommendView: $chapterId")
        // A ViewStub can be inflated only once, so the view is inflated only while the field is
        // null.
        if (lastRecommendView == null) {
            lastRecommendView = mStubLastRecommendView.inflate()
                    .findViewById<ComicLastRecommendView>(R.id.last_recommend_view)
        }
        val chapterData = comicReaderVM.getChapterData(chapterId)
        // The init info is reset only when the view holds a different comic, so repeated preloads
        // for the same comic leave it unchanged.
        if (comicReaderVM.comicId != lastRecommendView?.comicId) {
            lastRecommendView?.setInitInfo(comicReaderVM.getCurrentComic())
            lastRecommendView?.setChapterId(chapterId, chapterData?.extraCode ?: 0)
        }
    }

    private fun showLastRecommendView(chapterId: String) {
        LogUtil.info("ComicReaderActivity", "showLastRecommendView: $chapterId")
        preloadLastRecommendView(chapterId)

        val chapterData = comicReaderVM.getChapterData(chapterId)
        // This is false when the config, or its readerConf, has not loaded.
        val mtSwitchEnable = comicReaderVM.comicViewConfLiveData.value?.let { loadResult ->
            loadResult.readerConf
                ?.run { isMtSwitchEnable } ?: false
        }
                ?: false
        lastRecommendView?.visibility = View.VISIBLE
        // The showing flag stays true until the view's hide listener sets it back to false.
        comicReaderVM.lastRecommendShowing.value = true
        lastRecommendView?.onHideListener = {
            comicReaderVM.lastRecommendShowing.value = false
        }
        lastRecommendView?.showRecommend(this, chapterId, chapterData?.extraCode ?: 0,
            mtSwitchEnable)
    }

    private fun showTips() {
        tips?.let {
            if (isWarningTips == true) {
                ToastUtil2.showWarning(it)
            } else {
                ToastUtil2.show(it)
            }
        }
    }

    override fun initIntentMsg(bundle: Bundle?): Boolean {
        val isNormal = super.initIntentMsg(bundle)
        if (isNormal) {
            //传了正确参数之后 启动首图缓存
            var start = 0L
            // The timing and trace section wrap only the hook installation, and only when tracing
            // is on.
            if (TraceUtil.isTraceEnabled()) {
                TraceCompat.beginSection("FirstImagePreloader")
                start = System.currentTimeMillis()
            }

            mainLooperLogHook = MainLooperLogHook(comicReaderVM)
            mainLooperLogHook!!.installMessageLogging()

            if (TraceUtil.isTraceEnabled()) {
                LogUtil.debug("TraceUtil", "FirstImagePreloader time " + (System.currentTimeMillis() - start) + " ms")
                TraceCompat.endSection()
            }

            // Read history is checked only for valid intent parameters, but the tips are read from
            // the intent in either case.
            comicReaderVM.checkReadHistory()
        }
        tips = intent.getStringExtra("tips")
        isWarningTips = intent.getBooleanExtra("is_warning_tips", false)
        return isNormal
    }

    override fun showDialog(fragment: ComicReaderBaseDialog) {
        // Opening a dialog cancels the delayed toolbar hide, so the toolbar does not hide behind
        // the dialog.
        mainHandler.removeCallbacks(resetStateTask)
        super.showDialog(fragment)
    }

    override val reportPageId: String get() {
        return "ComicReadingPage"
    }

    override fun onUserInteraction() {
        // Notifies the monitor before the base handling of the interaction.
        SilentCallMonitor.onUserInteraction()
        super.onUserInteraction()
    }

    companion object
}
