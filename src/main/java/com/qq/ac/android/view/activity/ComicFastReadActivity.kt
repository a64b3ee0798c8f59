/*
 * Shows a comic's preview pictures in a vertical list that slides in over the previous screen and
 * closes when pulled down far enough. Data comes from ComicSpeedReadManager: setAdapterData copies
 * the manager's cached response into ComicSpeedReadingAdapter, and an RxBus callback with code 32
 * repeats that after each load, while scrolling near the end of a trial chapter asks the manager
 * for the next chapter. Touch and scroll listeners follow the centered picture to update the
 * chapter title, read position, per-chapter reading-time reports and the window's FLAG_SECURE
 * state, which screenshot and recording callbacks also recompute. Presenter callbacks through
 * ComicReadView handle collecting, pay prompts and jumps to the full reader or detail page;
 * lifecycle methods save progress on pause and unregister listeners on stop and destroy.
 */
package com.qq.ac.android.view.activity

import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.dynamicview.DynamicChildView
import app.report.page.buildFullKey
import app.ralratix.beacon.ViewEventListener
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.qq.ac.android.AnimResources
import com.qq.ac.android.ColorRes2
import com.qq.ac.android.DimenRes
import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.LayoutIds
import com.qq.ac.android.StringResourceIds
import com.qq.ac.android.ViewIds
import com.qq.ac.android.adapter.ComicSpeedReadingAdapter
import com.qq.ac.android.bean.Chapter
import com.qq.ac.android.bean.Comic
import com.qq.ac.android.bean.ComicAnimationInfo
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.bean.ViewJumpAction
import com.qq.ac.android.bean.httpresponse.ComicSpeedReadChapter
import com.qq.ac.android.bean.httpresponse.ComicSpeedReadData
import com.qq.ac.android.bean.httpresponse.ComicSpeedReadDetail
import com.qq.ac.android.bean.httpresponse.ComicSpeedReadPictureList
import com.qq.ac.android.bean.httpresponse.PlotPointDetail
import com.qq.ac.android.library.manager.ComicChapterManager
import com.qq.ac.android.library.manager.ComicReadTimeManager
import com.qq.ac.android.library.manager.ComicSpeedReadManager
import com.qq.ac.android.library.manager.NetworkStateManager
import com.qq.ac.android.library.manager.ThemeManager
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.presenter.ComicSpeedReadPresenter
import com.qq.ac.android.reader.comic.pay.ComicReaderPayUtil
import com.qq.ac.android.report.beacon.BeaconReporter
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.utils.AppPreferences
import com.qq.ac.android.utils.ComicReaderHelper
import com.qq.ac.android.utils.ReadingProgressUtils
import com.qq.ac.android.utils.ScreenNotchUtils
import com.qq.ac.android.utils.ScreenRecordingDetector
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.utils.ScreenshotLimitNotifier
import com.qq.ac.android.utils.ScreenshotLimitStore
import com.qq.ac.android.utils.ScreenshotMonitor
import com.qq.ac.android.utils.MonitorEventHelper
import com.qq.ac.android.utils.SdkVersionChecker
import com.qq.ac.android.utils.ShareUtil
import com.qq.ac.android.view.BaseRecycleView
import com.qq.ac.android.view.CustomLinearLayoutManager
import com.qq.ac.android.view.LoadingCat
import com.qq.ac.android.view.ShareBtnView
import com.qq.ac.android.view.dynamicview.bean.ActionParams
import com.qq.ac.android.view.fragment.dialog.CommonDialog
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor
import app.event3.LoginEvent
import app.event3.MonitorConfEvent
import app.dialog2.DialogHelper
import app.dialog2.JumpHelper
import app.image.BitmapCallback
import app.image.ImageLoader2
import app.log.LogsManager
import app.appinfo.NetworkManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.rxbus.RxBus
import locator.ServiceLocator
import toast.ToastHelper
import ui.view.ComicReadView

class ComicFastReadActivity : BaseActionBarActivity(), ComicReadView, View.OnClickListener {

    /**
     * Set while an action bar slide runs; showActionBar and hideActionBar return early while it is
     * true, so a second animation never starts over the first.
     */
    private var isAnimating: Boolean = false
    /**
     * True once the list has scrolled past its first item; updateActionBarVisibility toggles the
     * bar on a tap only when this is set.
     */
    private var isActionBarShown: Boolean = false
    /**
     * Starts true and is cleared the first time the first visible position goes beyond 1; while
     * still true, position 1 shows the bar even on a downward scroll.
     */
    private var isAtEnd: Boolean = true
    /**
     * Guards ComicReadTimeManager calls: recordStartTime acts only after the scroll listener sets
     * it, and recordEndTime clears it, so each start is matched by at most one end.
     */
    private var canRecord: Boolean = false

    /**
     * Highest picture index reached, taken from the last visible adapter position minus one and
     * capped at the picture count; onPause saves it as progress only when above zero.
     */
    var lastReadPosition: Int = 0
    /**
     * Set through setNeedUpdateBar once the list scrolls past its header and cleared in onStop;
     * saveReadHistory writes history only while it is true.
     */
    private var isReportingVisible: Boolean = false
    /**
     * Picture indexes already handed to the image loader by preloadPictures, checked before each
     * new request.
     */
    var loadedPictureIndexes: ArrayList<Int> = arrayListOf()
        private set

    /**
     * Container slid in by playEntryAnimation; its top margin is reset to zero when that animation
     * ends.
     */
    var contentLayout: RelativeLayout? = null
        private set
    private var shareBtn: ShareBtnView? = null
    /**
     * Backdrop faded in on entry; closing paths make it transparent before finish, and a
     * successful RxBus load makes it opaque again.
     */
    var shadow: View? = null
    /**
     * Overlay shown only under the night theme, toggled in onNewCreate and onDayNightModeChanged.
     */
    var cover: View? = null

    /**
     * Chapter whose reading time is being measured since readStartTime; switchReportChapter and
     * reportChapterReadTime close one interval and open the next.
     */
    private var reportChapterId: String? = null
    /**
     * Zero means no open interval: reportChapterReadTime skips while it is zero and resets it to
     * zero after reporting, and onResume restarts it only if a chapter is tracked.
     */
    private var readStartTime: Long = 0L
    /**
     * Response chapter id the scroll listener last handed to the read-time manager, compared on
     * each scroll to decide when to call recordEndTime.
     */
    private var currentChapterId: String? = null
    /**
     * Chapter shown on screen: read from the intent, overwritten by setAdapterData with the loaded
     * chapter and by the scroll listener with the chapter of the centered picture.
     */
    private var chapterId: String? = null
    /**
     * Sub-module ids given to ReportBuilder for click reports.
     */
    private val sourceDetail = "comic_detail"
    private val actionCollect = "collect"
    private val actionCancelCollect = "collection_cancel"
    private val actionNextChapter = "next_chapter"

    var recyclerView: BaseRecycleView? = null
        private set
    private var titleView: TextView? = null

    /**
     * Collect toggle requested while logged out; login replays it through reportCollect when a
     * LoginEvent with state 0 arrives and pendingLogin is still set.
     */
    private var pendingCollectState: Boolean = false
    private var pendingLogin: Boolean = false
    /**
     * Starts true; jumps to the reader or detail page set it to false, and onStop finishes the
     * activity only when it is false, so the preview closes once it is hidden behind them.
     */
    private var shouldFinishOnStop: Boolean = true

    private var presenter: ComicSpeedReadPresenter? = null
    /**
     * Set after opening the join page; onResume clears it and asks the manager to refresh this
     * comic with the current ids.
     */
    private var needReportJoin: Boolean = false

    var adapter: ComicSpeedReadingAdapter? = null
        private set
    private var loadingCat: LoadingCat? = null
    private var copyrightStub: ViewStub? = null
    private var copyrightView: View? = null
    private var returnButton: View? = null

    /**
     * True while setTopMargin holds a positive margin; lets a pull already in progress keep going
     * even when the finger moves back up.
     */
    var isPulledDown: Boolean = false
        private set
    /**
     * Set on ACTION_DOWN and cleared by any onScrolled call; on release the action bar is toggled
     * only if no scroll happened in between, so a plain tap toggles it.
     */
    var isTouching: Boolean = true
    /**
     * One eighth of the screen height, for example 250 px on a 2000 px screen; release closes the
     * screen when the first item's bottom passes this plus 10dp, plus the status bar height on
     * notched screens.
     */
    val offsetDistance: Double = ScreenUtils.getScreenHeight() * 0.125

    /**
     * Assigned in getIntentData; refreshCurrentChapter and isChapterPaid check isInitialized so
     * they return early instead of throwing before assignment.
     */
    lateinit var comicId: String
    private var traceId: String? = null
    private var fromId: String? = null
    /**
     * Cleared by the scroll listener the first time a positive read position is seen with data
     * loaded; nothing in this class sets it back to true.
     */
    var isReadingEnabled: Boolean = true

    var root: View? = null

    /**
     * Shared with the adapter through setLayoutManager in initViews; scroll, preload, load-more
     * and history logic all read visible positions from it.
     */
    var layoutManager: CustomLinearLayoutManager? = null
        private set
    var actionBarFrame: View? = null

    /**
     * Page id for reporting; showAnimation also passes it to buildFullKey.
     */
    override val reportPageId: String get() {
        return "ComicPreviewPage"
    }

    /**
     * FLAG_SECURE is set up front unless the preference allows screenshots, before any chapter is
     * known; refreshCurrentChapter later keeps or clears it per chapter. An empty comic id
     * finishes at once, so the rest may assume a non-empty comicId.
     */
    override fun onNewCreate(bundle: Bundle?) {
        overridePendingTransition(android.R.anim.fade_in, 0)
        if (!AppPreferences.isPayCanScreenshot()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
        getIntentData()

        if (TextUtils.isEmpty(comicId)) {
            finish()
            return
        }
        // The adapter and presenter exist before initViews, which attaches the adapter and fills
        // it through setAdapterData.
        adapter = ComicSpeedReadingAdapter(this, this, comicId)
        presenter = ComicSpeedReadPresenter().setSpeedReadView(this)
        Handler()
        root = LayoutInflater.from(this).inflate(LayoutIds.activity_comic_speed_reading, null)
        // The non-null assertions make a layout lacking any of these ids fail here at startup.
        contentLayout = root!!.findViewById<View>(ViewIds.content_view)!! as RelativeLayout
        shareBtn = root!!.findViewById(ViewIds.view_share)
        shadow = root!!.findViewById<View>(ViewIds.shadow)!!
        cover = root!!.findViewById<View>(ViewIds.cover)!!
        if (ThemeManager.isNightTheme()) {
            cover?.visibility = View.VISIBLE
        }
        setContentView(root)

        // Each share callback rebuilds a Comic from the manager's cached detail through
        // buildComic, so it reflects the latest loaded detail; convertToComic needs that detail
        // and its last sequence number to be present.
        shareBtn!!.setShareBtnClickListener(object : ShareBtnView.ShareListener {
            override fun onQqShare() {
                ShareUtil.shareComicToQQInternal(this@ComicFastReadActivity, buildComic(), null, "?flag=android_share&ADTAG=appshare.android.video")
            }

            override fun onQzoneShare() {
                ShareUtil.shareComicToQzoneInternal(this@ComicFastReadActivity, buildComic(), null, "?flag=android_share&ADTAG=appshare.android.video")
            }

            override fun onWechatFriendShare() {
                ShareUtil.shareComicDetailToWx(this@ComicFastReadActivity, buildComic(), "?flag=android_share&ADTAG=appshare.android.video")
            }

            override fun onMomentsShare() {
                ShareUtil.shareComicToWxInternal(this@ComicFastReadActivity, buildComic(), null, false, null, "?flag=android_share&ADTAG=appshare.android.video")
            }

            override fun onWeiboShare() {
                val briefIntrd = buildComic().briefIntrd.orEmpty()
                // The brief is cut to its first 120 characters: a 300-character brief keeps
                // characters 0 to 119, a 50-character one stays whole. The message joins the
                // formatted title, a label, the brief, an ellipsis and the chapter address.
                val shareBrief = if (briefIntrd.length > 120) briefIntrd.substring(0, 120) else briefIntrd
                val weiboShareUrl = "https://m.comic.example/chapter/index/id/${buildComic().comicId}/seqno/1?flag=android_share&ADTAG=appshare.android.video"
                val weiboShareMsg =
                    ShareUtil.buildComicShareTitle(buildComic().title) +
                        "简介：" +
                        shareBrief +
                        "..." +
                        weiboShareUrl
                ShareUtil.shareComicToWeibo(this@ComicFastReadActivity, buildComic(), weiboShareMsg, false)
            }

            override fun onExtBtnClick() {}
            override fun onDismiss() {}
            override fun onCancel2() {}
        }, comicId)

        // initViews runs after setContentView and the share setup. EventBus is registered only
        // when not yet registered, because a second register call throws.
        initViews(root!!)
        playEntryAnimation()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * A missing comic id becomes an empty string, which onNewCreate treats as a reason to finish.
     * Exceptions are only printed, so fields read before the failure keep their new values and the
     * rest keep old ones.
     */
    private fun getIntentData() {
        try {
            comicId = intent.getStringExtra("comic_id") ?: ""
            chapterId = intent.getStringExtra("chapter_id")
            intent.getStringExtra("plot_point_id")
            traceId = intent.getStringExtra("STR_MSG_TRACE_ID")
            fromId = intent.getStringExtra("STR_MSG_FROM_ID")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reuses this instance for a new intent: rereads the extras and asks the manager to refresh
     * the comic with the new ids; the list itself is not cleared here.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        getIntentData()
        LogsManager.debug(TAG, "onNewIntent comicId: $comicId")
        ComicSpeedReadManager.refreshComic(activity, comicId, traceId, fromId, chapterId)
    }

    /**
     * Restarts the reading-time interval only when a chapter is already tracked, since onPause
     * closed the previous one. Then refreshes the recording detector before recomputing the secure
     * flag for the centered chapter.
     */
    override fun onResume() {
        super.onResume()
        if (needReportJoin) {
            needReportJoin = false
            ComicSpeedReadManager.refreshComic(activity, comicId, traceId, fromId, chapterId)
        }
        if (reportChapterId != null) {
            readStartTime = System.currentTimeMillis()
        }
        setReportContextId(comicId)
        ScreenRecordingDetector.refreshState()
        refreshCurrentChapter()
    }

    /**
     * Order matters: history is saved and progress written before the read-time interval is closed
     * and reported. Progress is saved only beyond position 0 with data loaded, with the time in
     * seconds; any failure there is swallowed.
     */
    override fun onPause() {
        saveReadHistory()
        super.onPause()
        // The response's own chapter, which can differ from the chapter of the picture now
        // centered.
        val firstChapterId = adapter?.response?.data?.chapterInfo?.chapterId
        try {
            if (lastReadPosition > 0 && adapter?.response != null) {
                ReadingProgressUtils.saveProgress(comicId, firstChapterId, lastReadPosition, System.currentTimeMillis() / 1000)
            }
        } catch (e: Exception) {}
        if (firstChapterId != null) {
            recordEndTime(firstChapterId)
        }
        reportChapterReadTime()
    }

    /**
     * Public accessors for chapterId, the same field the scroll listener and setAdapterData
     * overwrite.
     */
    fun getCurrentChapterId(): String? = chapterId
    fun setChapterId(id: String?) {
        chapterId = id
    }

    /**
     * Screenshot and recording listeners live only between onStart and onStop; both callbacks end
     * by recomputing FLAG_SECURE.
     */
    override fun onStart() {
        super.onStart()
        ScreenshotMonitor.registerScreenshotListener(this) { takeScreenshotRecord() }
        ScreenRecordingDetector.startDetection(this) { onScreenshotStateChanged(it) }
        refreshCurrentChapter()
    }

    /**
     * isReportingVisible is reset so a later pause without new scrolling does not save history.
     * When a jump cleared shouldFinishOnStop, the preview closes here once it is no longer
     * visible.
     */
    override fun onStop() {
        super.onStop()
        ScreenshotMonitor.unregisterScreenshotListener(this)
        ScreenRecordingDetector.stopDetection(this)
        isReportingVisible = false
        if (!shouldFinishOnStop) {
            finish()
        }
    }

    /**
     * Forwards each user interaction to SilentCallMonitor before the default handling.
     */
    override fun onUserInteraction() {
        SilentCallMonitor.onUserInteraction()
        super.onUserInteraction()
    }

    override fun allowInitSystemBarConfig(): Boolean = true

    override fun doBeforeOnCreate() {
        super.doBeforeOnCreate()
    }

    override fun onClick(v: View?) {
        if (v?.id == ViewIds.return_button) {
            finish()
        }
    }

    /**
     * Applies notch full-screen mode and sizes the status bar placeholder to the notch-aware
     * status bar height, so content is laid out below it.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        ScreenNotchUtils.applyNotchFullscreen(this)
        val statusBar = root?.findViewById<View>(ViewIds.status_bar)
        val params = statusBar?.getLayoutParams()
        params?.height = ScreenNotchUtils.getStatusBarHeightWithNotch(this)
        statusBar?.setLayoutParams(params)
    }

    /**
     * Same stretch as the global layout listener in initViews: if the last child's bottom differs
     * from the list's, its height changes by the difference. With the list ending at 1800 and a
     * 600 px last child ending at 1500, the child becomes 900 px high. With no children, the null
     * child leaves nothing changed.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val parentRect = Rect()
        recyclerView?.getGlobalVisibleRect(parentRect)
        val lastChildRect = Rect()
        val lastChild = recyclerView?.getChildAt((recyclerView?.childCount ?: 0) - 1)
        lastChild?.getGlobalVisibleRect(lastChildRect)
        if (lastChildRect.bottom != parentRect.bottom) {
            val lp = lastChild?.getLayoutParams()
            lp?.height = (lastChild?.height ?: 0) + (parentRect.bottom - lastChildRect.bottom)
            lastChild?.setLayoutParams(lp)
        }
    }

    /**
     * Reads the theme from ThemeManager rather than from the isNightTheme parameter.
     */
    override fun onDayNightModeChanged(activity: BaseActionBarActivity, isNightTheme: Boolean) {
        if (ThemeManager.isNightTheme()) {
            cover?.visibility = View.VISIBLE
        } else {
            cover?.visibility = View.GONE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the manager's data for this comic. The RxBus code 32 matches the
        // registration in initViews.
        ComicSpeedReadManager.clearComic(comicId)
        RxBus.getDefault().unSubscribe(this, 32)
        // Unregisters this subscriber from EventBus, then releases the presenter's subscriptions.
        EventBus.getDefault().unregister(this)
        presenter?.unSubscribe()
    }

    /**
     * Full screen with the status bar hidden and black bars, so the preview covers the whole
     * display.
     */
    override fun onInitSystemBar(immersionBar: ImmersionBar): ImmersionBar {
        return immersionBar.fitsSystemWindows(false)
            .statusBarColor(ColorRes2.black)
            .statusBarDarkFont(false)
            .navigationBarColor(ColorRes2.black)
            .navigationBarDarkIcon(false)
            .fullScreen(true)
            .hideBar(BarHide.FLAG_HIDE_STATUS_BAR)
    }

    /**
     * A missing animation resource yields null, and no effect is played. When the slide ends, both
     * the content's and the list's top margins are reset to zero, which also clears isPulledDown.
     */
    private fun playEntryAnimation() {
        val entryAnimation = try {
            AnimationUtils.loadAnimation(this, AnimResources.translate_dialog_in)
        } catch (ex: Resources.NotFoundException) {
            null
        }
        entryAnimation?.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                val params = contentLayout?.getLayoutParams() as ViewGroup.MarginLayoutParams
                params.topMargin = 0
                contentLayout?.setLayoutParams(params)
                setTopMargin(0)
            }
            override fun onAnimationRepeat(animation: Animation?) {}
        })
        contentLayout?.setAnimation(entryAnimation)
        contentLayout?.animate()

        shadow?.setAnimation(
            try {
                AnimationUtils.loadAnimation(this, AnimResources.fade_in)
            } catch (ex: Resources.NotFoundException) {
                null
            }
        )
        shadow?.animate()
    }

    /**
     * onScrollStateChanged does idle-state bookkeeping, preloading and load-more checks;
     * onScrolled tracks the centered chapter, read-time recording and action bar visibility.
     */
    private fun createScrollListener(): RecyclerView.OnScrollListener {
        return object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(view: RecyclerView, scrollState: Int) {
                super.onScrollStateChanged(view, scrollState)
                // State 0 is SCROLL_STATE_IDLE, so read position and exposure are updated only
                // once scrolling settles.
                if (scrollState == 0) {
                    if (adapter?.response != null) {
                        // With the last visible position at 8 the index is 7; lastReadPosition
                        // only grows and is then capped at the picture count, so 25 with 20
                        // pictures becomes 20.
                        val firstPictureIndex = layoutManager!!.findLastVisibleItemPosition() - 1
                        if (firstPictureIndex >= lastReadPosition) {
                            lastReadPosition = firstPictureIndex
                        }
                        val size = adapter?.response?.data?.pictureList?.size ?: 0
                        if (lastReadPosition > size) {
                            lastReadPosition = size
                        }
                    }
                    if (lastReadPosition > 0 && isReadingEnabled && adapter?.response != null) {
                        isReadingEnabled = false
                    }
                    // When the final adapter item is visible, the position string must pass
                    // checkIsNeedReport; it is then given to addAlreadyReportId before the
                    // adapter's exposure report.
                    val isLastItemVisible = layoutManager?.findLastVisibleItemPosition() == (adapter?.itemCount ?: 0) - 1
                    if (isLastItemVisible &&
                        checkIsNeedReport(layoutManager?.findLastVisibleItemPosition().toString())
                    ) {
                        addAlreadyReportId(layoutManager?.findLastVisibleItemPosition().toString())
                        adapter?.reportExposure(iReport)
                    }
                }
                // Preloading and load-more checks run on every state change, not only when idle.
                preloadPictures(view)
                checkLoadMore()
            }

            override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(view, dx, dy)
                val linearLayoutManager = view.layoutManager as? LinearLayoutManager
                // Any scroll marks the gesture as a scroll, so the touch release will not toggle
                // the action bar.
                isTouching = false
                // Follows the picture under the list's vertical center: entering a new chapter
                // updates chapterId, closes the read-time interval for the old chapter and
                // recomputes FLAG_SECURE.
                val current = getFirstVisiblePicture()?.second
                if (current != null && !current.chapterId.isNullOrEmpty()) {
                    // equals with ignoreCase false is a case-sensitive compare; a null chapterId
                    // never equals a non-empty id.
                    if (!chapterId.equals(current.chapterId, false)) {
                        val chapterInfo = ComicSpeedReadManager.getChapterInfo(comicId, chapterId)
                        titleView?.text = chapterInfo?.description
                    }
                    chapterId = current.chapterId
                    switchReportChapter(current.chapterId)
                    refreshCurrentChapter()
                }

                // Read-time recording follows the response's chapter, not the centered picture's.
                // The first scroll with data sets canRecord and starts chapter A; if the response
                // later holds chapter B, the same callback ends A, clears canRecord and
                // immediately starts B.
                val firstChapterId = adapter?.response?.data?.chapterInfo?.chapterId
                if (firstChapterId != null) {
                    val lastChapterState = currentChapterId
                    if (lastChapterState != null && canRecord && lastChapterState != firstChapterId) {
                        recordEndTime(lastChapterState)
                    }
                    if (!canRecord) {
                        canRecord = true
                        recordStartTime(firstChapterId)
                    }
                    currentChapterId = firstChapterId
                }

                // Position 0 at top means the header is showing, so the bar is hidden without
                // animation and marked not shown.
                when (linearLayoutManager?.findFirstVisibleItemPosition()) {
                    0 -> {
                        actionBarFrame?.visibility = View.GONE
                        isActionBarShown = false
                    }

                    // Position 1 at top: the bar stays hidden while the first child's bottom is
                    // still below the action bar height; once above it, the bar follows the scroll
                    // direction, except that before isAtEnd is cleared it is always shown.
                    1 -> {
                        isActionBarShown = true
                        val firstItemRect = Rect()
                        view.getChildAt(0).getGlobalVisibleRect(firstItemRect)
                        if (firstItemRect.bottom > resources.getDimension(DimenRes.actionbar_height)) {
                            actionBarFrame?.visibility = View.GONE
                        } else {
                            setNeedUpdateBar(true)
                            if (isAtEnd) {
                                showActionBar()
                            } else {
                                if (dy > 0) {
                                    hideActionBar()
                                } else {
                                    showActionBar()
                                }
                            }
                        }
                    }

                    else -> {
                        // Positions beyond 1, or a null layout manager: scrolling down (dy above
                        // 0) slides the bar out, scrolling up slides it in, and isAtEnd is cleared
                        // for good.
                        setNeedUpdateBar(true)
                        isActionBarShown = true
                        isAtEnd = false
                        if (dy > 0) {
                            hideActionBar()
                        } else {
                            showActionBar()
                        }
                    }
                }
            }
        }
    }

    /**
     * Counts pictures of the same chapter at manager indexes 0 through position - 2; for position
     * 5 it checks indexes 0 to 3. Returns null when the chapter id or data is missing, the end
     * index is outside the list, or nothing matches, so the screenshot report receives null rather
     * than 0.
     */
    private fun countSameChapterBefore(position: Int, picture: ComicSpeedReadPictureList): Int? {
        val targetChapterId = picture.chapterId ?: return null
        val data = ComicSpeedReadManager.getComicData(comicId)?.data ?: return null
        val list = data.pictureList ?: return null
        val endIndex = position - 2
        if (endIndex !in list.indices) return null
        var count = 0
        for (i in 0..endIndex) {
            if (list[i].chapterId == targetChapterId) {
                count++
            }
        }
        return if (count > 0) count else null
    }

    // Preloads the next few pictures after the last visible one
    private fun preloadPictures(view: RecyclerView?) {
        val linearLayoutManager = view?.layoutManager as? LinearLayoutManager
        // The last visible adapter position minus 2 is the base picture index, and up to five
        // following indexes are requested, capped at the picture count. With the last visible
        // position at 10 and 30 pictures, indexes 9 to 13 are requested.
        val firstPictureIndex = (linearLayoutManager?.findLastVisibleItemPosition() ?: 0) - 2
        if (firstPictureIndex >= 0) {
            loadedPictureIndexes.add(firstPictureIndex)
            val startIndex = firstPictureIndex + 1
            val endIndex = (startIndex + 5).coerceAtMost(adapter?.response?.data?.pictureList?.size ?: 0)
            for (i in startIndex until endIndex) {
                if (i >= 0 && !loadedPictureIndexes.contains(i)) {
                    loadedPictureIndexes.add(i)
                    // The callback discards both bitmap and error. Each index is marked loaded
                    // before the request, so this method does not retry it after a failure.
                    ImageLoader2.getInstance().loadBitmapCallback(
                        this,
                        adapter?.response?.data?.pictureList
                            ?.get(i)
                            ?.currentImgUrl,
                        PreloadBitmapCallback()
                    )
                }
            }
        }
    }

    /**
     * Toggles the bar on a tap: shows it when GONE, hides it when VISIBLE, and does nothing before
     * the list has scrolled past the header or while the bar is INVISIBLE.
     */
    private fun updateActionBarVisibility() {
        if (isActionBarShown) {
            if (actionBarFrame?.visibility == View.GONE) {
                showActionBar()
            } else if (actionBarFrame?.visibility == View.VISIBLE) {
                hideActionBar()
            }
        }
    }

    /**
     * Slides the bar out over 300 ms; visibility becomes GONE only in onAnimationEnd, and
     * isAnimating blocks showActionBar until then.
     */
    private fun hideActionBar() {
        if (actionBarFrame?.visibility == View.VISIBLE && !isAnimating) {
            isAnimating = true
            val animation = try {
                AnimationUtils.loadAnimation(this, AnimResources.slide_out_to_top)
            } catch (ex: Resources.NotFoundException) {
                null
            }
            animation?.duration = 300L
            animation?.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {}
                override fun onAnimationEnd(animation: Animation?) {
                    actionBarFrame?.visibility = View.GONE
                    isAnimating = false
                }
                override fun onAnimationRepeat(animation: Animation?) {}
            })
            actionBarFrame?.startAnimation(animation)
        }
    }

    /**
     * Sets the title from the manager's info for chapterId, then makes the bar visible before a
     * 200 ms linear slide in; isAnimating clears when the slide ends.
     */
    private fun showActionBar() {
        if (actionBarFrame?.visibility == View.GONE && !isAnimating) {
            titleView?.text = ComicSpeedReadManager
                .getChapterInfo(comicId, chapterId)
                ?.description
            isAnimating = true
            actionBarFrame?.visibility = View.VISIBLE
            val animation = try {
                AnimationUtils.loadAnimation(this, AnimResources.slide_in_from_top)
            } catch (ex: Resources.NotFoundException) {
                null
            }
            animation?.duration = 200L
            animation?.interpolator = LinearInterpolator()
            animation?.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {}
                override fun onAnimationEnd(animation: Animation?) {
                    isAnimating = false
                }
                override fun onAnimationRepeat(animation: Animation?) {}
            })
            actionBarFrame?.startAnimation(animation)
        }
    }

    /**
     * Implements pull-to-close. A move is consumed only while the list cannot scroll further up
     * and the pull is downward or already in progress; the list is then offset by half the finger
     * distance, so a 300 px drag gives a 150 px margin. Returning false otherwise leaves scrolling
     * to the list.
     */
    private fun createTouchListener(): View.OnTouchListener {
        return object : View.OnTouchListener {
            /**
             * Y of the last ACTION_DOWN, the reference point for the pull distance.
             */
            private var startY: Float = 0f

            override fun onTouch(view: View?, event: MotionEvent?): Boolean {
                if (event == null) {
                    return false
                }
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        startY = event.y
                        isTouching = true
                    }

                    MotionEvent.ACTION_MOVE -> {
                        if (!recyclerView!!.canScrollVertically(-1) &&
                            (isPulledDown || event.y - startY > 0f)
                        ) {
                            // setTopMargin clamps negative values to 0, so moving back above the
                            // start point resets the offset.
                            setTopMargin(((event.y - startY).toInt() * 0.5).toInt())
                            return true
                        }
                    }

                    MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                        // On release with the header still first, the screen closes if the
                        // header's bottom was pulled past the threshold, with the shadow made
                        // transparent before finish; otherwise the margin snaps back to 0.
                        if ((recyclerView!!.layoutManager as LinearLayoutManager)
                                .findFirstVisibleItemPosition() == 0
                        ) {
                            val firstChild = recyclerView!!.getChildAt(0)
                            val rect = Rect()
                            firstChild.getGlobalVisibleRect(rect)
                            val a = offsetDistance + ScreenUtils.dpToPxWithContext(this@ComicFastReadActivity, 10f)
                            val b = if (ScreenNotchUtils.hasNotchScreen(this@ComicFastReadActivity)) {
                                a + ScreenNotchUtils.getStatusBarHeightWithNotch(this@ComicFastReadActivity)
                            } else {
                                a
                            }
                            if (rect.bottom > b) {
                                shadow?.alpha = 0f
                                finish()
                            } else {
                                setTopMargin(0)
                            }
                        }
                        if (isTouching) {
                            updateActionBarVisibility()
                        }
                    }
                }
                return false
            }
        }
    }

    /**
     * Requests the next chapter when the last visible position is within the threshold of the end,
     * only for a trial chapter and when the manager does not say to skip preloading. The threshold
     * is 1 for three pictures or fewer, otherwise 3: with 20 items, position 17 or later
     * qualifies. It runs on every scroll state change while this holds.
     */
    private fun checkLoadMore() {
        val size = adapter?.response?.data?.pictureList?.size ?: 0
        val threshold = if (size <= 3) 1 else 3
        val lastVisibleIndex = layoutManager?.findLastVisibleItemPosition() ?: 0
        if (lastVisibleIndex >= (adapter?.itemCount ?: 0) - threshold &&
            adapter?.isTrialChapter == true &&
            !ComicSpeedReadManager.shouldSkipPreload(comicId)
        ) {
            requestNextChapter()
        }
    }

    /**
     * Does nothing when the response has no next chapter id.
     */
    private fun requestNextChapter() {
        val nextChapterId = adapter?.response?.data?.chapterInfo?.nextChapterId
        if (nextChapterId != null) {
            ComicSpeedReadManager.loadComicData(comicId, nextChapterId)
        }
    }

    /**
     * The screenshot preference exempts every chapter. Otherwise an unknown pay state (null)
     * always blocks; when isBeforeApi35 is true any paid chapter blocks; when false, blocking
     * happens during screen recording, or for a paid chapter once type-0 usage has reached the
     * comic limit. For example, a paid chapter with isBeforeApi35 false, no recording and quota
     * left is not blocked.
     */
    private fun updateWindowSecureFlag(targetChapterId: String?) {
        val hasReachedLimit = MonitorEventHelper.hasReachedLimit(0, ScreenshotLimitStore.getComicLimit())
        val canScreenshotExempt = AppPreferences.isPayCanScreenshot()
        val isPaid = isChapterPaid(targetChapterId)
        val useBlockScreenshot = SdkVersionChecker.isBeforeApi35()
        val shouldBlock =
            !canScreenshotExempt && (
                isPaid == null ||
                    (useBlockScreenshot && isPaid) ||
                    (!useBlockScreenshot && (ScreenRecordingDetector.isScreenRecording() || (isPaid && hasReachedLimit)))
                )
        if (shouldBlock) {
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
    }

    /**
     * The recording flag is unused; the secure flag is recomputed from ScreenRecordingDetector's
     * current state.
     */
    private fun onScreenshotStateChanged(isRecording: Boolean) {
        refreshCurrentChapter()
    }

    /**
     * Uses the chapter of the centered picture, falling back to chapterId when no data is loaded
     * or no picture crosses the center.
     */
    private fun refreshCurrentChapter() {
        if (!this::comicId.isInitialized) {
            return
        }
        val targetChapterId = getCurrentPicture()?.second?.chapterId ?: chapterId
        updateWindowSecureFlag(targetChapterId)
    }

    /**
     * Looks up chapter info in the manager first, then in the adapter's response, the latter only
     * when it is for the same chapter. Paid means vipState 2 or previewState 2; null means
     * unknown, which updateWindowSecureFlag treats as block and takeScreenshotRecord as skip.
     */
    private fun isChapterPaid(targetChapterId: String?): Boolean? {
        if (targetChapterId.isNullOrEmpty() || !this::comicId.isInitialized) {
            return null
        }
        val chapter = (ComicSpeedReadManager.getChapterInfo(comicId, targetChapterId)
            ?: adapter?.response?.data?.chapterInfo
                ?.takeIf { it.chapterId == targetChapterId })
            ?: return null
        return chapter.vipState == 2 || chapter.previewState == 2
    }

    /**
     * Runs for each screenshot detected while started. Ignored unless resumed, not finishing and
     * shown, or when the preference exempts screenshots or the chapter's pay state is unknown. A
     * paid chapter goes through checkAndNotifyLimit and shows an error toast when it returns false
     * or the limit is reached; a free chapter only prepares the notifier.
     */
    private fun takeScreenshotRecord() {
        if (!mIsResumed || isFinishing || !window.decorView.isShown) return
        if (AppPreferences.isPayCanScreenshot()) {
            return
        }
        val current = getCurrentPicture()
        // Falls back to chapterId and returns when neither id is available.
        val targetChapterId = current?.second?.chapterId ?: this.chapterId ?: return
        val isPaid = isChapterPaid(targetChapterId)
        if (isPaid == null) {
            return
        }
        LogsManager.debug(
            TAG,
            "screenshot: cid=$targetChapterId paid=$isPaid picture=${current?.second != null}"
        )
        // Captured before updateWindowSecureFlag, so the report records the flag state at the
        // moment of the screenshot.
        val wasSecure = (window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE) != 0
        val hasQuota =
            if (isPaid) {
                ScreenshotLimitNotifier.checkAndNotifyLimit(0)
            } else {
                ScreenshotLimitNotifier.prepare()
                false
            }
        if (isPaid &&
            (!hasQuota ||
                MonitorEventHelper.hasReachedLimit(
                    0,
                    ScreenshotLimitStore.getComicLimit()
                ))
        ) {
            ToastHelper.showErrorToast("当日截屏次数已达上限")
        }
        updateWindowSecureFlag(targetChapterId)
        onStartScreenshot(current?.first, current?.second, targetChapterId, isPaid, wasSecure)
    }

    /**
     * Reports the picture's ordinal within its chapter (or null), pay state, prior secure state,
     * and type-0 usage and limit; any exception from counting or reporting is swallowed.
     */
    private fun onStartScreenshot(
        position: Int?,
        pageItem: ComicSpeedReadPictureList?,
        cidStr: String,
        isPaid: Boolean,
        wasSecure: Boolean
    ) {
        try {
            val index = if (position != null && pageItem != null) countSameChapterBefore(position, pageItem) else null
            BeaconReporter.reportReadingScreenShot(
                true,
                comicId,
                cidStr,
                index,
                isPaid,
                wasSecure,
                MonitorEventHelper.getUsed(0),
                ScreenshotLimitStore.getComicLimit()
            )
        } catch (ignored: Exception) {}
    }

    /**
     * Alias for getFirstVisiblePicture, used by the screenshot and secure-flag paths.
     */
    private fun getCurrentPicture(): Pair<Int, ComicSpeedReadPictureList>? {
        return getFirstVisiblePicture()
    }

    // Finds the picture whose item view crosses the vertical center of the list
    private fun getFirstVisiblePicture(): Pair<Int, ComicSpeedReadPictureList>? {
        if (adapter?.response == null) {
            return null
        }
        val recycler = recyclerView ?: return null
        val linearLayoutManager = recycler.layoutManager as? LinearLayoutManager ?: return null
        val firstVisiblePos = linearLayoutManager.findFirstVisibleItemPosition()
        val lastVisiblePos = linearLayoutManager.findLastVisibleItemPosition()
        // -1 means no item is laid out.
        if (firstVisiblePos == -1 || lastVisiblePos == -1) {
            return null
        }
        // centerY is in the list's own coordinates, like child.top and bottom. A child spanning
        // 400 to 1200 in a 1600 px list contains 800 and is returned; the first match in position
        // order wins, and positions the adapter maps to no picture are skipped.
        val centerY = recycler.height / 2
        for (pos in firstVisiblePos..lastVisiblePos) {
            val child = linearLayoutManager.findViewByPosition(pos) ?: continue
            if (child.top <= centerY && child.bottom >= centerY) {
                val item = adapter?.getPictureItem(pos)
                if (item != null) {
                    return pos to item
                }
            }
        }
        return null
    }

    /**
     * Sets isReportingVisible, the flag saveReadHistory checks.
     */
    fun setNeedUpdateBar(value: Boolean) {
        isReportingVisible = value
    }

    /**
     * Moves the whole list down by the margin, clamped at 0, and keeps isPulledDown in step with
     * it.
     */
    private fun setTopMargin(topMargin: Int) {
        val layoutParams = recyclerView?.getLayoutParams() as ViewGroup.MarginLayoutParams
        val finalMargin = if (topMargin < 0) 0 else topMargin
        isPulledDown = finalMargin > 0
        layoutParams.topMargin = finalMargin
        recyclerView?.setLayoutParams(layoutParams)
    }

    /**
     * Saves only after the header is scrolled past and the last visible position exceeds 1. The
     * index passed is that position minus 2, so 6 gives 4, with the chapter's picCount; a missing
     * detail, last sequence number or picCount throws inside the try, and nothing is saved.
     */
    private fun saveReadHistory() {
        try {
            if (isReportingVisible &&
                adapter?.response != null &&
                (layoutManager?.findLastVisibleItemPosition() ?: 0) > 1
            ) {
                val data = adapter?.response?.data
                val comic = convertToComic(data?.detail)
                val chapter = convertToChapter(data?.chapterInfo)
                val index = layoutManager?.findLastVisibleItemPosition()!! - 2
                presenter?.startSpeedRead(comic, chapter, index, data?.chapterInfo?.picCount!!)
            }
        } catch (e: Exception) {}
    }

    private fun setAdapterData() {
        val temp = ComicSpeedReadManager.getComicData(comicId)
        temp?.data?.chapterInfo?.chapterId?.apply {
            chapterId = this
        }
        LogsManager.debug(TAG, "setAdapterData temp is null=${temp == null}")
        if (temp != null && temp.errorCode == 403) {
            showCopyrightError()
            LogsManager.debug(TAG, "hideLoading errCode=403")
            loadingCat?.hide()
            return
        }
        if (temp != null) {
            loadingCat?.hide()
            LogsManager.debug(TAG, "hideLoading setAdapter")
        }
        adapter?.response = temp
        adapter?.notifyDataSetChanged()
        if (reportChapterId == null && temp != null) {
            val newChapterId = temp.data?.chapterInfo?.chapterId
            if (newChapterId != null) {
                reportChapterId = newChapterId
                readStartTime = System.currentTimeMillis()
            }
        }
        titleView?.text = temp?.data?.chapterInfo?.description
        refreshCurrentChapter()
    }

    /**
     * Inflates the stub only on the first call; afterwards the stub is no longer in the hierarchy,
     * so later calls just show the inflated view again.
     */
    private fun showCopyrightError() {
        if (copyrightStub == null) {
            copyrightStub = findViewById(ViewIds.stub_copyright_error)
            copyrightView = copyrightStub?.inflate()
            copyrightView?.setBackgroundResource(DrawableRes2.bg_speed_read)
            returnButton = copyrightView?.findViewById(ViewIds.return_button)
            returnButton?.setOnClickListener(this)
        }
        copyrightView?.visibility = View.VISIBLE
    }

    /**
     * Called from outside this class; nothing here hides the button again.
     */
    fun showShareBtn() {
        shareBtn!!.visibility = View.VISIBLE
    }

    /**
     * The direct join is reported with mod id v_club1; with no connection the method only calls
     * NetworkManager.release.
     */
    override fun showSpeedData(readData: ComicSpeedReadData?) {
        if (NetworkStateManager.getInstance().isConnected) {
            val welroTorTransTime = readData?.detail?.welroTorTransTime ?: 0L
            // A future welroTorTransTime shows the pay dialog first, and confirming it opens the join
            // page. Otherwise the join page opens directly with a different report mod id.
            if (ComicReaderPayUtil.isFutureTimestamp(welroTorTransTime)) {
                DialogHelper.showComicPayDialog(activity, readData?.detail?.welroTorTransTime ?: 0L, readData?.detail?.welroTorTransDes, object : CommonDialog.PositiveClickListener {
                    override fun onClick() {
                        if (NetworkStateManager.getInstance().isConnected) {
                            joinWelroTor("vip_prompt", "join_vip")
                        } else {
                            NetworkManager.release()
                        }
                    }
                }, null)
                BeaconReportUtil.reportView(ReportBuilder().also {
                    it.setPage(this)
                    it.setModId("vip_prompt")
                })
            } else {
                joinWelroTor("v_club1", "join")
            }
        } else {
            NetworkManager.release()
        }
    }

    /**
     * Same flow as showSpeedData, differing only in the v_club2 mod id for the direct join.
     */
    override fun showSpeedDetail(readData: ComicSpeedReadData?) {
        if (NetworkStateManager.getInstance().isConnected) {
            val welroTorTransTime = readData?.detail?.welroTorTransTime ?: 0L
            if (ComicReaderPayUtil.isFutureTimestamp(welroTorTransTime)) {
                DialogHelper.showComicPayDialog(activity, readData?.detail?.welroTorTransTime ?: 0L, readData?.detail?.welroTorTransDes, object : CommonDialog.PositiveClickListener {
                    override fun onClick() {
                        if (NetworkStateManager.getInstance().isConnected) {
                            joinWelroTor("vip_prompt", "join_vip")
                        } else {
                            NetworkManager.release()
                        }
                    }
                }, null)
                BeaconReportUtil.reportView(ReportBuilder().also {
                    it.setPage(this)
                    it.setModId("vip_prompt")
                })
            } else {
                joinWelroTor("v_club2", "join")
            }
        } else {
            NetworkManager.release()
        }
    }

    /**
     * Opens the join page and sets needReportJoin so onResume refreshes the comic on return, then
     * reports the click with the given ids.
     */
    private fun joinWelroTor(modId: String, actionId: String) {
        JumpHelper.openWeexPage(this, null, "v_club/join", getReportUrlParams())
        needReportJoin = true
        BeaconReportUtil.reportPageClick(ReportBuilder().also {
            it.setPage(this)
            it.setModId(modId)
            it.setButtonId(actionId)
        })
    }

    /**
     * The click is reported before the null check, so a missing action still counts. A vid of 0 or
     * missing params sends vid as null, while vid 123 sends "123"; useJumpVid is forced false.
     */
    override fun showAnimation(animationInfo: ComicAnimationInfo) {
        BeaconReportUtil.reportPageClick(ReportBuilder().also {
            it.setPage(this)
            it.setModId("preview_info")
            it.setItemType("pgc_comic")
        })
        val animationAction = animationInfo.action ?: return
        val actionParams = animationAction.params
        val vid = if ((actionParams?.vid ?: 0) != 0 && actionParams != null) actionParams.vid.toString() else null
        val jumpParams = ActionParams(
            animationId = animationInfo.animationId.toString(),
            vid = vid
        )
        jumpParams.useJumpVid = false
        PubJumpType.startToJump(
            this,
            ViewJumpAction(animationAction.name, jumpParams, null),
            buildFullKey(this, reportPageId, "preview_info")
        )
    }

    /**
     * A logged-out user is sent to login and the plot point is dropped rather than replayed after
     * login.
     */
    override fun showPlotPoint(plotPointDetail: PlotPointDetail) {
        if (!LoginManager.isLoggedIn()) {
            JumpHelper.openLogin(this)
            return
        }
        val action = plotPointDetail.action
        if (action != null) {
            val jumpAction = DynamicChildView.toJumpAction(action)
            PubJumpType.startToJump(this, jumpAction, null, null, "")
        }
    }

    /**
     * A previous chapter id of "0" only shows a toast. Otherwise the full reader opens at
     * preChapterId, and clearing shouldFinishOnStop lets onStop close this screen.
     */
    override fun onSpeedLink(preChapterId: String, nextChapterId: String) {
        if (preChapterId == "0") {
            ToastHelper.showErrorToast("已读到最新一话")
        } else {
            overridePendingTransition(AnimResources.slide_right_in, 0)
            ComicReaderHelper.startComicReader(this, comicId, preChapterId, null, traceId, fromId, "", null)
            shouldFinishOnStop = false
            BeaconReportUtil.reportPageClick(ReportBuilder().also {
                it.setPage(this)
                it.setSubModId(actionNextChapter)
            })
        }
    }

    /**
     * Closes the preview; the loading view's close button also calls this.
     */
    override fun onSpeedStart() {
        shadow?.alpha = 0f
        overridePendingTransition(0, AnimResources.translate_dialog_out)
        finish()
    }

    /**
     * Opens the full reader at the current chapterId and reports the pay-buy click; this screen
     * then closes in onStop.
     */
    override fun onSpeedReset() {
        overridePendingTransition(AnimResources.slide_right_in, 0)
        ComicReaderHelper.startComicReader(this, comicId, chapterId, null, traceId, fromId, "", null)
        shouldFinishOnStop = false
        BeaconReportUtil.reportPageClick(ReportBuilder().also {
            it.setPage(this)
            it.setModId("pay")
            it.setButtonId("buy")
        })
    }

    /**
     * isCollected true takes the un-collect path in reportCollect. A logged-out request is stored
     * for the login handler before the login page opens.
     */
    override fun onSpeedToggle(isCollected: Boolean) {
        if (LoginManager.isLoggedIn()) {
            reportCollect(isCollected)
        } else {
            pendingCollectState = isCollected
            pendingLogin = true
            JumpHelper.openLogin(activity)
        }
    }

    /**
     * Runs on a background thread; state 0 with a pending request replays the stored toggle once.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun login(event: LoginEvent) {
        if (event.state == 0 && pendingLogin) {
            pendingLogin = false
            reportCollect(pendingCollectState)
        }
    }

    /**
     * Type 0 matches the counter type this class passes to MonitorEventHelper and
     * ScreenshotLimitNotifier, so a quota change recomputes FLAG_SECURE on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onScreenshotQuotaChanged(event: MonitorConfEvent) {
        if (event.type == 0) {
            refreshCurrentChapter()
        }
    }

    /**
     * true: the presenter reads and clears the comic's history, and a cancel-collect click is
     * reported; false: it loads progress, and a collect click is reported.
     */
    private fun reportCollect(isCollected: Boolean) {
        if (isCollected) {
            presenter?.readComic(comicId)
            presenter?.clearComicHistory(comicId)
            BeaconReportUtil.reportPageClick(ReportBuilder().also {
                it.setPage(this)
                it.setSubModId(actionCancelCollect)
            })
        } else {
            presenter?.loadSpeedReadProgress(comicId)
            BeaconReportUtil.reportPageClick(ReportBuilder().also {
                it.setPage(this)
                it.setSubModId(actionCollect)
            })
        }
    }

    /**
     * Marks the adapter not collected, shows a toast and reports the un-collect with the manager's
     * cached chapter id.
     */
    override fun onSpeedRefresh() {
        adapter?.setCollected(false)
        ToastHelper.showErrorToast("取消收藏成功")
        BeaconReporter.reportUncollect(
            iReport.reportPageId,
            comicId,
            ComicSpeedReadManager.getComicData(comicId)?.data?.chapterInfo?.chapterId,
            traceId
        )
    }

    /**
     * Error code -115 shows the collection-limit string resource; any other code shows a generic
     * notice.
     */
    override fun onSpeedPage(errorCode: Int) {
        if (errorCode == -115) {
            ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(StringResourceIds.collection_exceeds_the_upper_limit))
        } else {
            ToastHelper.showNoticeToast("添加收藏失败")
        }
    }

    override fun onSpeedCleared() {
        ToastHelper.showNoticeToast("取消收藏失败")
    }

    /**
     * Opens the comic detail page; the action bar's detail button also calls this.
     */
    override fun onSpeedEnd() {
        overridePendingTransition(AnimResources.slide_right_in, 0)
        JumpHelper.openComicDetailFull(this, comicId, null, traceId, fromId, 0, null, null, "")
        shouldFinishOnStop = false
        BeaconReportUtil.reportPageClick(ReportBuilder().also {
            it.setPage(this)
            it.setSubModId(sourceDetail)
        })
    }

    /**
     * Marks the adapter collected and saves the comic to history; code 2 adds an info toast.
     * convertToComic needs a loaded detail here.
     */
    override fun onSpeedPageChange(errorCode: Int) {
        adapter?.setCollected(true)
        val comic = convertToComic(adapter?.response?.data?.detail)
        presenter?.saveComicHistory(comic)
        if (errorCode == 2) {
            ToastHelper.showInfoToast("已收藏至书架，作品更新时将收到消息提醒")
        }
        BeaconReporter.reportCollect(
            iReport.reportPageId,
            comic.comicId,
            ComicSpeedReadManager.getComicData(comicId)?.data?.chapterInfo?.chapterId,
            "comic",
            null,
            traceId
        )
    }

    /**
     * Every close path, including pull-to-close and the back button, ends with the same exit
     * transition.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, AnimResources.translate_dialog_out)
    }

    /**
     * Built from the manager's cache rather than from the adapter's response.
     */
    private fun buildComic(): Comic {
        val detail = ComicSpeedReadManager.getComicData(comicId)?.data?.detail
        return convertToComic(detail)
    }

    /**
     * Change animations are turned off, so item updates redraw without a cross-fade; nested
     * scrolling is off, and the pull and scroll listeners are attached before data is loaded.
     */
    private fun initViews(root: View) {
        recyclerView = root.findViewById(ViewIds.recycler)
        recyclerView?.visibility = View.VISIBLE
        actionBarFrame = root.findViewById(ViewIds.action_bar_frame)
        root.findViewById<View>(ViewIds.back_action_bar).setOnClickListener {
            shadow?.alpha = 0f
            finish()
        }
        titleView = root.findViewById(ViewIds.title_action_bar)
        root.findViewById<View>(ViewIds.go_detail_back_action_bar).setOnClickListener {
            onSpeedEnd()
        }
        actionBarFrame?.visibility = View.GONE
        recyclerView?.itemAnimator?.changeDuration = 0L
        (recyclerView?.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        layoutManager = CustomLinearLayoutManager(this)
        recyclerView?.layoutManager = layoutManager
        recyclerView?.adapter = adapter
        adapter?.setLayoutManager(layoutManager!!)
        recyclerView?.isNestedScrollingEnabled = false
        recyclerView?.setOnTouchListener(createTouchListener())
        recyclerView?.addOnScrollListener(createScrollListener())
        // Stretch the last child so that it reaches the bottom of the list
        recyclerView?.viewTreeObserver?.addOnGlobalLayoutListener {
            // Runs on every layout pass; once the heights match, the branch is skipped.
            val parentRect = Rect()
            recyclerView?.getGlobalVisibleRect(parentRect)
            val lastChildRect = Rect()
            val lastChild = recyclerView?.getChildAt((recyclerView?.childCount ?: 0) - 1)
            lastChild?.getGlobalVisibleRect(lastChildRect)
            if (lastChildRect.bottom != parentRect.bottom) {
                val param = lastChild?.layoutParams
                param?.height =
                    (if (lastChild != null) lastChild.height else 0) + (
                        parentRect.bottom -
                            lastChildRect.bottom
                        )
                lastChild?.layoutParams = param
            }
        }
        loadingCat = root.findViewById(ViewIds.loading_cat)
        val catParams = loadingCat?.layoutParams as RelativeLayout.LayoutParams
        // Places the loading view one eighth of the screen height down, the same fraction as
        // offsetDistance.
        catParams.topMargin = (ScreenUtils.getScreenHeight() * 0.125).toInt()
        loadingCat?.layoutParams = catParams
        loadingCat?.setCloseListener(View.OnClickListener {
            onSpeedStart()
        })
        loadingCat?.showDelay()
        LogsManager.debug(TAG, "showLoading----->")
        // Uses data the manager already holds. Later loads arrive through the RxBus
        // callback below, which restores the shadow and refills the list.
        setAdapterData()
        RxBus.getDefault().register<Boolean>(this, 32) { success ->
            LogsManager.debug(TAG, "收到 rxBus 数据 success=$success")
            // A failed load keeps the current list and shows a notice; the loading view is hidden
            // in both cases.
            if (success) {
                shadow?.alpha = 1f
                setAdapterData()
            } else {
                ToastHelper.showNoticeToast("获取信息失败")
            }
            LogsManager.debug(TAG, "hideLoading----->with rxbus")
            loadingCat?.hide()
        }
    }

    /**
     * Closes the current interval with a report and opens one for the new chapter; null, empty or
     * unchanged ids do nothing, so repeated scrolls within one chapter do not split its time.
     */
    private fun switchReportChapter(newChapterId: String?) {
        val targetChapterId = newChapterId ?: return
        if (targetChapterId.isEmpty() || targetChapterId == reportChapterId) {
            return
        }
        LogsManager.debug(TAG, "switchReportChapter: $reportChapterId -> $targetChapterId")
        reportChapterReadTime()
        reportChapterId = targetChapterId
        readStartTime = System.currentTimeMillis()
    }

    /**
     * Duration is in seconds with a floor of 1: 450 ms reports 1, 12.7 s reports 12 after toInt. A
     * non-positive span is logged and skipped without resetting readStartTime. Chapter info comes
     * from the manager, then from the response; readStartTime is set to 0 after reporting so each
     * interval is sent once.
     */
    private fun reportChapterReadTime() {
        val reportCid = reportChapterId
        if (reportCid.isNullOrEmpty() || readStartTime == 0L) {
            return
        }
        val endTime = System.currentTimeMillis()
        val readTime = (endTime - readStartTime).toFloat() / 1000
        if (readTime <= 0f) {
            LogsManager.warn(TAG, "reportChapterReadTime readTime error! chapterId=$reportCid readTime=$readTime")
            return
        }
        val duration = if (readTime < 1f) 1f else readTime
        val chapterData = adapter?.response?.data
        val speedChapter = ComicSpeedReadManager.getChapterInfo(comicId, reportCid)
            ?: chapterData?.chapterInfo
        val chapter = convertToChapter(speedChapter)
        val discountType = ComicChapterManager.getInstance().getDiscount(chapter, reportCid)
        BeaconReporter.reportReadingTime(
            this,
            comicId,
            reportCid,
            readStartTime,
            endTime,
            duration.toInt(),
            speedChapter?.vipState ?: 0,
            2,
            ComicChapterManager.getInstance().getReaderType(discountType),
            discountType,
            chapterData?.detail?.payType ?: 0,
            fromId,
            "",
            traceId
        )
        LogsManager.debug(TAG, "reportChapterReadTime success chapterId=$reportCid readTime=$duration")
        readStartTime = 0L
    }

    /**
     * Ends recording only when one was started, then clears canRecord so the scroll listener can
     * start the next.
     */
    private fun recordEndTime(chapterId: String) {
        LogsManager.debug(
            TAG,
            "recordEndTime -- comicId: $comicId, chapterId: $chapterId， canRecord = $canRecord"
        )
        if (canRecord && chapterId.isNotEmpty()) {
            ComicReadTimeManager.recordEnd(comicId, chapterId)
            canRecord = false
        }
    }

    /**
     * vipState defaults to 1 and payType to 0 when the detail lacks them; the picture total is the
     * response's list size.
     */
    private fun recordStartTime(chapterId: String) {
        LogsManager.debug(
            TAG,
            "recordStartTime -- comicId: $comicId, chapterId: $chapterId， canRecord = $canRecord"
        )
        if (canRecord && chapterId.isNotEmpty()) {
            val vipState = adapter?.response?.data?.detail?.vipState ?: 1
            val payType = adapter?.response?.data?.detail?.payType ?: 0
            val totalPics = adapter?.response?.data?.pictureList?.size ?: 0
            ComicReadTimeManager.recordStart(comicId, chapterId, 2, payType, vipState, totalPics)
        }
    }

    /**
     * validState is fixed at 2. A null detail or lastSeqno throws; other missing fields default,
     * with isStrip, bookStatus and vipState each falling back to 1.
     */
    private fun convertToComic(detail: ComicSpeedReadDetail?): Comic {
        return Comic().also {
            it.comicId = comicId
            it.coverUrl = detail?.coverVUrl
            it.extraCoverUrl = detail?.coverHUrl
            it.title = detail?.title
            it.validState = 2
            it.latedSeqno = detail?.lastSeqno?.toInt()!!
            it.isJapan = detail?.isJapan
            it.isStrip = detail?.isStrip ?: 1
            it.showDanmu = detail!!.isRoastable
            it.bookStatus = detail.finishState ?: 1
            it.briefIntrd = detail.briefIntrd
            it.vipState = detail.vipState ?: 1
        }
    }

    /**
     * Accepts null and then yields a Chapter with no title or id and seqNo 0.
     */
    private fun convertToChapter(chapterInfo: ComicSpeedReadChapter?): Chapter {
        return Chapter().also {
            it.chapterTitle = chapterInfo?.chapterTitle
            it.seqNo = chapterInfo?.chapterSeqno?.toInt() ?: 0
            it.chapterId = chapterInfo?.chapterId
        }
    }

    /**
     * Discards every result, letting preloadPictures issue loads without handling them.
     */
    class PreloadBitmapCallback : BitmapCallback {
        override fun onBitmapReady(bitmap: Bitmap?) {}
        override fun onError(errorMsg: String?) {}
    }

    companion object {
        private const val TAG = "ComicFastReadActivity-ComicSpeedReadManager"
    }
}
