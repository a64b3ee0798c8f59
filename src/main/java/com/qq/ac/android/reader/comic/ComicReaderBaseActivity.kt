/*
 * Base screen of the comic reader. onCreate restores or creates the time monitor, reads the comic
 * id and identity from the intent, and binds the shared reader view model and two video view
 * models, then runs initView and initData in that order. The reader content is a fragment placed
 * in content_container by changeToReaderFragment, while this class owns the tool bar, bottom menu,
 * dialogs and several timed tip overlays. A chapter's own tip waits in pendingTip and is retried
 * until hasBlockingOverlay finds no payment PAG, loading toast or other tip on screen. Lifecycle
 * callbacks save reading history and read chapter ids, pause and resume broadcast playback, and
 * keep the current chapter and monitor across recreation.
 */
package com.qq.ac.android.reader.comic

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.TraceCompat
import androidx.lifecycle.ViewModelProvider
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.qq.ac.android.R
import com.qq.ac.android.bean.Picture
import com.qq.ac.android.bean.WelroTorRetainData
import com.qq.ac.android.bean.httpresponse.BroadcastInfo
import com.qq.ac.android.databinding.ComicReaderActivityBinding
import com.qq.ac.android.jectpack.util.Status
import com.qq.ac.android.library.db.facade.ComicHistoryFacade
import com.qq.ac.android.library.manager.ComicChapterManager
import com.qq.ac.android.library.manager.ConfigChangeManager
import com.qq.ac.android.library.manager.ThemeManager
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.model.WelroTorRetainModel
import com.qq.ac.android.push.PushUtils
import com.qq.ac.android.reader.comic.cms.timemonitor.TimeEvent
import com.qq.ac.android.reader.comic.cms.timemonitor.reader.ReaderMonitor
import com.qq.ac.android.reader.comic.cms.timemonitor.reader.ReaderMonitorUtil
import com.qq.ac.android.reader.comic.data.ChapterComicItem
import com.qq.ac.android.reader.comic.data.ComicIdentity
import com.qq.ac.android.reader.comic.data.ComicInitParams
import com.qq.ac.android.reader.comic.data.ComicItem
import com.qq.ac.android.reader.comic.data.ComicLoadParams
import com.qq.ac.android.reader.comic.data.ComicReaderMode
import com.qq.ac.android.reader.comic.data.DismissReason
import com.qq.ac.android.reader.comic.data.DramaFloatState
import com.qq.ac.android.reader.comic.data.LoadType
import com.qq.ac.android.reader.comic.drama.ComicDramaFloatWindowManager
import com.qq.ac.android.reader.comic.report.ComicReaderReport
import com.qq.ac.android.reader.comic.ui.dialog.ComicReaderBaseDialog
import com.qq.ac.android.reader.comic.ui.dialog.ComicReaderCatalogDialog
import com.qq.ac.android.reader.comic.ui.dialog.ComicReaderScrollSpeedDialog
import com.qq.ac.android.reader.comic.ui.dialog.ComicReaderSliderDialog
import com.qq.ac.android.reader.comic.ui.dialog.ComicReaderTeenSettingsDialog
import com.qq.ac.android.reader.comic.ui.fragment.BaseFragment
import com.qq.ac.android.reader.comic.ui.fragment.ComicReaderBaseFragment
import com.qq.ac.android.reader.comic.ui.fragment.ComicReaderFragment
import com.qq.ac.android.reader.comic.ui.fragment.ComicReaderPageFragment
import com.qq.ac.android.reader.comic.ui.view.BottomFloatView
import com.qq.ac.android.reader.comic.ui.view.BottomMenuView
import com.qq.ac.android.reader.comic.ui.view.ComicReaderStateView
import com.qq.ac.android.reader.comic.ui.view.ComicReaderToolBar
import com.qq.ac.android.reader.comic.util.ComicReaderTimeType
import com.qq.ac.android.reader.comic.util.ComicReaderUtil
import com.qq.ac.android.reader.comic.viewmodel.ComicReaderOperationVideoVM
import com.qq.ac.android.reader.comic.viewmodel.ComicReaderVideoVM
import com.qq.ac.android.reader.comic.viewmodel.ComicReaderViewModel
import com.qq.ac.android.evrovik.bean.UpgradeMonthlyWelroTorData
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.utils.AppPreferences
import com.qq.ac.android.utils.ComicReaderHelper
import com.qq.ac.android.utils.DateUtil
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.utils.RecordUtil2
import com.qq.ac.android.utils.ScreenshotLimitNotifier
import com.qq.ac.android.utils.ScreenshotLimitStore
import com.qq.ac.android.utils.MonitorEventHelper as ScreenshotQuota
import com.qq.ac.android.utils.StringFormatUtils
import com.qq.ac.android.utils.StringFormatUtils2
import com.qq.ac.android.utils.TimeUtils2 as TimeUtils
import com.qq.ac.android.utils.TraceUtil
import com.qq.ac.android.utils.isActivityResumed
import com.qq.ac.android.view.ReadingDanmuShowView
import com.qq.ac.android.view.activity.BaseActionBarActivity
import com.qq.ac.android.view.fragment.dialog.WelroTorRetainDialog
import broadcast.ComicRewardBroadcast
import teltanix.ReadReportService
import app.drawable.CornerDrawable
import app.log.LogsManager
import app.animation.listener.BlockPagViewListener
import app.user.UserPrefs
import locator.ServiceLocator
import app.storage.LocalCache
import toast.ToastHelper
import ui.view.ComicInfoProvider
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.libpag.PAGFile
import org.libpag.PAGView

/**
 * Implements the bottom menu listener, so menu clicks come back to the on...Click methods below,
 * and ComicInfoProvider by reading the tag id and chapter id from comicReaderVM.
 */
abstract class ComicReaderBaseActivity : BaseActionBarActivity(),
    BottomMenuView.BottomMenuListener, ComicInfoProvider {

    /**
     * Inflated on first access. onCreate passes binding.root to setContentView, so the
     * binding-backed getters below only resolve views after that.
     */
    protected val binding by lazy { ComicReaderActivityBinding.inflate(LayoutInflater.from(this)) }

    /**
     * Built once on first use and reused by every showAutoScrollTips call: a rounded background in
     * black_40, with 30 passed to setRadiusDpRes.
     */
    private val autoScrollTipsBackground: Drawable by lazy {
        CornerDrawable().apply {
            setColor(ContextCompat.getColor(this@ComicReaderBaseActivity, R.color.black_40))
            setRadiusDpRes(30)
        }
    }

    /**
     * Assigned in initView, like the other lateinit views; touching them before initView has run
     * throws.
     */
    protected lateinit var mComicReaderStateView: ComicReaderStateView

    protected lateinit var toolBar: ComicReaderToolBar

    private val aiContentTipsView: TextView get() = binding.aiContentTipsView

    /**
     * Set by onToolsShown when the tool exposure cannot be reported yet. The two observers in
     * initData report it and clear it once both dramaBind and chapter data are present.
     */
    private var pendingToolsReport = false

    /**
     * True from the start of the fade-in in showAutoTips until the fade-out ends. While set, no
     * new chapter tip is scheduled or shown.
     */
    private var autoTipsShowing = false

    /**
     * Tip text waiting for tryShowTips. While it is non-null, scheduleChapterTip queues nothing
     * else. showAutoTips clears it whether it shows the tip or drops it.
     */
    private var pendingTip: String? = null

    /**
     * Chapter whose tip is pending. hasBlockingOverlay keeps waiting while ComicChapterManager
     * still holds read tips for this chapter.
     */
    private var pendingChapterId: String? = null

    /**
     * Both animators are kept so onDestroy can cancel them.
     */
    private var fadeInAnimator: ObjectAnimator? = null

    private var fadeOutAnimator: ObjectAnimator? = null

    /**
     * Drops the tip if one is already on screen or the activity is finishing. Both animators start
     * together, but the fade-out has a 3000 ms start delay. The tip fades in over 0–300 ms, stays
     * fully opaque until 3000 ms, and is gone at 3300 ms. At that point the end listener hides the
     * view and resets autoTipsShowing.
     */
    private fun showAutoTips(tip: String) {
        if (autoTipsShowing || isFinishing) {
            pendingTip = null
            return
        }
        autoTipsShowing = true
        pendingTip = null
        aiContentTipsView.text = tip
        aiContentTipsView.alpha = 0f
        aiContentTipsView.visibility = View.VISIBLE

        fadeInAnimator = ObjectAnimator.ofFloat(
            aiContentTipsView, "alpha", 0f, 1f
        ).apply {
            duration = 300L
        }

        fadeOutAnimator = ObjectAnimator.ofFloat(
            aiContentTipsView, "alpha", 1f, 0f
        ).apply {
            startDelay = 3000L
            duration = 300L
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    aiContentTipsView.visibility = View.GONE
                    autoTipsShowing = false
                }
            })
        }
        fadeInAnimator?.start()
        fadeOutAnimator?.start()
    }

    /**
     * Null while the view model has no current comic.
     */
    override fun getComicTagId(): String? = comicReaderVM.getCurrentComic()?.tagId

    private lateinit var mDanmuGuideView: ImageView

    private lateinit var tvAutoScrollTips: TextView

    protected lateinit var mBottomFloatView: BottomFloatView

    private lateinit var pagGuideView: PAGView

    private lateinit var pagGuideBackgroundView: View

    /**
     * Each call sets visibility, text and the shared background again. hideAutoScrollTips only
     * hides the view.
     */
    protected fun showAutoScrollTips(tips: String) {
        tvAutoScrollTips.visibility = View.VISIBLE
        tvAutoScrollTips.text = tips
        tvAutoScrollTips.background = autoScrollTipsBackground
    }

    protected fun hideAutoScrollTips() {
        tvAutoScrollTips.visibility = View.GONE
    }

    protected fun hideDanmuGuide() {
        mDanmuGuideView.visibility = View.GONE
    }

    /**
     * Loads the named PAG asset from assets on every call and plays it above its background view.
     * The first touch on the guide hides both views. The listener returns false, so it does not
     * consume the touch.
     */
    protected fun showPagGuide(pagFileName: String) {
        pagGuideBackgroundView.visibility = View.VISIBLE
        pagGuideView.visibility = View.VISIBLE
        pagGuideView.repeatCount = 0
        pagGuideView.composition = PAGFile.Load(assets, pagFileName)
        pagGuideView.play()
        // 设置触摸隐藏
        pagGuideView.setOnTouchListener { _, _ ->
            hidePagGuide()
            false
        }
    }

    protected fun hidePagGuide() {
        pagGuideBackgroundView.visibility = View.GONE
        pagGuideView.visibility = View.GONE
    }

    /**
     * Last dialog passed to showDialog. It is cleared when the open-dialog count reaches none, or
     * directly in onBackPressed.
     */
    protected var currentDialog: ComicReaderBaseDialog? = null

    /**
     * Restored from the saved state or created in onCreate before initIntentMsg runs, because
     * initIntentMsg hands it to the view model. onSaveInstanceState serializes it under
     * time_monitor.
     */
    lateinit var readerMonitor: ReaderMonitor

    /**
     * comicId, comicIdentity and the three view models are assigned only in initIntentMsg.
     * onCreate therefore calls initView and initData only when parsing succeeded.
     */
    protected lateinit var comicId: String

    protected lateinit var comicIdentity: ComicIdentity

    protected lateinit var comicReaderVM: ComicReaderViewModel

    protected lateinit var comicReaderVideoVM: ComicReaderVideoVM

    protected lateinit var comicReaderOperationVideoVM: ComicReaderOperationVideoVM

    /**
     * Item the reader is on. onSaveInstanceState stores its chapter id, and prepareSnapShot and
     * reportPageExposure fall back to it.
     */
    protected var currentItem: ChapterComicItem? = null

    /**
     * Read only in showMenu to decide the visibility of dramaEntryBar. Changing it does not update
     * a menu that is already showing.
     */
    var dramaEntryEnabled: Boolean = false

    protected lateinit var mBottomMenuView: BottomMenuView

    protected lateinit var nightModeCover: View

    protected lateinit var mBrightnessCover: View

    /**
     * 弹幕视图
     */
    protected var danmuShowView: ReadingDanmuShowView? = null

    protected var danmuShowLayoutParams: RelativeLayout.LayoutParams? = null

    /**
     * The broadcast fields are filled by initBroadcastView and stay null before it runs. Until
     * then, onResume and onStop do nothing for broadcasts.
     */
    private var broadcastView: View? = null

    private var broadcastLayoutParams: ConstraintLayout.LayoutParams? = null

    protected var broadcastPagView: PAGView? = null

    protected var broadcastListener: BlockPagViewListener? = null

    /**
     * Full screen with a transparent status bar, with toolBar as the title bar and the bars shown.
     * showMenu and hideMenus later switch only the hide flag.
     */
    @CallSuper
    open fun initImmersionBar() {
        ImmersionBar.with(this).fullScreen(true).transparentStatusBar()
            .titleBar(toolBar)
            .statusBarDarkFont(true).navigationBarColor(R.color.white).navigationBarDarkIcon(true)
            .hideBar(BarHide.FLAG_SHOW_BAR).init()
    }

    // 要在initView之前initIntentMsg
    // region initView
    @CallSuper
    open fun initView() {
        supportActionBar?.hide()
        toolBar = findViewById(R.id.comic_tool_bar)
        mBottomFloatView = findViewById(R.id.bottom_float_view)
        initToolBar()
        mBottomMenuView = findViewById<BottomMenuView>(R.id.bottom_menu).apply {
            onBottomMenuClick = this@ComicReaderBaseActivity
        }
        mDanmuGuideView = findViewById(R.id.danmu_guide_pic)
        nightModeCover = findViewById(R.id.night_mode_cover)
        mBrightnessCover = findViewById(R.id.brightness_cover)
        mComicReaderStateView = findViewById(R.id.comic_reader_state_view)
        tvAutoScrollTips = binding.tvAutoScrollTips
        pagGuideView = binding.pagGuide
        pagGuideBackgroundView = binding.pagGuideBackground
        // The state view starts in its loading state on every initView.
        mComicReaderStateView.showLoading()
        // comicReaderVideoVM comes from initIntentMsg, which is why that must run before initView.
        toolBar.attachVideoViewModel(comicReaderVideoVM)
        // Needs mBottomMenuView to be assigned above. onDayNightModeChanged runs the same method
        // again on each theme switch.
        updateBottomMenuTheme()
    }
    // endregion

    // region initData
    @CallSuper
    open fun initData() {
        // initImmersionBar uses toolBar, and bindToolViews uses the menu views found in initView,
        // so initData has to follow initView.
        initImmersionBar()
        bindToolViews()
        prepareReaderData()

        // 工具栏展示上报需等 dramaBind 与当前章节都有值，未就绪时先挂起，就绪后再补报
        comicReaderVM.dramaBindLiveData.observe(this) {
            if (pendingToolsReport && comicReaderVM.chapterLiveData.value != null) {
                pendingToolsReport = false
                reportToolsState()
            }
        }

        // Same check as the observer above, for when chapter data is the later of the two.
        comicReaderVM.chapterLiveData.observe(this) {
            if (pendingToolsReport && comicReaderVM.dramaBindLiveData.value != null) {
                pendingToolsReport = false
                reportToolsState()
            }
        }
    }

    /**
     * Overrides must call through so the already-read chapter ids are loaded. saveAlreadyChapters
     * writes those ids back in onStop.
     */
    @CallSuper
    open fun prepareReaderData() {
        comicReaderVM.loadAlreadyReadChapter()
    }

    // endregion

    // region dialog

    open fun showDialog(fragment: ComicReaderBaseDialog) {
        // loadingCount counts the dialogs that are open. setupDialog must attach the dismiss
        // callback before the dialog is shown, or the count never goes back down.
        currentDialog = fragment
        setupDialog(fragment)
        currentDialog?.showInContainer(mFragmentManager, R.id.fragment_container)
        comicReaderVM.loadingCount.incrementAndGet()
    }

    @CallSuper
    protected open fun setupDialog(fragment: ComicReaderBaseDialog) {
        fragment.setDismissCallback {
            comicReaderVM.loadingCount.decrementAndGet()
            // currentDialog is cleared only when isLoading() reports nothing left, so
            // stacked dialogs keep the reference until the last one closes.
            onDialogDismiss(fragment, !comicReaderVM.isLoading())
        }
    }

    @CallSuper
    protected open fun onDialogDismiss(fragment: ComicReaderBaseDialog, noMoreDialog: Boolean) {
        if (noMoreDialog) {
            currentDialog = null
        }
    }

    /**
     * Every reader fragment and dialog is created through ComicReaderUtil with this activity's
     * comicIdentity, so it belongs to the same comic as the view models.
     */
    protected fun <T : BaseFragment> createFragment(clazz: Class<T>): T {
        return ComicReaderUtil.createFragment(clazz, comicIdentity)
    }

    // endregion

    open fun onReset() {
    }

    // Sets up the tool bar found in initView.
    open fun initToolBar() {
    }

    /**
     * Both menu views get the same view model instance. They are found in initView, so this works
     * only after it.
     */
    @CallSuper
    open fun bindToolViews() {
        mBottomMenuView.setViewModel(comicReaderVM)
        mBottomFloatView.setViewModel(comicReaderVM)
    }

    /**
     * If fadeOutAnimator had started, cancelling it also runs its end listener, which hides the
     * tip view and resets autoTipsShowing. Nulling the fields means a later showAutoTips builds
     * new animators.
     */
    override fun onDestroy() {
        super.onDestroy()
        danmuShowView?.dismiss()
        ComicRewardBroadcast.dismiss(this)
        fadeInAnimator?.cancel()
        fadeOutAnimator?.cancel()
        fadeInAnimator = null
        fadeOutAnimator = null
    }

    /**
     * Ids are stored comma-joined under a key made from comicId. An empty or null list leaves the
     * earlier stored value as it is, and any failure is only printed, so onStop always completes.
     */
    private fun saveAlreadyChapters() {
        try {
            val chapters = comicReaderVM.alreadyReadChapterIds.value
            if (!chapters.isNullOrEmpty()) {
                val str = StringFormatUtils2.joinWithSeparator(chapters.toTypedArray(), ",")
                val key = "COMIC_ALREADY_CHAPTER_" + comicReaderVM.comicId
                // The !! makes a missing LocalCache service throw. The catch below turns that into
                // a printed trace.
                ServiceLocator.getService(LocalCache::class.java)!!.put(key, str)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * The listener is detached before the PAG stops, so the queue logic in broadcastListener does
     * not run while the screen is stopped. onResume attaches the same listener again and resumes
     * playback.
     */
    override fun onStop() {
        super.onStop()
        //保存已读章节
        saveAlreadyChapters()
        broadcastPagView?.removeListener(broadcastListener)
        broadcastPagView?.stop()
    }

    override fun onResume() {
        super.onResume()
        // The report context is set to comicId on every resume, including after onNewIntent
        // switched the comic.
        setReportContextId(comicId)
        broadcastListener?.let {
            broadcastPagView?.addListener(it)
            broadcastPagView?.play()
        }
    }

    /**
     * An open dialog takes the first back press. Only when no dialog is showing does the activity
     * handle back normally.
     */
    override fun onBackPressed() {
        if (currentDialog?.isShowing() == true) {
            currentDialog?.dismiss()
            currentDialog = null
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Closes the reader unless checkIntercept has just shown a prompt, in which case the reader
     * stays open.
     */
    protected fun finishIfNotIntercepted() {
        if (!checkIntercept()) {
            finish()
        }
    }

    /**
     * Returns true when it has shown something that should stop the reader from closing. At most
     * one prompt is shown per call, tried in this order: collect, reading push, WelroTor retain.
     * While loading or in error, nothing intercepts.
     */
    protected fun checkIntercept(): Boolean {
        if (comicReaderVM.loadState.value?.status == Status.LOADING ||
            comicReaderVM.loadState.value?.status == Status.ERROR
        ) {
            return false
        }

        // Applies only to comics not in the favorite ids, and only when the view model says the
        // collect dialog is due. getCurrentComic()!! throws if no comic is loaded. The loading and
        // error states are already excluded above.
        if (!ComicHistoryFacade.getFavoriteIds().contains(comicId) && comicReaderVM.shouldShowCollectDialog()) {
            ComicReaderUtil.collectComic(
                this, comicReaderVM.getCurrentComic()!!, currentItem?.chapterId,
                comicReaderVM.comicViewConfLiveData.value?.report
            )
            return true
        }

        if (PushUtils.showReadingPushDialogIfNeeded(
                activity, comicReaderVM.getReadChapterCount()
            )
        ) {
            return true
        }

        //Vclub留存
        val retainData = WelroTorRetainModel.getRetainData()
        if (retainData != null) {
            showWelroTorRetainDialog(retainData)
            return true
        }
        return false
    }

    private fun showWelroTorRetainDialog(data: WelroTorRetainData) {
        WelroTorRetainDialog.show(supportFragmentManager, data, this)
    }

    /**
     * Returns false and finishes if the comic id is null or empty, or if the identity extra is not
     * a ComicIdentity. The lateinit fields then stay unset. A chapter id in savedInstanceState
     * wins over the one in the intent, so recreation reopens the chapter stored by
     * onSaveInstanceState.
     */
    open fun initIntentMsg(savedInstanceState: Bundle?): Boolean {
        val intent = intent
        val comicId1 = intent.getStringExtra("STR_MSG_COMIC_ID")
        val comicIdentity1 = intent.getSerializableExtra("STR_MSG_COMIC_IDENTITY")

        if (comicId1.isNullOrEmpty() || comicIdentity1 !is ComicIdentity) {
            finish()
            return false
        }

        comicId = comicId1
        comicIdentity = comicIdentity1
        var currentChapterId = intent.getStringExtra("STR_MSG_CHAPTER_ID")
        val currentChapterSeqNo = intent.getStringExtra("STR_MSG_CHAPTER_SEQ_NO")
        val traceId = intent.getStringExtra("STR_MSG_TRACE_ID")
        val fromId = intent.getStringExtra("STR_MSG_FROM_ID")
        val refer = intent.getStringExtra("refer")
        if (savedInstanceState != null) {
            currentChapterId = savedInstanceState.getString("STR_MSG_CHAPTER_ID")
                ?: currentChapterId
        }
        comicIdentity = intent.getSerializableExtra("STR_MSG_COMIC_IDENTITY") as ComicIdentity

        comicReaderVM = ComicReaderViewModel.getInstance(comicIdentity, this)
        // The video view model is keyed by comicId, so each comic gets its own instance inside
        // this activity. The operation video view model uses the default key.
        comicReaderVideoVM = ViewModelProvider(this).get(comicId, ComicReaderVideoVM::class.java)
        comicReaderOperationVideoVM =
            ViewModelProvider(this).get(ComicReaderOperationVideoVM::class.java)
        LogsManager.debug(
            logTag,
            "initIntentMsg: $comicReaderVM comicReaderVideoVM=$comicReaderVideoVM" +
                    " comicId=$comicId comicIdentity=$comicIdentity" +
                    "currentChapterId=$currentChapterId currentChapterSeqNo=$currentChapterSeqNo" +
                    " isComicReaderVideoOpened=${ReaderMonitorUtil.isComicReaderVideoOpened()}"
        )
        comicReaderVM.initialize(
            ComicInitParams(
                comicId, currentChapterId, currentChapterSeqNo,
                traceId, fromId, refer, intent.getStringExtra("STR_MSG_EXP_REPORT"),
            )
        )
        // comicLoadParams is read through comicReaderVM, so these writes go to the view model
        // obtained just above.
        comicLoadParams.isPortrait =
            ComicReaderHelper.isOrientationVertical()
        comicLoadParams.isShowChapterTopic = AppPreferences.isShowChapterTopic()
        // The monitor is the one set up in onCreate. onNewIntent passes the same monitor to the
        // new view model.
        comicReaderVM.readerMonitor = readerMonitor
        return true
    }

    /**
     * Both properties read through comicReaderVM on every access, so after onNewIntent they refer
     * to the new view model's parameters.
     */
    protected val comicInitParams: ComicInitParams
        get() = comicReaderVM.comicInitParams

    protected val comicLoadParams: ComicLoadParams
        get() = comicReaderVM.comicLoadParams

    // 跳转章节并刷新界面
    protected fun refreshReaderFragment() {
        // comicLiveData.value!! requires the comic to be loaded. Orientation, reader mode and the
        // topic preference are read again first, because changeToReaderFragment builds the
        // fragment from comicLoadParams as they stand.
        LogUtil.info(logTag, "refreshReaderFragment: ${comicLoadParams.loadChapterId}")
        comicLoadParams.isPortrait =
            ComicReaderHelper.isOrientationVertical()
        comicLoadParams.readerMode = ComicReaderUtil.getReaderMode(comicReaderVM.comicLiveData.value!!)
        comicLoadParams.isShowChapterTopic = AppPreferences.isShowChapterTopic()
        comicLoadParams.loadType = LoadType.JUMP_CHAPTER
        changeToReaderFragment(comicLoadParams.readerMode)
    }

    /**
     * Called by showMenu only when the menu goes from hidden to shown.
     */
    open fun onToolsShown() {
        // dramaBind 与当前章节都已加载才上报，否则挂起等待
        if (comicReaderVM
                .dramaBindLiveData.value != null && comicReaderVM
                .chapterLiveData.value != null
        ) {
            reportToolsState()
        } else {
            pendingToolsReport = true
        }
        // 显示收藏按钮时上报
        if (toolBar.isCollectVisible()) {
            // Unlike the tools report, this one is never deferred. It fires at once whenever the
            // collect button is visible.
            ComicReaderReport.reportCollectTools(
                this,
                comicReaderVM.comicViewConfLiveData.value?.report
            )
        }
    }

    /**
     * The ext is "1" when the current chapter has an animation vid, and "0" otherwise, including
     * when no chapter is loaded. Clearing pendingToolsReport here stops the initData observers
     * from reporting the same showing a second time.
     */
    private fun reportToolsState() {
        pendingToolsReport = false
        val chapterId = comicReaderVM.chapterLiveData.value?.chapterId
        val hasDrama = chapterId != null && comicReaderVM.getAnimationVid(chapterId) != null
        BeaconReportUtil.reportPageMod(
            ReportBuilder().withPageInfo(this)
                .withEventType("tools")
                .withExts(if (hasDrama) "1" else "0")
        )
    }

    /**
     * Tool exposure is reported only when the menu goes from hidden to shown. isToolbarShowing acts
     * as the menu-visible flag, set here and cleared in hideMenus, and the menu key in onKeyUp
     * toggles on it.
     */
    open fun showMenu(animation: Boolean = true) {
        if (!comicReaderVM.isToolbarShowing) {
            onToolsShown()
        }
        comicReaderVM.isToolbarShowing = true
        // Showing the menu saves history as a read that was not interrupted. onPause saves the
        // same chapter as interrupted.
        comicReaderVM.chapterLiveData.value?.let { saveComicHistory(it, false) }
        ImmersionBar.with(this).hideBar(BarHide.FLAG_SHOW_BAR).init()
        toolBar.show(animation)
        mBottomMenuView.showMenu(animation)
        dramaEntryBar.visibility = if (dramaEntryEnabled) View.VISIBLE else View.GONE
    }

    /**
     * The flag is cleared first, so the next showMenu counts as a fresh showing and reports tool
     * exposure again.
     */
    open fun hideMenus() {
        comicReaderVM.isToolbarShowing = false
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR).init()
        toolBar.animateVisibility()
        mBottomMenuView.hideMenu()
    }

    /**
     * Chapter data from the view model comes first, and the chapter wrapper fills the gaps: a null
     * extraCode falls back to seqNo, a null sourceName to chapterTitle, and a pictureCount of 0 to
     * the chapter's count. Nothing is saved if chapter data is missing, or if the seq no or source
     * name is still null after these fallbacks.
     */
    protected fun saveComicHistory(
        currentItem: ChapterComicItem,
        isInterruptReading: Boolean
    ) {
        val comicChapterData =
            comicReaderVM.getChapterData(currentItem.chapterId)
        LogsManager.info(logTag, "saveComicHistory:comicChapterData=${comicChapterData?.detailId} ${comicChapterData?.errCode} ${currentItem.comic.comicId} $currentItem $isInterruptReading")
        comicChapterData?.let {
            val chapter =
                comicReaderVM.getChapterWrapper(it.detailId.chapterId)?.chapter
            var chapterSeqNo = it.extraCode
            if (chapterSeqNo == null) {
                chapterSeqNo = chapter?.seqNo
            }
            var sourceName = it.sourceName
            if (sourceName == null) {
                sourceName = chapter?.chapterTitle
            }
            var chapterPictureCount = it.pictureCount
            if (chapterPictureCount == 0 && chapter != null) {
                chapterPictureCount = chapter.pictureCount
            }
            LogsManager.debug(
                logTag, "saveComicHistory: ${chapter?.chapterId} " +
                        "chapterSeqNo=$chapterSeqNo"
            )
            if (chapterSeqNo != null && sourceName != null) {
                RecordUtil2.saveComicHistory(
                    currentItem.comic, currentItem.chapterId,
                    chapterSeqNo, sourceName, currentItem.comicItem.localIndex, chapterPictureCount,
                    isInterruptReading,
                )
            }
        }
    }

    /**
     * Turns payment off and hides the PAG. This removes one of the conditions hasBlockingOverlay
     * waits on, so a pending chapter tip can show.
     */
    protected open fun hideWelroTorTips() {
        comicReaderVM.isPaymentEnabled = false
        welroTorTipsPag.visibility = View.GONE
    }

    private val welroTorTipsPag get() = binding.pagWelroTorTips

    /**
     * Incremented on each playWelroTorTipsPag call. A listener runs onEnd only if the number it
     * captured is still the latest.
     */
    private var playSeq = 0

    private var welrotorTipsListener: BlockPagViewListener? = null

    /**
     * Example: call 1 captures seq 1; call 2 captures seq 2 and removes listener 1, so only the
     * end of play 2 runs its onEnd. The message, or an empty string if it is null, replaces the
     * text of layer 0 in the asset. An asset without that text layer plays unchanged.
     */
    private fun playWelroTorTipsPag(message: String?, onEnd: () -> Unit) {
        val seq = ++playSeq
        welrotorTipsListener?.let { welroTorTipsPag.removeListener(it) }
        // 只有最近一次播放结束时才回调
        welrotorTipsListener = BlockPagViewListener {
            if (seq == playSeq) onEnd()
        }.also {
            welroTorTipsPag.addListener(it)
        }

        welroTorTipsPag.visibility = View.VISIBLE

        val pagFile = PAGFile.Load(assets, "pag/comic_reader/v_club_tips.pag")
        pagFile.getTextData(0)?.let {
            it.text = message ?: ""
            pagFile.replaceText(0, it)
        }
        welroTorTipsPag.composition = pagFile
        welroTorTipsPag.play()
    }

    /**
     * Payment is enabled for as long as this PAG plays, and hasBlockingOverlay treats it as
     * blocking. hideWelroTorTips switches it off again when the latest play ends.
     */
    protected open fun showWelroTorTips(tips: String) {
        // Payment stays enabled until the latest play of the PAG ends, so a chapter tip waits for
        // the whole animation.
        comicReaderVM.isPaymentEnabled = true
        playWelroTorTipsPag(tips) {
            hideWelroTorTips()
        }
    }

    /**
     * With autoHide true, the tip shows at most once for the day DateUtil.isSameDay matches
     * against the stored reminder time. With false it always shows. Both paths store the current
     * time, so a forced show also blocks autoHide shows for the rest of that day. A failing report
     * is only printed.
     */
    fun showAdExemptTips(tips: String, autoHide: Boolean) {
        if (autoHide) {
            val lastShowTime = AppPreferences.getVipAdFreeReminderTime()
            if (DateUtil.isSameDay(lastShowTime)) {
                // 当天已提示过，本次不显示
                return
            }
        }
        showWelroTorTips(tips)

        AppPreferences.setVipAdFreeReminderTime(System.currentTimeMillis())
        try {
            BeaconReportUtil.reportPageMod(
                ReportBuilder().withPageInfo(this).withEventType("v_ad_exempt")
            )
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    private val welrotorExpireTipsLayout get() = binding.layoutLimitCardTips

    private val tvLimitWelroTorTips get() = binding.tvLimitWelroTorTips
    private val tvLimitCardTips get() = binding.tvLimitCardTips
    private val tvLimitWelroTorExpireTimeTips get() = binding.tvLimitWelroTorExpireTimeTips
    private val welroTorExpireTips get() = binding.clLimitWelroTorExpireTime

    /**
     * Read tips are used up: they are removed from ComicChapterManager before showing, so each is
     * shown once. The first matching kind wins in the order below, and a normal tip becomes a
     * loading toast. A missing or blank tip skips all of this, but the chapter's own tip is
     * scheduled in every case.
     */
    fun handleReadTips(currentItem: ChapterComicItem) {
        val comicId = currentItem.comic.comicId
        val chapterId = currentItem.chapterId
        val readTips = ComicChapterManager.getInstance().getReadTips(comicId, chapterId)
        LogsManager.debug(
            "ComicPagingSource",
            "comicId: $comicId chapterId = $chapterId readTips = $readTips"
        )
        if (readTips != null && !StringFormatUtils.isBlank(readTips.tips)) {
            ComicChapterManager.getInstance().removeReadTips(comicId, chapterId)

            if (readTips.isWelroTor()) {
                showWelroTorTips(readTips.tips)
            } else if (readTips.isLimitWelroTor()) {
                showWelroTorTipsShort(readTips.tips)
            } else if (readTips.isLimitWelroTorExpire()) {
                showWelroTorExpireTips(readTips.tips)
            } else if (readTips.isBlackCardLimit()) {
                showLimitCardTips(readTips.tips)
            } else if (readTips.isVipAdFreeReminder()) {
                showAdExemptTips(readTips.tips, autoHide = true)
            } else if (readTips.isLimitCardFreeTips() || readTips.isLimitCardLatestLocked()) {
                // Both limit-card kinds share one view. The kind chooses the report event type,
                // and free_card_intercept_tips also has its own show-once flag.
                showLimitWelroTorTips(
                    readTips.tips,
                    if (readTips.isLimitCardFreeTips())
                        "free_card_read_tips" else "free_card_intercept_tips"
                )
            } else if (!readTips.isNormal()) {
                // Any other non-normal kind shows without a report event.
                showLimitWelroTorTips(readTips.tips, null)
            } else {
                // freeCardPending marks the toast as on screen for 3600 ms (1200 × 3). During that
                // time hasBlockingOverlay holds back chapter tips. onPause cancels the toast and
                // clears the flag earlier.
                freeCardPending = true
                ToastHelper.showLoadingToast(readTips.tips)
                binding.root.postDelayed({ freeCardPending = false }, 1200 * 3L)
            }
        }
        // Runs after the read tip has been removed, so hasReadTipsForPending does not wait on the
        // tip that was just handled.
        scheduleChapterTip(chapterId)
    }

    private var freeCardPending = false

    /**
     * Only one chapter tip can be in progress at a time. While one is showing or pending, tips for
     * later chapters are dropped, not queued. The first check runs 400 ms later, when overlays
     * started by handleReadTips are already visible.
     */
    private fun scheduleChapterTip(chapterId: String) {
        if (autoTipsShowing || pendingTip != null) return
        val info = comicReaderVM.getChapterData(chapterId)
        val tip = info?.tips
        if (tip.isNullOrBlank()) return
        pendingTip = tip
        pendingChapterId = chapterId
        binding.root.postDelayed({ tryShowTips(0) }, 400)
    }

    /**
     * The chapter id is looked up under the current comicId. Returns false when no tip is pending.
     */
    private fun hasReadTipsForPending(): Boolean {
        val id = pendingChapterId ?: return false
        return ComicChapterManager.getInstance().getReadTips(comicId, id) != null
    }

    // 有其他提示遮挡时每 400ms 重试一次，最多重试 25 次
    private fun tryShowTips(attempt: Int) {
        // Returns without showing if the tip was dropped or another tip holds the view. Timing:
        // attempt 0 runs 400 ms after scheduling, and attempt 25 runs at 400 + 25 × 400 = 10400
        // ms. That last attempt shows the tip even if an overlay still blocks.
        val tip = pendingTip ?: return
        if (autoTipsShowing) return
        if (hasBlockingOverlay() && attempt < 25) {
            binding.root.postDelayed({ tryShowTips(attempt + 1) }, 400)
            return
        }
        showAutoTips(tip)
    }

    /**
     * Shared state is checked first, then the visibility of each tip view. The payment PAG counts
     * through isPaymentEnabled, and aiContentTipsView counts itself, so two chapter tips never
     * overlap.
     */
    private fun hasBlockingOverlay(): Boolean {
        if (comicReaderVM.isPaymentEnabled) return true
        if (freeCardPending) return true
        if (hasReadTipsForPending()) return true
        if (aiContentTipsView.visibility == View.VISIBLE) return true
        if (tvLimitWelroTorTips.visibility == View.VISIBLE) return true
        if (welrotorExpireTipsLayout.visibility == View.VISIBLE) return true
        if (welroTorExpireTips.visibility == View.VISIBLE) return true
        return false
    }

    /**
     * 显示限免卡提示，方括号内文字高亮
     */
    private fun showLimitCardTips(tips: String) {
        // Shown at most once per view model, through isLimitCardTipsShown; later calls do nothing.
        // pair.second is the text the ranges point into, so spans use positions in that text, not
        // in tips. The layout is hidden again after 2 s, and malformed markers fall back to the
        // raw tips.
        var text: CharSequence = tips
        if (!comicReaderVM.isLimitCardTipsShown) {
            comicReaderVM.isLimitCardTipsShown = true
            welrotorExpireTipsLayout.visibility = View.VISIBLE
            try {
                val pair = StringFormatUtils2.extractBracketedPositions(tips)
                val position = pair.first
                val builder = SpannableStringBuilder(pair.second)
                for (item in position) {
                    val span = ForegroundColorSpan(
                        ContextCompat.getColor(
                            this@ComicReaderBaseActivity, R.color.white
                        )
                    )
                    builder.setSpan(span, item.first, item.second, 34)
                }
                text = builder
            } catch (e: Exception) {
                // keep original text on malformed markers
            }
            tvLimitCardTips.text = text
            welrotorExpireTipsLayout.postDelayed(
                { welrotorExpireTipsLayout.visibility = View.GONE },
                2 * 1000L
            )
        }
    }

    /**
     * This is limited to a single line, while showLimitWelroTorTips allows unlimited lines on the
     * same TextView. It hides after 3 s.
     */
    private fun showWelroTorTipsShort(tips: String) {
        // maxLines is reset on every call because showLimitWelroTorTips sets it to unlimited on
        // the same view.
        var text: CharSequence = tips
        tvLimitWelroTorTips.maxLines = 1
        tvLimitWelroTorTips.visibility = View.VISIBLE
        try {
            val pair = StringFormatUtils2.extractBracketedPositions(tips)
            val position = pair.first
            val builder = SpannableStringBuilder(pair.second)
            for (item in position) {
                val span = ForegroundColorSpan(
                    ContextCompat.getColor(
                        this@ComicReaderBaseActivity,
                        R.color.white
                    )
                )
                builder.setSpan(span, item.first, item.second, 34)
            }
            text = builder
        } catch (e: Exception) {
            // keep original text on malformed markers
        }
        tvLimitWelroTorTips.text = text
        tvLimitWelroTorTips.postDelayed(
            { tvLimitWelroTorTips.visibility = View.GONE },
            3 * 1000L
        )
    }

    /**
     * Every "|" becomes a line break before bracket parsing, and maxLines is lifted so all lines
     * fit. free_card_intercept_tips is gated by its own flag; every other eventType, null
     * included, is gated by isRefreshFlag. Example: "A|[B]" shows as two lines with the bracketed
     * B highlighted. A report is sent only for a non-null eventType.
     */
    private fun showLimitWelroTorTips(tips: String, eventType: String?) {
        var text: CharSequence
        if (eventType == "free_card_intercept_tips") {
            if (comicReaderVM.isFreeCardInterceptTipsShown) {
                // 不展示
                return
            } else {
                comicReaderVM.isFreeCardInterceptTipsShown = true
            }
        } else {
            if (comicReaderVM.isRefreshFlag) {
                return
            } else {
                comicReaderVM.isRefreshFlag = true
            }
        }
        tvLimitWelroTorTips.maxLines = Integer.MAX_VALUE
        tvLimitWelroTorTips.visibility = View.VISIBLE
        try {
            // 使用StringFormatUtils2处理方括号变色
            val pair = StringFormatUtils2.extractBracketedPositions(
                tips.replace("|", "\n")
            )
            val position = pair.first
            val builder = SpannableStringBuilder(pair.second)
            text = builder
            for (item in position) {
                val span = ForegroundColorSpan(
                    ContextCompat.getColor(
                        this@ComicReaderBaseActivity,
                        R.color.white
                    )
                )
                builder.setSpan(span, item.first, item.second, 34)
            }
        } catch (ex: Exception) {
            // The fallback still splits on "|" but drops the highlighting.
            text = tips.replace("|", "\n")
        }
        tvLimitWelroTorTips.text = text
        tvLimitWelroTorTips.postDelayed(
            { tvLimitWelroTorTips.visibility = View.GONE },
            3 * 1000L
        )
        eventType?.let {
            BeaconReportUtil.reportPageMod(ReportBuilder().withPageInfo(this).withEventType(it))
        }
    }

    /**
     * Shows once per day per user. The key is the open key when logged in and "default" otherwise,
     * and the show time is stored before the panel appears. The panel closes itself after 5 s
     * without a click report. The close button reports "close"; the upgrade button asks the view
     * model for a pay gear and reports "join".
     */
    private fun showWelroTorExpireTips(tips: String) {
        var text = tips

        // 每天只提示一次
        val openKey = if (LoginManager.isLoggedIn()) LoginManager.getOpenKey() else "default"

        // 获取当天是否提示过
        val lastTime: Long = AppPreferences.getExperienceVipUpgradeShowTime(openKey)
        if (TimeUtils.isSameDay(lastTime)) {
            // 当天已提示过，本次不显示
            return
        }

        // 记录当天提示
        AppPreferences.setExperienceVipUpgradeShowTime(openKey, System.currentTimeMillis())

        text = text.replace("|", "\n")
        binding.clLimitWelroTorExpireTime.visibility = View.VISIBLE
        binding.ivLimitWelroTorExpireTimeClose.visibility = View.VISIBLE
        tvLimitWelroTorExpireTimeTips.text = text
        // 开通
        binding.btnUpgradeVip.setOnClickListener { v: View? ->
            comicReaderVM.getContinuousPayGear(
                "ComicReadingPage",
                "welrotor_free_tips"
            )
            closeWelroTorExpireTime("join")
        }
        binding.ivLimitWelroTorExpireTimeClose.setOnClickListener { v: View? ->
            closeWelroTorExpireTime("close")
        }
        binding.clLimitWelroTorExpireTime.postDelayed({
            closeWelroTorExpireTime()
        }, 5 * 1000L)
        BeaconReportUtil.reportPageMod(
            ReportBuilder().withPageInfo(this).withEventType("welrotor_free_tips")
        )
    }

    /**
     * Calling it again, as the 5 s timer does after a button close, only hides the views again. A
     * click report needs a category, so the timer's call sends none.
     */
    private fun closeWelroTorExpireTime(category: String? = null) {
        binding.clLimitWelroTorExpireTime.visibility = View.GONE
        binding.ivLimitWelroTorExpireTimeClose.visibility = View.GONE
        category?.let {
            BeaconReportUtil.reportPageClick(
                ReportBuilder().withPageInfo(this)
                    .withEventType("welrotor_free_tips")
                    .withCategory(it)
            )
        }
    }

    /**
     * The page is localIndex + 1, capped at pictureCount: localIndex 9 with 8 pictures shows page
     * 8 of 8. Comics with isStrip 2 show only the chapter title. Without chapter data the title is
     * left unchanged.
     */
    protected fun updateTitle(currentItem: ChapterComicItem) {
        val comicChapterData =
            comicReaderVM.getChapterData(currentItem.chapterId)

        if (comicChapterData != null) {
            val titleText =
                resources.getString(R.string.comic_reader_title, comicChapterData.extraCode)
            var currentPage = currentItem.comicItem.localIndex + 1
            currentPage = currentPage.coerceAtMost(comicChapterData.pictureCount)
            val pageText = resources.getString(
                R.string.comic_reader_page_count, currentPage,
                comicChapterData.pictureCount
            )
            val title = if (comicReaderVM.getCurrentComic()?.isStrip != 2) "$titleText   $pageText" else titleText
            toolBar.setTitle(title)
        }
    }

    override fun getCurrentChapterId(): String? {
        return comicReaderVM.chapterLiveData.value?.chapterId
    }

    /**
     * Screen security is applied only for chapters the view model has a wrapper for. Unknown ids
     * leave the window as it is.
     */
    protected fun checkSnapShot(chapterId: String) {
        LogUtil.info(logTag, "checkSnapShot: $chapterId")
        val chapter = comicReaderVM.getChapterWrapper(chapterId)?.chapter
        if (chapter != null) {
            ComicReaderUtil.applyScreenSecurity(this, chapter)
        }
    }

    override fun onNewCreate(savedInstanceState: Bundle?) {
    }

    /**
     * viewModelStore.clear() drops the keyed view models before initIntentMsg creates new ones. A
     * null bundle means no saved chapter id overrides the intent's. initView does not run again,
     * so the views found earlier are kept. The menu is shown without animation, and a failed parse
     * finishes the activity.
     */
    override fun onNewIntent(newIntent: Intent) {
        super.onNewIntent(newIntent)
        viewModelStore.clear()
        onReset()
        if (initIntentMsg(null)) {
            showMenu(false)
            initData()
        }
    }

    /**
     * Stores the monitor for onCreate to restore, and the chapter id that initIntentMsg prefers on
     * recreation. That id is also written to loadChapterId. resetPreload runs on every save, even
     * without a current item.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        LogsManager.info(logTag, "onSaveInstanceState: ${currentItem?.chapterId}")
        comicReaderVM.resetPreload()
        outState.putSerializable("time_monitor", readerMonitor)
        currentItem?.let {
            outState.putSerializable("STR_MSG_CHAPTER_ID", it.chapterId)
            comicLoadParams.loadChapterId = it.chapterId
        }
    }

    /**
     * Cancels the loading toast from handleReadTips if its 3600 ms window is still open, then
     * saves history as an interrupted read.
     */
    override fun onPause() {
        super.onPause()
        if (freeCardPending) {
            freeCardPending = false
            ToastHelper.ToastQueue.getInstance().cancelToast()
        }
        comicReaderVM.chapterLiveData.value?.let { saveComicHistory(it, true) }
    }

    /**
     * 切换阅读模式或者刷新，此时comicLoadParams已经在外部被修改过
     */
    protected fun changeToReaderFragment(readerMode: ComicReaderMode) {
        // Timing and the trace section run only when tracing is on. Otherwise startTime stays 0
        // and is not read.
        val startTime = if (TraceUtil.isTraceEnabled()) {
            TraceCompat.beginSection("changeToReaderFragment")
            System.currentTimeMillis()
        } else {
            0L
        }
        // 切换前关闭 Drama 浮窗
        if (ComicDramaFloatWindowManager.getInstance().isShowing) {
            // Setting HIDDEN keeps dramaFloatStateLiveData in step with the window that was just
            // dismissed.
            ComicDramaFloatWindowManager.getInstance().dismiss(DismissReason.CLOSE_BUTTON)
            comicReaderVM.dramaFloatStateLiveData.value = DramaFloatState.HIDDEN
        }
        // Landscape always uses ComicReaderFragment. In portrait only PAGE_LTR and PAGE_RTL get
        // ComicReaderPageFragment, and every other mode uses ComicReaderFragment.
        val fragment: ComicReaderBaseFragment = if (!comicLoadParams.isPortrait) {
            createFragment(ComicReaderFragment::class.java)
        } else {
            when (readerMode) {
                ComicReaderMode.PAGE_LTR, ComicReaderMode.PAGE_RTL -> {
                    createFragment(ComicReaderPageFragment::class.java)
                }

                else -> {
                    createFragment(ComicReaderFragment::class.java)
                }
            }
        }
        // commitNow replaces the fragment synchronously, so it is already in content_container
        // when prepareSnapShot or reportPageExposure look it up.
        supportFragmentManager.beginTransaction()
            .replace(R.id.content_container, fragment)
            .commitNow()
        LogUtil.info(
            logTag,
            "changeToReaderFragment: mode=${readerMode.name} mComicLoadParams=$comicLoadParams"
        )
        if (TraceUtil.isTraceEnabled()) {
            LogUtil.debug("TraceUtil", "changeToReaderFragment time ${System.currentTimeMillis() - startTime} ms")
            TraceCompat.endSection()
        }
    }

    /**
     * Called only when no monitor was saved in the instance state.
     */
    abstract fun createReaderMonitor(): ReaderMonitor

    abstract val logTag: String

    /**
     * The monitor must exist before initIntentMsg, which hands it to the view model, and
     * initIntentMsg runs before super.onCreate. The s1 success point of type READER_OPEN is added
     * only after a successful parse and view setup.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        val serializable = savedInstanceState?.getSerializable("time_monitor")
        // A restored monitor keeps its saved state instead of being replaced, and start() is
        // called in both cases.
        readerMonitor = if (serializable == null) createReaderMonitor() else serializable as ReaderMonitor
        readerMonitor.start()
        val parsed = initIntentMsg(savedInstanceState)
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        if (parsed) {
            initView()
            initData()
            readerMonitor.addSuccessPoint(TimeEvent("s1").apply {
                type = ComicReaderTimeType.READER_OPEN
            })
        }
    }

    /**
     * Applies the bottom menu theme again after the base class has handled the switch.
     */
    override fun onDayNightModeChanged(activity: BaseActionBarActivity, isDayMode: Boolean) {
        super.onDayNightModeChanged(activity, isDayMode)
        updateBottomMenuTheme()
    }

    private fun updateBottomMenuTheme() {
        if (ThemeManager.isNightTheme()) {
            mBottomMenuView.setDayModeState()
        } else {
            mBottomMenuView.setNightModeState()
        }
    }

    /**
     * The base behaviour on a menu visibility change is to check screen security again for the
     * chapter in view.
     */
    protected open fun onMenuVisibilityChanged(show: Boolean) {
        prepareSnapShot()
    }

    /**
     * Uses the chapter of the largest visible picture when the content is a ComicReaderFragment,
     * otherwise currentItem's chapter. With neither, nothing is checked.
     */
    protected fun prepareSnapShot() {
        val pictureId = (supportFragmentManager.findFragmentById(R.id.content_container)
                as? ComicReaderFragment)
            ?.getLargestVisiblePicture()?.detailId?.chapterId

        checkSnapShot(pictureId ?: currentItem?.chapterId ?: return)
    }

    /**
     * Returns early when not resumed, finishing, not shown, or when isPayCanScreenshot is set. The
     * chapter comes from the largest visible picture and falls back to currentItem's chapter if
     * that chapter has no wrapper. Without a vipState nothing is reported.
     */
    protected fun reportPageExposure() {
        if (!mIsResumed || isFinishing || !window.decorView.isShown || AppPreferences.isPayCanScreenshot()) {
            return
        }
        val currentItem = this.currentItem ?: return
        val fragment = supportFragmentManager.findFragmentById(R.id.content_container)
        val item: ComicItem? = if (fragment is ComicReaderFragment) {
            fragment.getLargestVisiblePicture()
        } else {
            currentItem.comicItem
        }
        var chapterId = item?.detailId?.chapterId ?: currentItem.chapterId
        var chapter = comicReaderVM.getChapterWrapper(chapterId)?.chapter
        if (chapter == null && chapterId != currentItem.chapterId) {
            chapterId = currentItem.chapterId
            chapter = comicReaderVM.getChapterWrapper(chapterId)?.chapter
        }
        val chapterVipState = chapter?.vipState ?: return

        // Read before checkSnapShot below, so the reported flag shows the window as it was before
        // this call applies screen security again.
        val isScreenshotDisabled = (window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE) != 0
        // vipState 2 counts as VIP here. VIP chapters go through checkAndNotifyLimit, and the
        // others only call prepare.
        val isVip = chapterVipState == 2
        var bypassed = false

        if (isVip) {
            bypassed = ScreenshotLimitNotifier.checkAndNotifyLimit(0)
        } else {
            ScreenshotLimitNotifier.prepare()
        }

        // The limit toast shows for a VIP chapter when the notifier did not return a bypass, or
        // when hasReachedLimit reports the comic limit reached.
        if (isVip && (!bypassed || ScreenshotQuota.hasReachedLimit(0, ScreenshotLimitStore.getComicLimit()))) {
            ToastHelper.showErrorToast("当日截屏次数已达上限")
        }
        checkSnapShot(chapterId)
        reportChapterRead(item = item, chapterId = chapterId, isVip = isVip, isScreenshotDisabled = isScreenshotDisabled)
    }

    /**
     * The page number is localIndex + 1 only for Picture items and null otherwise. comicId falls
     * back to the current comic's id, and with neither nothing is sent. Exceptions are swallowed,
     * so reporting cannot break the caller.
     */
    private fun reportChapterRead(
        item: ComicItem?,
        chapterId: String,
        isVip: Boolean,
        isScreenshotDisabled: Boolean,
    ) {
        try {
            val comicId = item?.detailId?.comicId ?: comicReaderVM.getCurrentComic()?.id ?: return
            ServiceLocator.getService(ReadReportService::class.java).reportReadPage(
                true,
                comicId,
                chapterId,
                (item as? Picture)?.let { it.localIndex + 1 },
                isVip,
                isScreenshotDisabled,
                ScreenshotQuota.getUsed(0),
                ScreenshotLimitStore.getComicLimit(),
            )
        } catch (_: Exception) {
        }
    }

    // region broadcast 广播
    protected fun initBroadcastView() {
        // Runs only once, since the stub is inflated on the first call. The top margin is set in a
        // post, so it reads toolBar.height after layout.
        if (broadcastView != null) {
            return
        }
        broadcastView = (findViewById<View>(R.id.stub_broadcast) as ViewStub)
            .inflate()
        broadcastPagView = broadcastView?.findViewById(R.id.pag)
        broadcastLayoutParams =
            broadcastView?.layoutParams as ConstraintLayout.LayoutParams
        // 设置间距
        toolBar.post {
            broadcastLayoutParams?.topMargin = toolBar.height
            broadcastView?.layoutParams = broadcastLayoutParams
        }
        // Each time it fires with more than one queued item, it drops the finished head and plays
        // the next, which is marked read through onBroadcastRead in the callback. Example: [A, B,
        // C] becomes [B, C] and plays B. With one or none left, it detaches itself, clears the
        // composition and the queue, and shows ComicRewardBroadcast, whose callback reloads the
        // list for the current orientation.
        broadcastListener = BlockPagViewListener { view ->
            if (broadcastQueue.size > 1) {
                broadcastQueue.removeAt(0)
                val info = broadcastQueue[0]
                ComicRewardBroadcast.playBroadcast(activity, view ?: return@BlockPagViewListener, info) {
                    comicReaderVM.onBroadcastRead(info)
                }
            } else {
                broadcastPagView?.removeListener(broadcastListener)
                broadcastPagView?.composition = null
                broadcastQueue.clear()
                ComicRewardBroadcast.show(activity) {
                    comicReaderVM.loadBroadcastList(comicLoadParams.isPortrait)
                }
            }
        }
    }

    /**
     * The listener above treats the head of this list as the item currently playing.
     */
    protected val broadcastQueue = mutableListOf<BroadcastInfo>()
    // endregion

    // region danmu 弹幕
    protected fun initDanmuView() {
        // Inflates the stub only on the first call. Later calls keep the same view and layout
        // params.
        if (danmuShowView == null) {
            danmuShowView = (findViewById<View>(R.id.stub_danmu) as ViewStub)
                .inflate()
                .findViewById(R.id.danmu_show)
            danmuShowLayoutParams = danmuShowView?.layoutParams as RelativeLayout.LayoutParams
        }
    }
    // endregion

    protected fun reportOnPageClick(modId: String, subModId: String) {
        // modId becomes the event type and subModId the category name.
        BeaconReportUtil.reportPageClick(
            ReportBuilder().withPageInfo(this)
                .withEventType(modId)
                .withCategoryName(subModId)
        )
    }

    /**
     * Runs after super.finish. When the reader is not in vertical orientation, ConfigChangeManager
     * is forced to report a config change.
     */
    override fun finish() {
        super.finish()
        //非竖屏模式时强制刷新配置
        if (!ComicReaderHelper.isOrientationVertical()) {
            ConfigChangeManager.forceConfigChanged()
        }
    }

    /**
     * Delivered on the main thread and ignored unless this activity is resumed, so a reader in the
     * background does not request a pay gear.
     */
    @Subscribe(priority = 1, sticky = false, threadMode = ThreadMode.MAIN)
    fun onUpgradeMonthlyWelroTor(data: UpgradeMonthlyWelroTorData) {
        if (isActivityResumed) {
            comicReaderVM.getContinuousPayGear("ComicReadingPage", data.modId)
        }
    }

    /**
     * Each menu dialog goes through showDialog, which counts it, and then the tool bar is hidden.
     */
    override fun onSettingClick() {
        showDialog(createFragment(ComicReaderTeenSettingsDialog::class.java))
        comicReaderVM.hideToolbar()
        reportOnPageClick("tools", "setting")
    }

    override fun onDanmuClick() {
        // 子类实现
    }

    override fun onChapterClick() {
        showDialog(createFragment(ComicReaderCatalogDialog::class.java))
        comicReaderVM.hideToolbar()
        reportOnPageClick("tools", "catalogue")
    }

    override fun onSliderClick() {
        showDialog(createFragment(ComicReaderSliderDialog::class.java))
        comicReaderVM.hideToolbar()
        reportOnPageClick("tools", "rate")
    }

    /**
     * This dialog sends no click report, unlike the other menu entries.
     */
    override fun onScrollSpeedClick() {
        showDialog(createFragment(ComicReaderScrollSpeedDialog::class.java))
        comicReaderVM.hideToolbar()
    }

    override fun onMenuDismiss() {}

    /**
     * Reports the mode being switched to, then applies it.
     */
    override fun onNightModeClick() {
        if (ThemeManager.isNightTheme()) {
            reportOnPageClick("tools", "day")
            ThemeManager.useDefaultTheme(this)
        } else {
            reportOnPageClick("tools", "night")
            ThemeManager.useNightTheme(this)
        }
        comicReaderVM.hideToolbar()
    }

    /**
     * While auto play and volume keys are both on, returning true for the volume keys stops the
     * system from changing the volume. onKeyUp then maps those keys to view model events.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (UserPrefs.isAutoPlayOn() && isVolumeKeyEnabled()) {
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * The menu key toggles the tool bar based on isToolbarShowing. super.onKeyUp is called even
     * after a key has been handled here.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        if (UserPrefs.isAutoPlayOn() && isVolumeKeyEnabled()) {
            when (keyCode) {
                KeyEvent.KEYCODE_VOLUME_UP -> comicReaderVM.downloadFailEvent.call()
                KeyEvent.KEYCODE_VOLUME_DOWN -> comicReaderVM.downloadLockEvent.call()
                KeyEvent.KEYCODE_MENU -> {
                    if (comicReaderVM.isToolbarShowing) {
                        comicReaderVM.hideToolbar()
                    } else {
                        comicReaderVM.showToolbar()
                    }
                }
            }
        }
        return super.onKeyUp(keyCode, event)
    }

    /**
     * Subclasses return true to send volume and menu keys to the reader. False leaves them to the
     * system.
     */
    open fun isVolumeKeyEnabled(): Boolean {
        return false
    }

    /**
     * Reads through mBottomMenuView, so it is valid only after initView.
     */
    val dramaEntryBar: View
        get() = mBottomMenuView.dramaEntryBarAb
}
