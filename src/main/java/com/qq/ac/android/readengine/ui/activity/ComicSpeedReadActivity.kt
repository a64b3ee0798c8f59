/*
 * Shows a scrollable preview of one comic chapter, reading its data from the response held by
 * SpeedReadManager and handing it to SpeedReadAdapter. Touch and scroll listeners on the
 * RecyclerView run three behaviours: pulling down from the top closes the page, the action bar
 * appears or hides by scroll direction, and pages ahead of the visible one are preloaded. The
 * adapter calls back through SpeedReadView for collecting, closing, opening the detail page,
 * buying and moving to the next chapter. Collect clicks made while logged out wait for RxBus event
 * 2, and event 32 refreshes the shared response. onNewCreate must build the adapter and presenter
 * before initViews, and the lifecycle methods send read, stay, progress and enter/leave reports.
 */
package com.qq.ac.android.readengine.ui.activity

import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.TextView
import com.qq.ac.android.R
import com.qq.ac.android.adapter.SpeedReadAdapter
import com.qq.ac.android.bean.Chapter
import com.qq.ac.android.bean.Comic
import com.qq.ac.android.bean.httpresponse.ComicSpeedReadChapter
import com.qq.ac.android.bean.httpresponse.ComicSpeedReadDetail
import toast.ToastHelper
import app.image.ImageLoader2 as ImageLoader
import com.qq.ac.android.library.manager.NetWorkManager
import com.qq.ac.android.library.manager.ReadProgressReporter
import com.qq.ac.android.library.manager.SpeedReadManager
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.library.navigation.ActivityNavigator
import com.qq.ac.android.library.util.AppFeatureUtil
import com.qq.ac.android.library.util.DensityUtil
import com.qq.ac.android.library.util.ReaderLauncher
import com.qq.ac.android.library.util.ReportUtil
import com.qq.ac.android.readengine.presenter.ReadReportManager
import com.qq.ac.android.readengine.ui.view.SpeedReadView
import app.rxbus.RxBus
import com.qq.ac.android.view.CustomLinearLayoutManager
import com.qq.ac.android.view.activity.BaseActionBarActivity
import com.qq.ac.android.view.activity.LoginActivity
import rx.functions.Action1
import java.util.Properties

/**
 * The activity is passed as both constructor arguments of SpeedReadAdapter, so adapter events come
 * back through the SpeedReadView overrides below.
 */
class ComicSpeedReadActivity : BaseActionBarActivity(), SpeedReadView {

    private var titleView: TextView? = null
    var action_bar_frame: View? = null
    var layoutManager: LinearLayoutManager? = null
        private set
    var recyclerView: RecyclerView? = null
        private set
    var comicId: String? = null
        private set
    private var chapterId: String? = null
    var traceId: String? = null
        private set
    private var handler: Handler? = null
    var adapter: SpeedReadAdapter? = null
        private set
    /**
     * Set to true once the list has scrolled past its first item, and reset in onStop;
     * reportProgress only reports while it is true.
     */
    var visible = false
    var root: View? = null
    /**
     * Guards showBar and hideBar so they never start an animation while one is running; each
     * animation listener clears it when its animation ends.
     */
    private var animating = false
    /**
     * Starts true and goes false the first time item 2 or later is at the top; after that, at
     * position 1 the bar follows the scroll direction instead of always showing.
     */
    private var scrollAllowed = true
    /**
     * False while item 0 is the first visible item; updateBarVisibility only toggles the bar on
     * tap while this is true.
     */
    private var autoToggleBar = false
    /**
     * Set to true on ACTION_DOWN and to false by any scroll, so an ACTION_UP toggles the bar only
     * after a tap that did not scroll.
     */
    var touching = true
    /**
     * True while the pull-down margin is above zero, which keeps drag mode on even if the finger
     * moves back above its start point.
     */
    var topMarginSet = false
        private set
    private var presenter: ReadReportManager? = null
    /**
     * Base of the release threshold for pull-to-close, computed once from DensityUtil.c().
     */
    val offsetThreshold: Double = DensityUtil.c() * 0.125
    /**
     * Furthest page reached in this visit; it only grows and is capped at the picture_list size.
     */
    var currentPage = 0
    /**
     * Picture indices already handled by preloadImages, so each following page is requested at
     * most once.
     */
    val loadedPages = ArrayList<Int>()
    /**
     * Lets the scroll-driven reportRead fire only once per activity instance.
     */
    var reportEnabled = true
    /**
     * Goes false once this screen starts the detail page or the reader; onStop then finishes the
     * activity and onPause skips the close transition.
     */
    private var inActivity = true
    /**
     * The collect state clicked while logged out, replayed by subscribeLogin when login event 2
     * arrives.
     */
    var pendingCollect: Boolean? = null
        private set
    /**
     * Set at the end of onPause so that onResume reports a read only when returning, not on the
     * first resume.
     */
    private var resumedFromPause = false
    /**
     * True between reportEnter and reportLeave; both methods return early while it is false.
     */
    private var trackingEnabled = false

    /**
     * After a successful add the adapter gets setLoading(true), and only type 2 also shows a
     * success toast.
     */
    override fun onCollectAdded(type: Int) {
        adapter?.setLoading(true)
        if (type == 2) {
            ToastHelper.showSuccess(activity, "添加收藏成功")
        }
    }

    override fun onCollectAddFailed(code: Int) {
        // Code -115 gets the collection-limit message, and any other code gets the generic failure
        // toast.
        if (code == -115) {
            ToastHelper.showInfo(this, R.string.collection_exceeds_the_upper_limit)
        } else {
            ToastHelper.showError(activity, "添加收藏失败")
        }
    }

    override fun onCollectCanceled() {
        adapter?.setLoading(false)
        ToastHelper.showInfo(activity, "取消收藏成功")
    }

    override fun onCollectCancelFailed() {
        ToastHelper.showError(activity, "取消收藏失败")
    }

    override fun closePage() {
        overridePendingTransition(0, R.anim.translate_dialog_out)
        finish()
    }

    override fun openDetailPage() {
        overridePendingTransition(R.anim.slide_right_in, 0)
        ActivityNavigator.openComicDetail(this, comicId, traceId, chapterId != null, 0)
        inActivity = false
        reportAction("详情页", "comic/detail")
    }

    /**
     * Once another screen was opened from here, stopping finishes this preview, so going back from
     * that screen does not return to it.
     */
    override fun onStop() {
        super.onStop()
        visible = false
        if (!inActivity) {
            finish()
        }
    }

    override fun buyNow() {
        overridePendingTransition(R.anim.slide_right_in, 0)
        ReaderLauncher.launchReader(this, comicId, chapterId, null, false, traceId, 0)
        inActivity = false
        reportAction("立即购买", "comic/buy")
    }

    override fun onNextChapter(chapter_id: String, last_chapter_id: String) {
        // A next chapter id of "0" means there is no later chapter, so only a toast is shown; the
        // action is reported either way.
        if (chapter_id == "0") {
            ToastHelper.showInfo(this, "已读到最新一话")
        } else {
            overridePendingTransition(R.anim.slide_right_in, 0)
            ReaderLauncher.launchReader(this, comicId, chapter_id, null, false, traceId, 0)
            inActivity = false
        }
        reportAction("下一话", "comic/view")
    }

    /**
     * isCollect is the current state: true leads to a cancel and false to an add, as setCollected
     * shows.
     */
    override fun onCollectClick(isCollect: Boolean) {
        val isLogin = LoginManager.getInstance().isLogin()
        if (isLogin) {
            setCollected(isCollect)
        } else {
            pendingCollect = isCollect
            subscribeLogin()
            ActivityNavigator.openActivity(this, LoginActivity::class.java)
        }
    }

    /**
     * Handles only the first event 2: it replays the pending collect and then unsubscribes itself;
     * onDestroy also drops this subscription in case no event came.
     */
    private fun subscribeLogin() {
        RxBus.getDefault().register(this, 2, object : Action1<Any> {
            override fun call(any: Any) {
                if (pendingCollect != null) {
                    setCollected(pendingCollect!!)
                }
                RxBus.getDefault().unSubscribe(this@ComicSpeedReadActivity, 2)
            }

        })
    }

    /**
     * comicId is non-null here because onNewCreate finishes early without it. An add is saved
     * locally first, then sent remotely with flag 0 on Wi-Fi while logged in and flag 1 otherwise.
     */
    private fun setCollected(isCollect: Boolean) {
        if (isCollect) {
            presenter?.cancelCollectLocal(comicId!!)
            presenter?.cancelCollectRemote(comicId!!)
            reportAction("取消收藏", "comic/collection_cancel")
        } else {
            presenter?.addCollectLocal(comicId!!)
            val detail = adapter?.response?.data?.detail
            val comic = buildComic(detail)
            val networkManagerr = NetWorkManager.getInstance()
            if (networkManagerr.isWifi() && LoginManager.getInstance().isLogin()) {
                presenter?.addCollectRemote(comic, 0)
            } else {
                presenter?.addCollectRemote(comic, 1)
            }
            reportAction("收藏", "comic/collection")
        }
    }

    /**
     * The adapter must already exist, because it is attached to the RecyclerView here; onNewCreate
     * creates it first.
     */
    private fun initViews(view: View) {
        recyclerView = view.findViewById(R.id.recycler) as RecyclerView
        recyclerView?.visibility = View.VISIBLE
        action_bar_frame = view.findViewById(R.id.action_bar_frame)
        view.findViewById(R.id.back_action_bar).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                overridePendingTransition(0, R.anim.translate_dialog_out)
                finish()
            }

        })
        titleView = view.findViewById(R.id.title_action_bar) as TextView?
        view.findViewById(R.id.go_detail_back_action_bar).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                openDetailPage()
            }

        })
        // The bar starts hidden and appears only once the list scrolls past its first item.
        action_bar_frame?.visibility = View.GONE
        // A zero change duration and no change animations make items refreshed by setLoading or a
        // new response redraw in place without a crossfade.
        recyclerView?.itemAnimator?.changeDuration = 0
        (recyclerView?.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        layoutManager = CustomLinearLayoutManager(this)
        recyclerView?.layoutManager = layoutManager
        recyclerView?.adapter = adapter
        recyclerView?.isNestedScrollingEnabled = false
        recyclerView?.setOnTouchListener(createTouchListener())
        recyclerView?.addOnScrollListener(createScrollListener())
        // On every layout pass this stretches or shrinks the last child so its bottom meets the
        // list's bottom. For example, with a list bottom of 1800 and an item bottom of 1500, the
        // item grows by 300; with an item bottom of 2000, it shrinks by 200.
        recyclerView?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val recyclerRect = Rect()
                recyclerView?.getGlobalVisibleRect(recyclerRect)
                val itemRect = Rect()
                val visibleView = recyclerView?.getChildAt((recyclerView?.childCount ?: 0) - 1)
                visibleView?.getGlobalVisibleRect(itemRect)
                if (itemRect.bottom != recyclerRect.bottom) {
                    val params = visibleView?.layoutParams
                    val originBottom = itemRect.bottom
                    val newBottom = recyclerRect.bottom
                    val offset = newBottom - originBottom
                    params?.height = (visibleView?.height ?: 0) + offset
                    visibleView?.layoutParams = params
                }
            }

        })
        // Fills the list from whatever SpeedReadManager holds now. A later event 32 carries a
        // Boolean: true refreshes the data, false shows an error toast, and any other payload type
        // makes the cast throw.
        refreshChapterInfo()
        RxBus.getDefault().register(this, 32, object : Action1<Any> {
            override fun call(any: Any) {
                val success = any as Boolean
                if (success) {
                    refreshChapterInfo()
                } else {
                    ToastHelper.showError(this@ComicSpeedReadActivity, "获取信息失败")
                }
            }

        })
    }

    /**
     * Copies the shared response into the adapter and the title; a null response sets both to
     * null.
     */
    private fun refreshChapterInfo() {
        val response = SpeedReadManager.getResponse()
        adapter?.response = response
        titleView?.text = response?.data?.chapter_info?.getDescription()
    }

    /**
     * Toggles the bar on a tap; does nothing while item 0 is at the top, because autoToggleBar is
     * false then.
     */
    private fun updateBarVisibility() {
        if (!autoToggleBar) {
            return
        }
        if (action_bar_frame?.visibility == View.GONE) {
            showBar()
        } else if (action_bar_frame?.visibility == View.VISIBLE) {
            hideBar()
        }
    }

    /**
     * The bar is made visible before its 200 ms linear slide-in; the method returns if the bar is
     * already visible or an animation is running.
     */
    private fun showBar() {
        if (action_bar_frame == null || action_bar_frame?.visibility != View.GONE || animating) {
            return
        }
        animating = true
        action_bar_frame?.visibility = View.VISIBLE
        var animation: Animation? = null
        try {
            animation = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_top)
        } catch (ignore: Resources.NotFoundException) {
        }

        animation?.duration = 200
        animation?.interpolator = LinearInterpolator()
        animation?.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationEnd(animation: Animation) {
                animating = false
            }

            override fun onAnimationRepeat(animation: Animation) {
            }

            override fun onAnimationStart(animation: Animation) {
            }
        })
        action_bar_frame?.startAnimation(animation)
    }

    /**
     * The bar stays visible during its 300 ms slide-out and is set to GONE only in onAnimationEnd,
     * so the slide can be seen.
     */
    private fun hideBar() {
        if (action_bar_frame == null || action_bar_frame?.visibility != View.VISIBLE || animating) {
            return
        }
        animating = true
        var animation: Animation? = null
        try {
            animation = AnimationUtils.loadAnimation(this, R.anim.slide_out_to_top)
        } catch (ignore: Resources.NotFoundException) {
        }

        animation?.duration = 300
        animation?.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationEnd(animation: Animation) {
                action_bar_frame?.visibility = View.GONE
                animating = false
            }

            override fun onAnimationRepeat(animation: Animation) {
            }

            override fun onAnimationStart(animation: Animation) {
            }

        })
        action_bar_frame?.startAnimation(animation)
    }

    /**
     * Pulling down while the list is at its top pushes the list down with a top margin, and
     * releasing either closes the page or resets the margin.
     */
    private fun createTouchListener(): View.OnTouchListener {
        return object : View.OnTouchListener {
            /**
             * Y position of the latest ACTION_DOWN, kept per listener and used for the drag
             * distance.
             */
            private var startY = 0f

            override fun onTouch(v: View, event: MotionEvent?): Boolean {
                if(event == null) {
                    return false
                }
                val action = event.action;
                if (action == MotionEvent.ACTION_DOWN) {
                    startY = event.y
                    touching = true
                } else if (action == MotionEvent.ACTION_MOVE) {
                    // canScrollVertically(-1) is false when the list cannot scroll up any further,
                    // that is, when it is at its top.
                    val first = recyclerView!!.canScrollVertically(-1)
                    val dragDown = !first && (topMarginSet || event.y - startY > 0)
                    if (dragDown) {
                        val offset = (event.y - startY).toInt()
                        // The margin is half the finger travel: a 200 px drag gives a 100 px
                        // margin, and upward travel becomes negative and is clamped to 0 in
                        // applyTopMargin.
                        var margin = (offset * 0.5).toInt()
                        applyTopMargin(margin)
                        // Consuming the move keeps the RecyclerView from scrolling while the list
                        // is being pulled.
                        return true
                    }
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    val recyclerView = recyclerView!!
                    val manager = recyclerView.layoutManager as LinearLayoutManager
                    val firstCompleted = manager.findFirstVisibleItemPosition()
                    if (firstCompleted == 0) {
                        val childAt = recyclerView.getChildAt(0)
                        val rect = Rect()
                        childAt.getGlobalVisibleRect(rect)
                        // On release, when item 0 is visible, the threshold is offsetThreshold
                        // plus DensityUtil.a(this, 10f), plus DensityUtil.a() in pad, fold or
                        // landscape mode. For example, with a threshold of 300, a first-child
                        // bottom of 450 closes the page and one of 250 resets the margin.
                        var top = offsetThreshold + DensityUtil.a(this@ComicSpeedReadActivity, 10f)
                        if(isSpecialReadMode()) {
                            top += DensityUtil.a()
                        }
                        if ((rect.bottom) > top) {
                            overridePendingTransition(0, R.anim.translate_dialog_out)
                            finish()
                        } else {
                            applyTopMargin(0)
                        }
                    }
                    // touching is still true only if no scroll happened since ACTION_DOWN, so a
                    // fling does not toggle the bar.
                    if (touching) {
                        updateBarVisibility()
                    }
                }
                // Returning false otherwise lets the RecyclerView handle the event as usual.
                return false
            }

        }
    }

    private fun createScrollListener(): RecyclerView.OnScrollListener {
        return object : RecyclerView.OnScrollListener() {

            override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Any scroll marks the gesture as not being a tap.
                touching = false
                val firstVisibleItemPosition = (recyclerView?.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition()
                when (firstVisibleItemPosition) {
                    // With the header item at the top, the bar is hidden and tap toggling is
                    // turned off.
                    0 -> {
                        action_bar_frame?.visibility = View.GONE
                        autoToggleBar = false
                    }
                    1 -> {
                        // At position 1 the bar counts once the first child's visible bottom is
                        // within the action bar height; before item 2 has ever reached the top it
                        // always shows, and after that it follows dy.
                        autoToggleBar = true
                        val rect = Rect()
                        recyclerView!!.getChildAt(0).getGlobalVisibleRect(rect)
                        val actionBarHeight = resources.getDimension(R.dimen.actionbar_height)
                        if (rect.bottom <= actionBarHeight) {
                            visible = true
                            if (scrollAllowed) {
                                showBar()
                            } else {
                                if (dy > 0) {
                                    hideBar()
                                } else {
                                    showBar()
                                }
                            }
                        } else {
                            // If the first child still reaches below the bar area, the bar is
                            // hidden without an animation.
                            action_bar_frame?.visibility = View.GONE
                        }
                    }
                    else -> {
                        // This branch also runs when the position is null because the layout
                        // manager is not a LinearLayoutManager; the bar then hides on downward
                        // scroll and shows on upward scroll.
                        visible = true
                        autoToggleBar = true
                        scrollAllowed = false
                        //如果向下滚动,则隐藏title;反之,则显示标题
                        if (dy > 0) {
                            hideBar()
                        } else {
                            showBar()
                        }
                    }
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // The first scroll state change that has a chapter id starts enter tracking.
                // trackingEnabled is set first because reportEnter returns early while it is
                // false.
                if(!trackingEnabled) {
                    val chapterId = adapter?.response?.data?.chapter_info?.getChapter_id()
                    if(chapterId != null) {
                        trackingEnabled = true
                        reportEnter(chapterId)
                    }
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (adapter?.response != null) {
                        // The page index is the last visible position minus 1. For example, a last
                        // position of 5 gives 4; currentPage stays 6 if it was already 6, and with
                        // 3 pictures it is capped at 3.
                        val pos = layoutManager!!.findLastVisibleItemPosition() - 1
                        currentPage = if (pos >= currentPage) {
                            pos
                        } else {
                            currentPage
                        }
                        if (currentPage > (adapter?.response?.data?.picture_list?.size ?: 0)) {
                            currentPage = adapter?.response?.data?.picture_list?.size ?: 0
                        }
                    }
                    // Runs once there is a page and reportEnabled is still true; reportEnabled is
                    // cleared so the read is reported only once.
                    if (currentPage > 0 && reportEnabled) {
                        if (adapter?.response != null) {
                            reportEnabled = false
                            ReportUtil.reportRead(comicId, adapter?.response?.data?.chapter_info?.getChapter_id(), traceId)
                        }
                    }
                }
                // Preloading runs on every scroll state change, not only when the list becomes
                // idle.
                preloadImages(recyclerView)
            }

            /**
             * The picture index is the last visible position minus 2, the same offset
             * reportProgress uses. The visible index is only marked, and the next pages from
             * index+1 up to min(index+6, size), exclusive, are loaded. For example, a last
             * position of 4 gives index 2 and loads 3 to 7; with 5 pictures it loads 3 and 4.
             */
            private fun preloadImages(recyclerView: RecyclerView?) {
                val lastVisibleItemPosition =
                        (recyclerView?.layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition() ?: 0
                if (lastVisibleItemPosition >= 2) {
                    val index = lastVisibleItemPosition - 2
                    loadedPages.add(index)
                    var max = index + 1 + 5
                    var size = adapter?.response?.data?.picture_list?.size ?: 0
                    if (max >= size) {
                        max = size
                    }
                    //预加载当前页之后5页,若从未被加载过
                    for (i in index + 1 until max) {
                        if (i >= 0 && !loadedPages.contains(i)) {
                            loadedPages.add(i)
                            val url =
                                    adapter?.response?.data?.picture_list?.get(i)
                                            ?.current_img_url
                            // ImagePreloadCallback ignores both success and error, so the result
                            // of each load is dropped here.
                            ImageLoader.getInstance().load(this@ComicSpeedReadActivity, url,
                                    ImagePreloadCallback()
                            )
                        }
                    }
                }
            }

        }
    }

    /**
     * Negative margins clamp to 0, and topMarginSet tracks whether a margin is applied; the cast
     * requires the list to sit in a parent with margin layout params.
     */
    private fun applyTopMargin(topMargin: Int) {
        val params = recyclerView?.layoutParams as ViewGroup.MarginLayoutParams
        val real = if (topMargin < 0) 0 else topMargin
        topMarginSet = real > 0
        params.topMargin = real
        recyclerView?.layoutParams = params
    }

    override fun doBeforeOnCreate() {
        super.doBeforeOnCreate()
    }

    /**
     * Extras are read inside a try, so a failure leaves the ids null. An empty comic_id finishes
     * before any view is built, which lets later code use comicId!!. The adapter and presenter are
     * created before initViews, which needs them.
     */
    override fun onNewCreate(savedInstanceState: Bundle?) {
        overridePendingTransition(R.anim.translate_dialog_in, 0)
        try {
            comicId = intent.getStringExtra("comic_id")
            chapterId = intent.getStringExtra("chapter_id")
            traceId = intent.getStringExtra("trace_id")
        } catch (e: Exception) {
        }
        if (TextUtils.isEmpty(comicId)) {
            finish()
            return
        }
        adapter = SpeedReadAdapter(this, this)
        presenter = ReadReportManager().attach(this)
        handler = Handler()
        root = LayoutInflater.from(this).inflate(R.layout.activity_comic_speed_reading, null)
        setContentView(root)
        initViews(root!!)
    }

    /**
     * True in pad, fold or landscape mode, where the pull-to-close threshold is raised.
     */
    private fun isSpecialReadMode(): Boolean {
        return ActivityNavigator.isPadMode(this)
                || ActivityNavigator.isFoldMode(this)
                || ActivityNavigator.isLandscapeMode(this)
    }

    override fun onResume() {
        super.onResume()
        // Re-reports a read only when returning after onPause and the response is loaded.
        if (resumedFromPause) {
            if (adapter?.response != null) {
                ReportUtil.reportRead(comicId, adapter?.response?.data?.chapter_info?.getChapter_id(), traceId)
            }
        }
        resumedFromPause = false
    }

    /**
     * Progress is reported before super.onPause. Stay, page progress and last-read reports need a
     * page beyond 0, and any exception they raise, such as a null picture_list, is swallowed.
     */
    override fun onPause() {
        if (inActivity) {
            overridePendingTransition(0, R.anim.translate_dialog_out)
        }
        reportProgress()
        super.onPause()
        try {
            if (currentPage > 0 && comicId != null && adapter?.response != null) {
                ReportUtil.reportStay(comicId, adapter?.response?.data?.chapter_info?.getChapter_id(), traceId)
                ReportUtil.reportPageProgress(comicId, currentPage, adapter?.response?.data?.picture_list!!.size)
                // The last-read time is passed in whole seconds since the epoch.
                AppFeatureUtil.reportLastRead(comicId, adapter?.response?.data?.chapter_info?.getChapter_id(),
                        currentPage, System.currentTimeMillis() / 1000)
            }
        } catch (ignore: Exception) {
        }

        // Leave is reported with the response's chapter id; it then clears trackingEnabled, so the
        // next scroll state change starts a new enter.
        adapter?.response?.data?.chapter_info?.getChapter_id()?.let { reportLeave(it) }
        resumedFromPause = true
    }

    /**
     * Runs only while visible and when the last visible position is above 1; the current picture
     * is that position minus 2, and the total is the chapter's pic_count. Any missing field throws
     * inside the try and skips the report.
     */
    private fun reportProgress() {
        try {
            if (visible && adapter?.response != null && (layoutManager?.findLastVisibleItemPosition() ?: 0) > 1) {
                val data = adapter?.response?.data!!
                val comic = buildComic(data.detail)
                val chapter = buildChapter(data.chapter_info)
                val current = layoutManager!!.findLastVisibleItemPosition() - 2
                val total = data.chapter_info?.getPic_count()!!
                presenter?.reportReadProgress(comic, chapter, current, total)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * A null chapter gives null title and id and a sequence number of 0.
     */
    private fun buildChapter(chapter: ComicSpeedReadChapter?): Chapter {
        val result = Chapter()
        result.chapter_title = chapter?.getChapter_title()
        result.seq_no = chapter?.getChapter_seqno()?.toInt() ?: 0
        result.chapter_id = chapter?.getChapter_id()
        return result
    }

    /**
     * valid_state is always 2, and missing strip, finish or vip values default to 1. last_seqno
     * must be present, because the !! throws NullPointerException without it.
     */
    private fun buildComic(detail: ComicSpeedReadDetail?): Comic {
        val comic = Comic()
        comic.comic_id = comicId
        comic.coverUrl = detail?.cover_v_url
        comic.extraCoverUrl = detail?.cover_h_url
        comic.title = detail?.title
        comic.valid_state =2
        comic.lated_seqno = detail?.last_seqno?.toInt()!!
        comic.is_japan = detail?.is_japan
        comic.is_strip =detail?.is_strip ?: 1
        comic.showDanmu = detail?.is_roastable
        comic.book_status = detail?.finish_state ?: 1
        comic.brief_intrd = detail?.brief_intrd
        comic.vip_state = detail?.vip_state?:1
        return comic
    }

    /**
     * Clears the shared preview data held by SpeedReadManager and drops the event 2, event 32 and
     * presenter subscriptions.
     */
    override fun onDestroy() {
        super.onDestroy()
        SpeedReadManager.clear()
        RxBus.getDefault().unSubscribe(this, 32)
        RxBus.getDefault().unSubscribe(this, 2)
        presenter?.unSubscribe()
    }

    /**
     * Repeats the last-child stretch from initViews right away when the configuration changes,
     * using the positions measured at that moment.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        val rect = Rect()
        recyclerView?.getGlobalVisibleRect(rect)
        val itemRect = Rect()
        val visibleView = recyclerView?.getChildAt((recyclerView?.childCount ?: 0) - 1)
        visibleView?.getGlobalVisibleRect(itemRect)
        if (itemRect.bottom != rect.bottom) {
            val params = visibleView?.layoutParams //获取子view的LayoutParams属性
            val originBottom = itemRect.bottom
            val newBottom = rect.bottom
            val offset = newBottom - originBottom
            params?.height = (visibleView?.height ?: 0) + offset
            visibleView?.layoutParams = params //把LayoutParams属性设置给子view
        }
    }

    /**
     * Builds item_info as JSON by joining strings, for example
     * {"view":{"title":"T"},"action":{"name":"comic/view","params":{"comic_id":"1","chapter_id":"2"}}}.
     * A missing chapter id is written as the text null, and trace_id is added only when not empty.
     */
    fun reportAction(title: String, action_name: String) {
        val maps = Properties()
        maps["page_id"] = "ComicPreview"
        maps["page_seq"] = "0"
        if (!TextUtils.isEmpty(traceId)) {
            maps["trace_id"] = traceId!!
        }
        val loginManager = LoginManager.getInstance()
        maps["uin"] = loginManager.getUin()
        val params = StringBuilder()
        params.append("{\"view\":{\"title\":\"")
                .append(title)
                .append("\"},")
                .append("\"action\":{\"name\":\"")
                .append(action_name)
                .append("\",\"params\":{\"comic_id\":\"")
                .append(comicId)
                .append("\",\"chapter_id\":\"")
                .append(adapter?.response?.data?.chapter_info?.getChapter_id())
                .append("\"}}")
                .append("}")
        maps["item_info"] = params.toString()
        ReportUtil.reportEvent(maps)
    }

    /**
     * Needs tracking on and both comicId and the intent's chapter id non-null, but reports the
     * chapter id passed in.
     */
    private fun reportEnter(chapterId: String) {
        if (!trackingEnabled || comicId == null || this.chapterId == null) {
            return
        }
        ReadProgressReporter.reportEnter(comicId!!, chapterId)
    }

    /**
     * Clears trackingEnabled after reporting, so the next scroll state change can report an enter
     * again.
     */
    private fun reportLeave(chapterId: String) {
        if (!trackingEnabled || comicId == null || this.chapterId == null) {
            return
        }
        ReadProgressReporter.reportLeave(comicId!!, chapterId)
        trackingEnabled = false
    }
}
