/*
 * Shows the end-of-chapter panel for a comic reader as a slide-up view with a two-column staggered
 * list. The list is rebuilt in full by refreshAllItems whenever one of its sources arrives:
 * chapter info, month-ticket rank, chapter recommendations or the topic list. Presenters and a
 * card-game view model call back into the view, which stores each result and submits a new item
 * list to the multi-type adapter. Each item type is drawn by a delegate registered in
 * initDelegates, and the delegates call back through the interfaces this view implements.
 * showRecommend and hideRecommend bracket each showing: they register and unregister the event
 * bus, play the slide animations and mark page in and out for tracking, while exposure reports are
 * deduplicated by string keys.
 */
package com.qq.ac.android.reader.comic.comiclast.ui.view

import android.animation.Animator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.graphics.Rect
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.Insets
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.comic.lastview.ComicLastPageCallback
import app.dialog2.JumpHelper
import app.dynamicview.DynamicChildView
import app.ralratix.beacon.ReportTarget
import app.event3.FollowRefreshEvent
import app.event3.LoginEvent
import app.event3.TypedContentInfo
import app.hybrid3.HybridKeepAliveEvent
import app.image.ImageLoader2
import app.model2.ItemInfo
import app.resource3.Resource
import com.ac.android.library.common.hybride.base.HybrideRxEvent
import com.google.android.material.appbar.AppBarLayout
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ColorRes2
import com.qq.ac.android.StringResourceIds
import com.qq.ac.android.ViewIds
import com.qq.ac.android.bean.Comic
import com.qq.ac.android.bean.ComicCardGameGift
import com.qq.ac.android.bean.DetailId
import com.qq.ac.android.bean.GDTADBean
import com.qq.ac.android.bean.ListItem
import com.qq.ac.android.bean.MonthTicketUserRankInfo
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.bean.Topic
import com.qq.ac.android.bean.httpresponse.BaseResponse
import com.qq.ac.android.bean.httpresponse.CreatorInfData
import com.qq.ac.android.cardgame.bean.CardGameGfit
import com.qq.ac.android.cardgame.request.CardGameModel
import com.qq.ac.android.community.recommend.delegate.RecommendTopicDelegate
import com.qq.ac.android.jectpack.recyclerview.StaggeredGridLayoutHelper
import com.qq.ac.android.jectpack.util.Status
import com.qq.ac.android.library.db.facade.ComicHistoryFacade
import com.qq.ac.android.library.manager.ConfigChangeManager
import com.qq.ac.android.library.manager.NetworkStateManager
import com.qq.ac.android.library.manager.PublishPermissionManager
import com.qq.ac.android.library.manager.autoplay.AutoPlayManager
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.model.BookshelfCollectModel
import com.qq.ac.android.network.Response
import com.qq.ac.android.network.ResponseCallback
import com.qq.ac.android.presenter.ComicLastPresenter
import com.qq.ac.android.presenter.FollowPresenter
import com.qq.ac.android.presenter.ItemListPresenter
import com.qq.ac.android.reader.comic.comiclast.data.CardGameEntrance
import com.qq.ac.android.reader.comic.comiclast.data.ChapterRecommendResponse
import com.qq.ac.android.reader.comic.comiclast.data.ComicLastInfo
import com.qq.ac.android.reader.comic.comiclast.data.Payload
import com.qq.ac.android.reader.comic.comiclast.data.ScrollItem
import com.qq.ac.android.reader.comic.comiclast.ui.delegate.CardGameDelegate2
import com.qq.ac.android.reader.comic.comiclast.ui.delegate.CardGameEntranceDelegate
import com.qq.ac.android.reader.comic.comiclast.ui.delegate.ComicLastADData
import com.qq.ac.android.reader.comic.comiclast.ui.delegate.ComicLastADDelegate
import com.qq.ac.android.reader.comic.comiclast.ui.delegate.ComicLastCreatorDelegate
import com.qq.ac.android.reader.comic.comiclast.ui.delegate.ComicLastData
import com.qq.ac.android.reader.comic.comiclast.ui.delegate.ComicLastGDTADDelegate
import com.qq.ac.android.reader.comic.comiclast.ui.delegate.ComicLastHeaderDelegate
import com.qq.ac.android.reader.comic.comiclast.ui.delegate.ComicLastLoadState
import com.qq.ac.android.reader.comic.comiclast.ui.delegate.ComicLastRecommendData
import com.qq.ac.android.reader.comic.comiclast.ui.delegate.ComicLastRecommendDefaultData
import com.qq.ac.android.reader.comic.comiclast.ui.delegate.ComicLastRecommendDefaultDelegate
import com.qq.ac.android.reader.comic.comiclast.ui.delegate.ComicLastRecommendDelegate
import com.qq.ac.android.reader.comic.comiclast.ui.delegate.ComicLastRecommendTitle
import com.qq.ac.android.reader.comic.comiclast.ui.delegate.ComicLastRecommendTitleDelegate
import com.qq.ac.android.reader.comic.comiclast.ui.delegate.ComicLastStateData
import com.qq.ac.android.reader.comic.comiclast.ui.delegate.ComicLastStateDelegate
import com.qq.ac.android.reader.comic.comiclast.ui.delegate.ComicLastTopicFooterData
import com.qq.ac.android.reader.comic.comiclast.ui.delegate.ComicLastTopicFooterDelegate
import com.qq.ac.android.reader.comic.comiclast.ui.delegate.ComicLastTopicHeaderData
import com.qq.ac.android.reader.comic.comiclast.ui.delegate.ComicLastTopicHeaderDelegate
import com.qq.ac.android.reader.comic.comiclast.ui.delegate.MonthTicketDelegate
import com.qq.ac.android.reader.comic.data.ComicGDTADItem
import com.qq.ac.android.reader.comic.data.bean.PicDetail
import com.qq.ac.android.reader.comic.ui.delegate.ComicGdtAdLoader
import com.qq.ac.android.reader.comic.ui.delegate.CyreVikDelegate
import com.qq.ac.android.thirdlibs.multitype.ComicMultiTypeAdapter
import com.qq.ac.android.utils.DensityUtils
import com.qq.ac.android.utils.LastPageHelper
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.utils.NavigationBarUtils
import com.qq.ac.android.utils.NotificationHelper
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.utils.StringUtils
import com.qq.ac.android.utils.UgcUtil
import com.qq.ac.android.view.ComicAuthor
import com.qq.ac.android.view.RefreshRecyclerview
import com.qq.ac.android.view.RoundImageView
import com.qq.ac.android.view.dynamicview.bean.ActionParams
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.dynamicview.bean.ViewAction
import com.qq.ac.android.view.widget.AnimationTabLayout
import com.qq.ac.android.report.beacon.BeaconReporter
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.report.util.PageParamsUtil
import app.log.LogsManager
import app.drawable.CornerDrawable
import page.PageTracker
import ui.view.NoticeView
import ui.view.TicketRankView
import toast.ToastHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements the ticket, report, notice and last-page callback interfaces so that presenters and
 * every adapter delegate can receive this view as their listener. It is also its own
 * LifecycleOwner and ViewModelStoreOwner, so the card-game view model can be observed without a
 * fragment.
 */
@SuppressLint("ObjectAnimatorBinding")
class ComicLastRecommendView : ConstraintLayout,
    TicketRankView,
    ReportTarget,
    NoticeView,
    ComicLastPageCallback,
    ViewModelStoreOwner, LifecycleOwner, OnApplyWindowInsetsListener {
    /**
     * Bottom send control: its bottom padding tracks the navigation-bar inset, showLoading hides
     * it and showLastComic shows it again.
     */
    private val sendView: View?
    private val hostImage: RoundImageView?
    private val appBarLayout: AppBarLayout
    /**
     * Hidden until showTitleBar fills it with the title and the latest chapter info.
     */
    private val topBar: ComicLastTopBar
    /**
     * Holds two tabs: index 0 scrolls to the recommendation title and index 1 to the creator row
     * or topic header. Its translationY follows the app bar offset.
     */
    private val tabLayout: AnimationTabLayout
    /**
     * Spacer inside the app bar whose height initTopLayout sets to 10% of the screen height.
     */
    private val emptyHeader: View
    private val recyclerView: RefreshRecyclerview?
    private val layoutManager: StaggeredGridLayoutManager
    /**
     * Created in init and used only by the author follow listener.
     */
    private var followPresenter: FollowPresenter? = null
    /**
     * Slides the content from below the screen to 0 over 200 ms; hideAnimator runs the reverse and
     * sets the view to GONE when it ends.
     */
    private var showAnimator: ObjectAnimator? = null
    private var hideAnimator: ObjectAnimator? = null
    /**
     * Written only by setInitInfo. It is used as the request key for every presenter load, so
     * loads made before setInitInfo pass null or "".
     */
    var comicId: String? = null
        private set
    private var tagId: String? = null
    private var title: String? = null
    /**
     * Null until setInitInfo; every call site falls back to false.
     */
    private var isJapan: Boolean? = null
    private val presenter: ComicLastPresenter
    /**
     * Latest result from showLastComic. While it is null, refreshAllItems emits only the topics
     * and the footer.
     */
    private var comicLastInfo: ComicLastInfo? = null
    private var ad: DySubViewActionBase? = null
    private var cyreVik: PicDetail.CyreVik? = null
    private var gdtAd: GDTADBean? = null
    private var monthTicketRankInfo: MonthTicketUserRankInfo? = null

    /**
     * Changed only through setChapterId. showRecommend compares against it to decide whether
     * chapter info must be reloaded.
     */
    private var chapterId: String? = null
    private var traceId: String? = null
    /**
     * True while the app bar is not fully collapsed. updateTabAlpha then leaves the tab bar
     * unchanged, because the offset listener is already hiding it.
     */
    private var appBarScrolling = false
    /**
     * Limits the scroll-triggered "topic" module report to once per showing; showRecommend resets
     * it.
     */
    private var recommendScrolled = false
    /**
     * Set by a successful month-ticket vote event, so that the next hybrid CLOSE event reloads the
     * rank exactly once.
     */
    private var monthTicketVoted = false
    /**
     * Set before leaving for a card-game page and after a gift is claimed, so the next onResume
     * reloads chapter info once.
     */
    private var cardGameLoading = false
    private val pageName = "LastChapterTopicPage"
    /**
     * Starts true, so isNotHidden is false until showRecommend runs.
     */
    private var hidden = true
    private var comic: Comic? = null
    /**
     * Backing list for the topic section. It is replaced by showTicketTopics, and cleared on a
     * chapter change and on a topic error.
     */
    private val topics = mutableListOf<Topic>()
    /**
     * Fixed per view instance, e.g. "<default page id>_<millis>". buildTraceId prefixes every
     * locally built trace id with it.
     */
    private var sessionId: String = BeaconReporter.getDefaultPageId() + "_" + System.currentTimeMillis()
    /**
     * Passed in by showRecommend, forwarded to the month-ticket load and returned by
     * isCardGameShown.
     */
    private var isPageOpened = true
    /**
     * Invoked by hideRecommend unless the caller passes isInvokeListener = false.
     */
    var onHideListener: (() -> Unit) = {}
    private var exposeEnabled = true
    /**
     * Makes onExposure report the push banner once; nothing in this class sets it back to false.
     */
    private var pushBannerReported = false
    /**
     * Null until getChapterRecommend succeeds, and reset to null on failure. It feeds
     * addRecommendItems, the recommend-tab check in onScrollItemClick and bindRecommendScrollView.
     */
    private var chapterRecommendResponse: ChapterRecommendResponse? = null

    /**
     * Report target handed over by showRecommend and hideRecommend. reportModule and the card-gift
     * jump use it, and do nothing or pass a null fromId while it is null.
     */
    private var iReport: ReportTarget? = null
    private val lifecycleRegistry: LifecycleRegistry = LifecycleRegistry(this)
    /**
     * Assigned in observeViewModel, which runs in init before viewModel is first read;
     * getViewModelStore would throw before that.
     */
    private lateinit var mViewModelStore: ViewModelStore
    /**
     * Resolved on first access through ViewModelProvider(this), so it lives in mViewModelStore
     * rather than in the hosting activity.
     */
    private val viewModel: CardGameModel by lazy { ViewModelProvider(this).get(CardGameModel::class.java) }
    private val adapter = ComicMultiTypeAdapter<ListItem>()
    /**
     * Run once and cleared by onDestroyView.
     */
    private val onDestroyTasks: MutableList<() -> Unit> = ArrayList()
    /**
     * Shared with the GDT delegate registered in initDelegates. It is paused, resumed and
     * destroyed with the page in onPause, onResume, hideRecommend and onDestroyView.
     */
    private val gdtManager: ComicGdtAdLoader
    /**
     * Reads the live height, which is 0 before the first layout; scroll offsets and tab thresholds
     * then collapse to 0.
     */
    private val tabLayoutHeight: Int
        get() {
            return tabLayout.height
        }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Scans only the children the layout manager currently has attached. It returns the height of
     * the first child with the author layout id, or 0 when that row is scrolled off or absent.
     */
    private val creatorViewHeight: Int
        get() {
            var height = 0
            val childCount = layoutManager.childCount
            for (i in 0 until childCount) {
                val child = layoutManager.getChildAt(i)
                child?.let {
                    if (it.id == ViewIds.layout_comic_author) {
                        height = it.height
                        return height
                    }
                }
            }
            return height
        }

    /**
     * Builds a new listener on each read. A pull-to-refresh hides the panel instead of reloading
     * it.
     */
    private val onRefreshListener: RefreshRecyclerview.RefreshListener
        get() {
            return RefreshRecyclerview.RefreshListener { onRefresh() }
        }

    /**
     * Stores the new chapter info and its ad fields first, because refreshAllItems reads them. It
     * then rebuilds the list and starts the fan check, month-ticket and topic loads, whose
     * callbacks rebuild the list again when they arrive.
     */
    override fun showLastComic(comicLastInfo: ComicLastInfo) {
        this.comicLastInfo = comicLastInfo
        ad = comicLastInfo.ad
        gdtAd = comicLastInfo.gdtAd
        tagId = comicLastInfo.tagId
        cyreVik = comicLastInfo.cyreVik
        showSendButton()
        showTitleBar()
        refreshAllItems()
        updateCreatorInfo(comicLastInfo)
        presenter.loadMonthTicketRank(comicId, isJapan ?: false, isPageOpened)
        presenter.loadTopicList(comicId ?: "")
        val cardGameGift = comicLastInfo.getCardGameGift()
        // Preloads the card image only when the gift actually carries a card, so the gift row can
        // show it without a network wait.
        if (cardGameGift?.hasCard() == true) {
            ImageLoader2.getInstance().preload(context, comicLastInfo.getCardGameGift()?.getCardUrl())
        }
    }

    private fun onAddCollectionResponse(response: BaseResponse) {
        // Error code 3 is handled the same as success: a toast, a collect report and a local
        // favorite entry.
        if (response.isSuccess || response.errorCode == 3) {
            ToastHelper.showDefaultToast("订阅成功，有更新时通知大大")
            LogUtil.info(TAG, "===> addCollection onSuccess ")
            BeaconReporter.reportCollect(reportPageId, comicId, chapterId, "comic", "topic")
            ComicHistoryFacade.addFavorite(comic, 0)
        } else {
            // Error code -115 shows the collection-limit message; every other failure shows the
            // generic network toast.
            if (response.errorCode == -115) {
                LogUtil.info(TAG, "===> addCollection LIMIT ")
                ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(StringResourceIds.collection_exceeds_the_upper_limit))
            } else {
                LogUtil.info(TAG, "===> addCollection onFailed ")
                ToastHelper.showErrorToast("通往二次元的网络故障啦")
            }
        }
    }

    private fun onAddCollectionFailed(e: Throwable?) {
        LogUtil.info(TAG, "===> addCollection onFailed ")
        ToastHelper.showErrorToast("通往二次元的网络故障啦")
    }

    /**
     * Replaces the whole list with the single error-state item.
     */
    override fun onTicketSuccess(errorMsg: String) {
        submitLoadState(ComicLastLoadState.ERROR)
    }

    /**
     * Reports the "author" module once per key, and only when the view's top edge is non-zero on
     * screen and sits more than 68 dp above the bottom of the decor view. Example: top 1800 px, 68
     * dp = 204 px at density 3, decor height 2000 → 2004 is not below 2000, so nothing is
     * reported.
     */
    override fun setAuthor(comicAuthor: ComicAuthor) {
        if (checkIsNeedReport("author")) {
            val location = IntArray(2)
            comicAuthor.getLocationOnScreen(location)
            var result = false
            if (location[1] != 0) {
                result = location[1] + ScreenUtils.dpToPx(68f) < (context as Activity).window.decorView.height
            }
            if (result) {
                addAlreadyReportId("author")
                reportModule("author")
            }
        }

    }

    /**
     * Dispatches the platform insets to v first, then pads by the navigation-bar inset.
     * getInsetsIgnoringVisibility keeps the padding even while the bar is hidden. The list gets an
     * extra 62 dp, e.g. a 48 px inset at density 3 gives 48 + 186 = 234 px of bottom padding.
     */
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val windowInsets = insets.toWindowInsets()
        val compatWindowInsets = v.onApplyWindowInsets(windowInsets)
        val systemBarInsets: Insets = insets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.navigationBars())
        sendView?.apply { setPadding(paddingLeft, paddingTop, paddingRight, systemBarInsets.bottom) }
        recyclerView?.apply {
            setPadding(
                paddingLeft,
                paddingTop,
                paddingRight,
                systemBarInsets.bottom + DensityUtils.dp2px(62)
            )
        }
        return WindowInsetsCompat.toWindowInsetsCompat(compatWindowInsets)
    }

    /**
     * The order matters: views are found before initTopLayout uses them, and gdtManager and the
     * layout manager exist before initDelegates. Delegates are registered before the adapter is
     * attached, and presenter is assigned before any callback can load data.
     */
    init {
        LayoutInflater.from(getContext()).inflate(LayoutRes2.layout_comic_last_recommend, this)
        setBackgroundResource(ColorRes2.black_3)
        // Created before initDelegates, which hands it to the GDT delegate.
        gdtManager = ComicGdtAdLoader(context, "YOUR_GDT_POS_ID")
        sendView = findViewById(ViewIds.layout_send)
        hostImage = findViewById(ViewIds.iv_host)
        appBarLayout = findViewById(ViewIds.app_bar_layout)
        topBar = findViewById(ViewIds.comic_last_top_bar)
        tabLayout = findViewById(ViewIds.tab_layout)
        emptyHeader = findViewById(ViewIds.empty_header)
        initTopLayout()
        recyclerView = findViewById(ViewIds.recycler)

        // Registers the list as the auto-play container for the shared page key, with a 65 dp
        // offset; releaseResources removes the scene again.
        AutoPlayManager.instance.bindContainer(AutoPlayManager.pageKey, recyclerView, ScreenUtils.dpToPx(65f), 0)
        AutoPlayManager.instance.setSceneEnabled(AutoPlayManager.pageKey, true)
        recyclerView?.setNotifyAdapter(false)
        // Change animations are turned off and the animator is then removed, so payload updates
        // from notifyVisibleItemsChanged redraw rows in place.
        recyclerView?.itemAnimator?.changeDuration = 0
        (recyclerView?.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        recyclerView?.itemAnimator = null
        // Only Topic cells get gaps: 8 dp on top, and 16 dp on the outer edge with 4 dp toward the
        // other column. Span 0 gets left 16 / right 4, span 1 left 4 / right 16; every other row
        // is laid out flush.
        recyclerView?.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                val childLayoutPosition = parent.getChildLayoutPosition(view)
                // Looks the item up by layout position before the layout params check, so the
                // adapter list and the laid-out positions must agree.
                val item = adapter.items[childLayoutPosition]

                val params = view.layoutParams as? StaggeredGridLayoutManager.LayoutParams ?: return
                if (params.spanIndex >= 0 && item is Topic) {
                    outRect.top = DensityUtils.dp2px(8)
                    if (params.spanIndex % 2 == 0) {
                        outRect.left = DensityUtils.dp2px(16)
                        outRect.right = DensityUtils.dp2px(4)
                    } else {
                        outRect.left = DensityUtils.dp2px(4)
                        outRect.right = DensityUtils.dp2px(16)
                    }
                } else {
                    outRect.top = 0
                    outRect.left = 0
                    outRect.right = 0
                }
                outRect.bottom = 0
            }
        })
        // Two spans give the two-column topic grid; the full-width rows are decided by the
        // delegates.
        layoutManager = StaggeredGridLayoutHelper.createLayoutManager(2)
        recyclerView?.layoutManager = layoutManager
        initDelegates()
        recyclerView?.adapter = adapter
        recyclerView?.let { ConfigChangeManager.removeRecyclerView(it) }
        recyclerView?.setHedaerInvisible()
        recyclerView?.setRefreshEnable(true)
        recyclerView?.setLoadMoreEnable(false)
        recyclerView?.setOnRefreshListener(onRefreshListener)
        // Idle scroll states re-run visible-item reporting, and onScrolled reports the topic
        // module the first time a Topic becomes the last visible item.
        recyclerView?.addOnScrollListener(onScrollListener)
        // Rounded white card background with a 15 dp corner radius behind the list.
        recyclerView?.background = CornerDrawable().apply {
            setRadiusDpRes(15)
            setColor(Color.WHITE)
        }
        followPresenter = FollowPresenter(this)

        // Both animators move the same content view by screen height + 100 dp, so it starts and
        // ends fully below the screen.
        val viewContent = findViewById<View>(ViewIds.layout_comic_last)
        showAnimator = ObjectAnimator.ofFloat(
            viewContent, "translationY",
            ScreenUtils.getScreenHeight().toFloat() + ScreenUtils.dpToPx(100f),
            0f
        )
        showAnimator?.duration = 200
        hideAnimator = ObjectAnimator.ofFloat(
            viewContent, "translationY",
            0f,
            ScreenUtils.getScreenHeight().toFloat() + ScreenUtils.dpToPx(100f)
        )
        hideAnimator?.duration = 200
        hideAnimator?.addListener(
            object :Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {

                }

                // GONE is applied only when the slide-out finishes, so the exit animation stays
                // visible.
                override fun onAnimationEnd(animation: Animator) {
                    visibility = View.GONE
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {

                }

            }
        )
        // Send clicks go through the edit, login and publish-permission checks in onSendClick.
        sendView?.setOnClickListener { onSendClick(it) }
        presenter = ComicLastPresenter(this)
        // Creates the view-model store and moves the lifecycle to CREATED before the lazy view
        // model is resolved and observed.
        observeViewModel()
        // This view is its own insets listener; see onApplyWindowInsets.
        ViewCompat.setOnApplyWindowInsetsListener(this, this)
    }

    /**
     * Builds a new listener on each read; init reads it once.
     */
    private val onScrollListener: RecyclerView.OnScrollListener
        get() {
            return object : RecyclerView.OnScrollListener() {

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        notifyVisibleItemsChanged(Payload.REPORT)
                    }
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Falls back to position 0 when the layout manager reports no last visible
                    // item.
                    val pos = StaggeredGridLayoutHelper.getLastVisiblePositionOr(layoutManager, 0)
                    if (!recommendScrolled && adapter.items[pos] is Topic) {
                        recommendScrolled = true
                        try {
                            BeaconReportUtil.reportPageMod(
                                ReportBuilder()
                                    .withPageInfo(this@ComicLastRecommendView)
                                    .withEventType("topic")
                                    .withExts(chapterId)
                            )
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }

    /**
     * Opening the comment list needs praise permission; without it a dialog is shown and nothing
     * loads. A null topic loads with id "" and target type 0.
     */
    private fun jumpToTopic(topic: Topic?, isCommentList: Boolean, tabType: Int) {
        if (isCommentList && !PublishPermissionManager.canPraise()) {
            PublishPermissionManager.showPermissionDialog()
            return
        }
        ItemListPresenter.instance.load(topic?.topicId ?: "", topic?.targetType ?: 0, null, isCommentList)
    }

    /**
     * Tab 0 targets the first recommendation title. Any other index targets the creator row,
     * falling back to the topic header when there is no creator. The row is placed tabLayoutHeight
     * below the top so the tab bar does not cover it; when no match is found (-1), nothing
     * scrolls.
     */
    private fun scrollToTab(index: Int) {
        val scrollToPosition = when (index) {
            0 -> adapter.items.indexOfFirst { it is ComicLastRecommendTitle }
            else -> {
                adapter.items.indexOfFirst { it is CreatorInfData }
                    .takeIf { it != -1 } ?: adapter.items.indexOfFirst { it is ComicLastTopicHeaderData }
            }
        }
        if (scrollToPosition >= 0) {
            recyclerView?.stopScroll()
            layoutManager.scrollToPositionWithOffset(scrollToPosition, tabLayoutHeight)
        }
    }

    private fun initTopLayout() {
        // -1 is MATCH_PARENT; the height is 10% of the screen, e.g. 2400 px → 240 px.
        emptyHeader.layoutParams = AppBarLayout.LayoutParams(
            -1,
            (ScreenUtils.getScreenHeight() * 0.1f).toInt()
        )
        tabLayout.addTab("推荐")
        tabLayout.addTab(
            "评论"
        )
        tabLayout.selectTab(0, false)
        // A tap forces the tab bar fully opaque, scrolls to its section and reports the tab as
        // recommend_tab or comment_tab.
        tabLayout.setTabClick { tabIndex, _ ->
            tabLayout.alpha = 1f
            tabLayout.selectTab(tabIndex, true)
            val category = when (tabIndex) {
                0 -> {
                    scrollToTab(0)
                    "recommend_tab"
                }
                else -> {
                    scrollToTab(1)
                    "comment_tab"
                }
            }
            BeaconReportUtil.reportPageClick(
                ReportBuilder()
                    .withPageInfo(this)
                    .withEventType("recommend")
                    .withCategory(category)
            )
        }
        // Pins the tab bar to the app bar's bottom edge. Example: height 600, range 400, offset
        // -400 → translationY 200; |offset| equals the range, so appBarScrolling is false. At
        // offset -100 it is true and the tab bar is hidden.
        appBarLayout.addOnOffsetChangedListener(
            AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
                val totalScrollRange = appBarLayout.totalScrollRange
                LogUtil.debug(TAG, "initTabLayout: $verticalOffset $totalScrollRange}")
                tabLayout.translationY = (appBarLayout.height + verticalOffset).toFloat()
                appBarScrolling = Math.abs(verticalOffset) < totalScrollRange
                if (appBarScrolling) {
                    tabLayout.visibility = View.INVISIBLE
                }
            }
        )
    }

    /**
     * Closes the panel and reports against the hosting context when that context is a
     * ReportTarget.
     */
    override fun onGameDismiss() {
        if (context is ReportTarget) {
            hideRecommend(context as ReportTarget)
        } else {
            hideRecommend(null)
        }
    }

    /**
     * Resumes ads and reloads chapter info if a card-game flow was pending, then refreshes item
     * state. Page-in tracking is recorded only while the panel is shown.
     */
    fun onResume() {
        LogUtil.info(TAG, "onResume: ")
        gdtManager.resumeAll()
        requestRecommend()
        notifyRefreshState()
        if (isNotHidden) {
            PageTracker.pageIn(this, false)
        }
    }

    /**
     * Runs only when cardGameLoading is set, and clears it first, so a single return from the
     * card-game page triggers a single reload.
     */
    private fun requestRecommend() {
        if (isCardGameLoading()) {
            cardGameLoading = false
            presenter.loadComicLastInfo(comicId, isJapan ?: false)
        }
    }


    private fun isCardGameLoading(): Boolean {
        return cardGameLoading
    }


    /**
     * Pauses ads and records page-out whether or not the panel is shown.
     */
    fun onPause() {
        LogUtil.info(TAG, "onPause: ")
        gdtManager.pauseAll()
        PageTracker.pageOut(this)
    }

    /**
     * Sends the REFRESH_STATE payload to the visible rows so the delegates update their state
     * without rebinding fully.
     */
    private fun notifyRefreshState() {
        notifyVisibleItemsChanged(Payload.REFRESH_STATE)
    }

    /**
     * Checks run in order: topic editing enabled, then logged in (otherwise opens login), then
     * publish permission. Only with all three does it open the publish page with this comic's tag,
     * title and id.
     */
    private fun onSendClick(view: View) {
        if (!UgcUtil.checkEditEnabled(UgcUtil.UgcType.UGC_TOPIC)) {
            return
        }
        if (!LoginManager.isLoggedIn()) {
            JumpHelper.openLogin(context)
            return
        }
        if (PublishPermissionManager.INSTANCE.hasPublishPermission()) {
            val publishParams = JumpHelper.PublishParams().also {
                it.originalTopic = 1
                it.tagId = tagId
                it.tagTitle = title
                it.comicId = comicId
            }
            JumpHelper.openPublish(context as? Activity, publishParams)
        } else {
            PublishPermissionManager.INSTANCE.checkCustomPost(context as? Activity, "发表帖子")
        }
    }

    /**
     * Pull-to-refresh closes the panel and finishes the refresh animation at once.
     */
    private fun onRefresh() {
        if (context is ReportTarget) {
            hideRecommend(context as ReportTarget)
        } else {
            hideRecommend(null)
        }
        recyclerView?.finishRefreshing()
    }

    /**
     * The guard avoids registering twice, because showRecommend can run several times between
     * hides.
     */
    private fun registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Shared by hideRecommend and onDestroyView, so event-bus callbacks stop as soon as the panel
     * hides.
     */
    private fun releaseResources() {
        EventBus.getDefault().unregister(this)
        AutoPlayManager.instance.removeScene(AutoPlayManager.pageKey)
    }

    /**
     * Marks the creator as followed when the uin equals LoginManager.getRefreshToken(); otherwise
     * it uses the success flag. It then refreshes the visible rows' state.
     */
    override fun onTicketResult(success: Boolean, uin: String?) {
        var newState = success
        if (LoginManager.getRefreshToken() == uin) {
            newState = true
        }
        comicLastInfo?.creator?.creatorInfo?.setFollow(newState)
        notifyVisibleItemsChanged(Payload.REFRESH_STATE)
    }

    /**
     * Starts the fan check only when the chapter info has a creator uin, passing this view's
     * hashCode with it.
     */
    private fun updateCreatorInfo(comicLastInfo: ComicLastInfo) {
        comicLastInfo.creator?.creatorInfo?.creatorUin?.let {
            presenter.checkFans(it, hashCode())
        }
    }

    /**
     * Keeps the selected tab in step with the row's top. Recommend rows drive the tab bar's fade
     * and select tab 0 when there are recommendations. Other rows select tab 1 once their top is
     * above twice the tab height plus the creator row's height.
     */
    override fun onScrollItemClick(scrollItem: ScrollItem, view: View) {
        val top = view.top
        LogUtil.info(TAG, "onItemTopScrollChanged:${scrollItem} $top $tabLayoutHeight")
        if (scrollItem == ScrollItem.RECOMMEND) {
            val response = chapterRecommendResponse
            if (response == null || response.isEmpty()) {
                return
            }
            updateTabAlpha(top)
            if (tabLayout.selectIndex != 0) {
                tabLayout.selectTab(0)
            }
        } else {
            if (topics.isEmpty()) {
                return
            }
            val creatorViewHeight = creatorViewHeight
            LogUtil.debug(TAG, "onItemTopScrollChanged: creatorViewHeight = $creatorViewHeight")
            // Example: tab height 40 and creator height 120 give a cut-off of 200; top 150 selects
            // tab 1 and top 260 selects tab 0.
            if (top < tabLayoutHeight * 2 + creatorViewHeight) {
                if (tabLayout.selectIndex != 1) {
                    tabLayout.selectTab(1)
                }
            } else {
                if (tabLayout.selectIndex != 0) {
                    tabLayout.selectTab(0)
                }
            }
        }
    }

    /**
     * Example with tab height 40: top 30 gives opaque and visible; top 60 gives alpha (80 - 60) /
     * 40 = 0.5; top 80 or more hides it. While the app bar is still scrolling the first two cases
     * leave the tab bar as it is.
     */
    private fun updateTabAlpha(top: Int) {
        val threshold = tabLayoutHeight * 2
        if (top < tabLayoutHeight) {
            if (appBarScrolling) {
                return
            }
            tabLayout.alpha = 1f
            tabLayout.visibility = View.VISIBLE
        } else if (top < threshold) {
            if (appBarScrolling) {
                return
            }
            tabLayout.visibility = View.VISIBLE
            tabLayout.alpha = (threshold - top).toFloat() / tabLayoutHeight
        } else {
            tabLayout.visibility = View.INVISIBLE
        }
    }

    /**
     * The top bar's dismiss callback goes through onGameDismiss, which hides the panel.
     */
    private fun showTitleBar() {
        appBarLayout.visibility = View.VISIBLE
        topBar.visibility = View.VISIBLE
        topBar.setData(title ?: "", comicLastInfo) { onGameDismiss() }
    }

    private fun showSendButton() {
        sendView?.visibility = View.VISIBLE
    }

    /**
     * Posts a FollowRefreshEvent; while registered, this view receives it itself in
     * refreshRelationShipSuccessEvent.
     */
    override fun showNotice(uin: String, tabType: Int?) {
        try {
            EventBus.getDefault().post(FollowRefreshEvent(true, uin, tabType))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Marks the page as jumped and sets its context id before jumping. The trace id comes from the
     * item's report data, or is built locally with index "-1". It is written into the action
     * params before the jump, and the click is then reported with the 1-based position.
     */
    override fun onDynamicSubViewAction(view: View, data: DySubViewActionBase?, dataInfo: Any?, position: Int) {
        if (data?.action == null) return
        PageParamsUtil.setPageJumped(this, true)
        PageParamsUtil.setContextId(this, getReportContextId())
        val trace = BeaconReportUtil.getTraceId(data.report) ?: buildTraceId("-1")
        data.action?.params?.traceId = trace
        PubJumpType.startToJump(context as Activity, data, getFromId("recommend"), "recommend")
        BeaconReportUtil.reportClick(
            ReportBuilder()
                .withPageInfo(this)
                .withEventType("recommend")
                .withViewAction(data.action)
                .withCount(position + 1)
                .withData(dataInfo)
                .withExts(chapterId)
        )
    }

    /**
     * Example: buildTraceId("-1") → "<sessionId>_LastChapterTopicPage_-1_-1". The value is also
     * kept in traceId.
     */
    private fun buildTraceId(index: String): String {
        val trace = sessionId + "_" + pageName + "_-1_" + index
        traceId = trace
        return trace
    }

    /**
     * A null rank drops the month-ticket row on the rebuild.
     */
    override fun showTicketRank(p: MonthTicketUserRankInfo?) {
        monthTicketRankInfo = p
        refreshAllItems()
    }

    /**
     * Clears the rank so the rebuild leaves out the month-ticket row.
     */
    override fun onTicketError(errorMsg: String) {
        monthTicketRankInfo = null
        refreshAllItems()
    }

    /**
     * Reports the push banner module only on the first exposure of this instance.
     */
    override fun onExposure() {
        if (!pushBannerReported) {
            pushBannerReported = true
            BeaconReportUtil.reportPageMod(
                ReportBuilder()
                    .withPageInfo(this)
                    .withEventType("push_banner")
            )
        }
    }

    /**
     * The click is reported against the hosting context, so the context must be a ReportTarget.
     * The notification settings open only when the context is an Activity.
     */
    override fun onRetry() {
        BeaconReportUtil.reportPageClick(
            ReportBuilder()
                .withPageInfo(context as ReportTarget)
                .withEventType("push_banner")
                .withCategory("push_banner_read")
        )
        if (context is Activity) {
            NotificationHelper.openNotificationSettings(context as Activity, 5)
        }
    }

    /**
     * Fire-and-forget: the outcome comes back through viewModel.giftResult into onCardGameResult.
     */
    override fun onCardGameGiftClick(viewAction: ViewAction, cardGame: ComicCardGameGift, modId: String) {
        viewModel.sendCardGameGift(viewAction, comicId ?: "", 2, reportPageId, modId)
    }

    override fun setReportContextId(contextId: String?) {
        PageParamsUtil.setContextId(this, contextId)
    }

    override fun getIReport(): ReportTarget? {
        return this
    }

    /**
     * The values are joined with "_" into one key, the same way addAlreadyReportId builds it, so a
     * report is skipped once that exact key has been added.
     */
    override fun checkIsNeedReport(vararg values: String): Boolean {
        return PageParamsUtil.isNotAlreadyReported(this, StringUtils.joinWithSeparator(values, "_"))
    }

    /**
     * Example: "refer=LastChapterTopicPage&context_id=123" when a context id is set, otherwise
     * just "refer=LastChapterTopicPage". showRecommend sets the context id to comicId.
     */
    override fun getReportUrlParams(): String {
        val string = "refer=" + reportPageId
        return if (!TextUtils.isEmpty(getReportContextId())) {
            string + "&context_id=" + getReportContextId()
        } else {
            string
        }
    }

    override val reportPageId: String get() {
        return pageName
    }

    override fun getReportContextId(): String? {
        return PageParamsUtil.getContextId(this)
    }

    override fun getFromId(modId: String?): String {
        return BeaconReportUtil.joinPageMod(reportPageId, modId)
    }

    override val reportPageRefer: String get() {
        return PageParamsUtil.getPrePageId(this)
    }

    /**
     * Valid only after observeViewModel has assigned the lateinit store.
     */
    override fun getViewModelStore(): ViewModelStore {
        return mViewModelStore
    }

    override fun getLifecycle(): Lifecycle {
        return lifecycleRegistry
    }

    override fun getTagId(): String {
        return tagId ?: ""
    }

    override fun getComic(): Comic? {
        return comic
    }

    /**
     * Returns the pageOpened flag passed to the last showRecommend, true before the first call.
     */
    override fun isCardGameShown(): Boolean {
        return isPageOpened
    }

    /**
     * Moving to RESUMED on attach is what lets the giftResult observer receive values; detaching
     * moves it back to a paused state.
     */
    override fun onAttachedToWindow() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        super.onDetachedFromWindow()
    }

    override fun getChapterId(): String {
        return chapterId ?: ""
    }

    override fun onCopied(uin: String) {
        ToastHelper.showErrorToast("操作失败，请重试")
    }

    override fun onSent(uin: String) {
    }

    override fun onPicked(uin: String) {
    }

    /**
     * isJapan becomes true only when the comic's isJapan equals "2". A null comic gives false and
     * clears comicId, tagId and title.
     */
    fun setInitInfo(comic: Comic?) {
        this.comic = comic
        this.comicId = comic?.comicId
        this.tagId = comic?.tagId
        this.title = comic?.title
        this.isJapan = comic?.isJapan.equals("2")
    }

    /**
     * Pushes an ItemInfo payload tagged 100 with the clicked button's hashCode to the visible rows
     * so the matching follow button can update.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshRelationShipSuccessEvent(data: FollowRefreshEvent) {
        notifyVisibleItemsChanged(ItemInfo(100, data.clickBtnHashCode.toString()))
    }

    /**
     * A follow tap needs login (otherwise opens login) and then follow permission (otherwise shows
     * the dialog). A null button hash is sent as 0.
     */
    override fun getAuthorFollowClickListener(): ComicAuthor.AuthorFollowListener {
        return object : ComicAuthor.AuthorFollowListener {
            override fun onFollowClick(uin: String?, clickBtnHashCode: Int?){
                if (LoginManager.isLoggedIn()) {
                    if (PublishPermissionManager.canFollow()) {
                        followPresenter?.follow(uin, clickBtnHashCode ?: 0, 1)
                    } else {
                        PublishPermissionManager.showPermissionDialog()
                    }
                } else {
                    JumpHelper.openLogin(context)
                }
            }
        }
    }

    /**
     * Reports through the target stored by showRecommend or hideRecommend, and does nothing while
     * that target is null.
     */
    fun reportModule(modType: String) {
        iReport?.let {
            BeaconReportUtil.reportPageMod(
                ReportBuilder()
                    .withPageInfo(it)
                    .withEventType(modType)
            )
        }

    }

    /**
     * Destroys ads, drops page tracking and unregisters, then runs the queued tasks. The list is
     * cleared afterwards, so a second call runs none of them again.
     */
    fun onDestroyView() {
        gdtManager.destroyAll()
        LogUtil.info(TAG, "onDestroy: ")
        PageTracker.removeContext(this)
        releaseResources()
        for (onDestroyTask in onDestroyTasks) {
            onDestroyTask.invoke()
        }
        onDestroyTasks.clear()
    }

    /**
     * Clears topics so a later rebuild shows none, and replaces the list with the error-state
     * item.
     */
    override fun getTopicListError() {
        topics.clear()
        submitLoadState(ComicLastLoadState.ERROR)
    }

    /**
     * Replaces the topic list rather than appending to it, then rebuilds.
     */
    override fun showTicketTopics(topicList: List<Topic>) {
        this.topics.clear()
        this.topics.addAll(topicList)
        refreshAllItems()
    }

    /**
     * Both this and onPageReady open the tag page; they differ only in the reported button id
     * ("more" versus "list").
     */
    override fun onLoadStart() {
        openTagPage()
        BeaconReportUtil.reportPageClick(
            ReportBuilder()
                .withPageInfo(this)
                .withEventType("topic")
                .withButtonId("more")
                .withExts(chapterId)
        )
    }

    override fun onPageReady() {
        openTagPage()
        BeaconReportUtil.reportPageClick(
            ReportBuilder()
                .withPageInfo(this)
                .withEventType("topic")
                .withButtonId("list")
                .withExts(chapterId)
        )
    }

    /**
     * Clears exposeEnabled, so rebuilds leave out the GDT item until the next showRecommend.
     * Report failures are only printed.
     */
    override fun onBottomReached() {
        exposeEnabled = false
        try {
            BeaconReportUtil.reportPageClick(
                ReportBuilder()
                    .withPageInfo(this)
                    .withEventType("expose")
                    .withButtonId("close")
                    .withExts(chapterId)
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Replaces the list with a single loading row and hides the send control until showLastComic
     * shows it again.
     */
    private fun showLoading() {
        sendView?.visibility = View.GONE
        submitLoadState(ComicLastLoadState.LOADING)
    }

    /**
     * Submits a one-item list, so every content row is dropped until the next refreshAllItems.
     */
    private fun submitLoadState(state: ComicLastLoadState) {
        val recommendStateData = ComicLastStateData(state)
        adapter.submitList(mutableListOf<ListItem>().apply { add(recommendStateData) })
    }

    /**
     * Does nothing without a network connection. Otherwise it sets cardGameLoading so that
     * returning to this page reloads chapter info, reports the click and jumps to the entrance
     * action.
     */
    override fun onCardGameEntranceClick(viewAction: ViewAction, info: CardGameEntrance, modId: String) {
        if (!NetworkStateManager.getInstance().isConnected) {
            ToastHelper.showNoticeToast(FrameworkApplication.getInstance().getString(StringResourceIds.no_network_please_check))
            return
        }
        cardGameLoading = true
        val builder = ReportBuilder()
            .withPageInfo(this)
            .withEventType("read_card_ticket")
            .withCount(1)
            .withViewAction(info.action)

        BeaconReportUtil.reportClick(builder)
        val activity = context as Activity
        val jumpAction = DynamicChildView.toJumpAction(info.action)
        PubJumpType.startToJump(activity, jumpAction, null, null, "")
    }

    /**
     * Must run before any viewModel access, because the lazy view model reads mViewModelStore.
     */
    private fun observeViewModel() {
        mViewModelStore = ViewModelStore()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        viewModel.giftResult.observe(this) { onCardGameResult(it) }
    }

    /**
     * On success, follows the gift's jump action if any, removes the gift from the chapter info
     * and rebuilds, then sets cardGameLoading so the next onResume reloads chapter info. Errors
     * show the message, or a default text when it is null, and other statuses are ignored.
     */
    private fun onCardGameResult(resource: Resource<*>) {
        when (resource.status) {
            Status.ERROR -> ToastHelper.showNoticeToast(resource.message ?: "领取失败")
            Status.SUCCESS -> {
                (resource.data as CardGameGfit?)?.let {
                    it.action?.let { action ->
                        val activity = context as Activity
                        val fromId = iReport?.getFromId("read_free_card_ticket")
                        val jumpAction = DynamicChildView.toJumpAction(action)
                        PubJumpType.startToJump(activity, jumpAction, "read_free_card_ticket", fromId, "")
                    }
                }
                comicLastInfo?.cleanCardGameGift()
                refreshAllItems()
                cardGameLoading = true
            }
            else -> {
            }
        }
    }

    /**
     * The result comes from getLocalVisibleRect, which returns true when any part of the view is
     * visible. The rect passed in is overwritten by that call.
     */
    private fun isViewVisible(context: Context, view: View): Boolean {
        val size = Point()
        (context as Activity).windowManager.defaultDisplay.getSize(size)
        val screenHeight = size.y
        val screenWidth = size.x
        val screenRect = Rect(0, 0, screenWidth, screenHeight)
        val location = IntArray(2)
        view.getLocationInWindow(location)
        return view.getLocalVisibleRect(screenRect)
    }

    /**
     * Pairs the index-th child of the scroll view's first LinearLayout with the index-th entry of
     * the recommendation list. Each visible entry that has report data is reported once per
     * comicId key, with a 1-based count.
     */
    override fun bindRecommendScrollView(rvScrollView: ComicLastRecommendScrollView) {
        val visibleCalculatorList = ArrayList<DySubViewActionBase>()
        val childView = rvScrollView.getChildAt(0) as LinearLayout
        val childCount = childView.childCount
        for (index in 0 until childCount) {
            val item: DySubViewActionBase? = chapterRecommendResponse?.list?.get(index)
            if (item?.report != null) {  // 对于需要上报的item，过滤已经上报过的
                if (checkIsNeedReport(item.action?.params?.comicId ?: "")) {
                    val itemChildView = (rvScrollView.getChildAt(0) as LinearLayout).getChildAt(index)
                    if (itemChildView.getLocalVisibleRect(Rect())
                        && item.report != null
                    ) {
                        visibleCalculatorList.add(item)
                        addAlreadyReportId(item.action?.params?.comicId ?: "")
                        BeaconReportUtil.reportView(
                            ReportBuilder()
                                .withPageInfo(this)
                                .withEventType("recommend")
                                .withViewAction(item.action)
                                .withCount(index + 1)
                                .withData(item.report)
                                .withExts(chapterId)
                        )
                    }
                }
            }
        }
    }

    /*
     * ========================================日志上报部分========================================
     */

    override fun addAlreadyReportId(vararg values: String) {
        // Joins the values with "_" so the key matches what checkIsNeedReport looks up.
        PageParamsUtil.addAlreadyReportId(this, StringUtils.joinWithSeparator(values, "_"))
    }

    /**
     * Each module is reported at most once per key, and only when its view is at least partly
     * visible. An unknown key is logged, and it is still marked as reported.
     */
    override fun onCommonModuleView(modView: View, mod: String, vararg dynamic: String) {
        if (checkIsNeedReport(mod)) {
            if (isViewVisible(context, modView)) {
                addAlreadyReportId(mod)
                when (mod) {
                    "read_card_ticket" -> {
                        val viewAction: ViewAction? = comicLastInfo?.getCardGameEntrance()?.action
                        BeaconReportUtil.reportView(
                            ReportBuilder()
                                .withPageInfo(this)
                                .withEventType("read_card_ticket")
                                .withCount(1)
                                .withViewAction(viewAction)
                        )
                    }
                    "read_free_card_ticket" -> {
                        BeaconReportUtil.reportPageMod(
                            ReportBuilder()
                                .withPageInfo(this)
                                .withEventType("read_free_card_ticket")
                                .withExts(*dynamic)
                        )
                    }
                    "ac" -> {
                        BeaconReportUtil.reportView(
                            ReportBuilder()
                                .withPageInfo(this)
                                .withEventType("ac")
                                .withViewAction(ad?.action)
                                .withCount(1)
                                .withData(ad?.report)
                                .withExts(chapterId)
                        )
                    }
                    "single_recommend" -> {
                        // A null single-recommend comicId becomes the string "null" here.
                        val id: String = cyreVik?.comicId.toString()
                        val params = ActionParams(comicId = id)
                        val viewAction = ViewAction("comic/preview", params)
                        BeaconReportUtil.reportView(
                            ReportBuilder()
                                .withPageInfo(this)
                                .withEventType("single_recommend")
                                .withViewAction(viewAction)
                        )
                    }
                    "monthTicket" -> {
                        BeaconReportUtil.reportPageMod(
                            ReportBuilder()
                                .withPageInfo(this)
                                .withEventType("monthTicket")
                                .withExts(chapterId)
                        )
                    }
                    "recommend" -> {
                        BeaconReportUtil.reportPageMod(
                            ReportBuilder()
                                .withPageInfo(this)
                                .withEventType("recommend")
                                .withExts(chapterId)
                        )
                    }
                    else -> {
                        LogsManager.error(TAG, "onCommonModuleView: unknown mod $mod")
                    }
                }
            }
        }
    }

    /**
     * Always jumps when an action is given; the "ac" click report is sent only when chapter info
     * carried an ad.
     */
    override fun handleViewAction(view: View, viewAction: ViewAction?) {
        if (viewAction == null) {
            return
        }
        PubJumpType.startToJump(context as Activity, viewAction, getFromId("ac"), "ac")

        if (ad != null) {
            BeaconReportUtil.reportClick(
                ReportBuilder()
                    .withPageInfo(this)
                    .withEventType("ac")
                    .withViewAction(ad?.action)
                    .withCount(1)
                    .withData(ad?.report)
                    .withExts(chapterId)
            )
        }
    }

    val isNotHidden: Boolean
        get() = !hidden

    /**
     * Resets the per-showing flags, registers for events and slides in. Chapter info reloads only
     * when the chapter id changed, while recommendations are always requested again. It then
     * re-reports exposures after layout, expands the app bar, shows the user's avatar if one
     * exists and scrolls to the top after 100 ms.
     */
    fun showRecommend(target: ReportTarget?, chapterId: String?, ticketVoted: Int, pageOpened: Boolean) {
        exposeEnabled = true
        hidden = false
        recommendScrolled = false
        registerEventBus()
        isPageOpened = pageOpened
        iReport = target
        visibility = View.VISIBLE
        showAnimator?.start()
        // Reopening on the same chapter keeps the current list instead of showing the loading row.
        if (chapterId != this.chapterId) {
            setChapterId(chapterId, ticketVoted)
        }
        requestChapterRecommend()
        NavigationBarUtils.exitFullScreenLayout(context as Activity)
        refreshReport()
        appBarLayout.setExpanded(true, false)
        LastPageHelper.onShow()
        if (!TextUtils.isEmpty(LoginManager.getAvatarUrl())) {
            ImageLoader2.getInstance().loadImage(context, LoginManager.getAvatarUrl(), hostImage)
            hostImage?.visibility = View.VISIBLE
        } else {
            hostImage?.visibility = View.GONE
        }
        PageTracker.pageIn(this, false)
        setReportContextId(comicId)
        // Posted with a delay so the scroll applies after the new list and the layout settle.
        recyclerView?.postDelayed({ recyclerView?.scrollToPosition(0) }, 100)
    }

    /**
     * Slides out and restores the full-screen layout. It unregisters from events before calling
     * the hide listener, then stores the report target, pauses ads and records page-out.
     */
    fun hideRecommend(target: ReportTarget?, isInvokeListener: Boolean = true){
        hidden = true
        hideAnimator?.start()
        NavigationBarUtils.setFullScreenLayout(context as Activity)
        releaseResources()
        if (isInvokeListener) {
            onHideListener()
        }
        iReport = target
        gdtManager.pauseAll()
        PageTracker.pageOut(this)
    }

    /**
     * The result is stored even when the panel is hidden. On success the "recommend" module is
     * reported with the response's report data and the list is rebuilt; on failure recommendations
     * are cleared but no rebuild happens.
     */
    private fun requestChapterRecommend() {
        presenter.getChapterRecommend(comicId ?: "", object : ResponseCallback<ChapterRecommendResponse> {
            override fun onFailed(response: Response<ChapterRecommendResponse>?, e: Throwable?) {
                chapterRecommendResponse = null
                LogsManager.error(TAG, "getChapterRecommend: comicId=$comicId ${e?.stackTraceToString()}")
            }

            override fun onSuccess(response: Response<ChapterRecommendResponse>) {
                chapterRecommendResponse = response.data
                BeaconReportUtil.reportPageMod(
                    ReportBuilder().withPageInfo(this@ComicLastRecommendView)
                        .withEventType("recommend")
                        .withData(chapterRecommendResponse?.report)
                )
                refreshAllItems()
            }
        })
    }

    /**
     * Order: header, card-game gift or entrance, month ticket, single recommend, ad,
     * recommendations, GDT item, creator, topic header, topics and footer. The section indexes
     * used by scrollToTab and onScrollItemClick depend on this order.
     */
    fun refreshAllItems() {
        val items = mutableListOf<ListItem>()
        val info = comicLastInfo
        if (info != null) {
            items.add(ComicLastData(info))
            // A gift takes priority; the entrance is shown only when there is no gift.
            if (info.hasCardGameGift()) {
                info.getCardGameGift()?.let { items.add(it) }
            } else if (info.hasCardGameEntrance()) {
                info.getCardGameEntrance()?.let { items.add(it) }
            }
            monthTicketRankInfo?.let { items.add(it) }
            cyreVik?.let { items.add(it) }
            info.ad?.let {
                items.add(ComicLastADData(it))
            }
            addRecommendItems(items)
            // The GDT item needs exposeEnabled plus a non-empty comicId and chapterId.
            // onBottomReached (the ad closed) clears the flag, so the ad stays out until showRecommend sets it
            // again.
            if (exposeEnabled) gdtAd?.let {
                if (!(comicId.isNullOrEmpty() || chapterId.isNullOrEmpty())) {
                    val gdtItem = ComicGDTADItem(it).apply {
                        detailId = DetailId(comicId, chapterId)
                    }
                    items.add(gdtItem)
                }
            }

            info.creator?.let {
                items.add(it)
            }
            items.add(ComicLastTopicHeaderData(info))
        }
        // Gives each topic its 0-based position within the topic section, e.g. three topics get 0,
        // 1, 2.
        topics.forEachIndexed { index, topic ->
            topic.localIndex = index
        }
        items.addAll(topics)
        // The footer always exists, even with no chapter info, and receives the server topic count
        // (0 when unknown) and the loaded count.
        items.add(ComicLastTopicFooterData(comicLastInfo?.topicCount ?: 0L, topics.size.toLong()))
        // Re-reports exposures once the adapter has applied the new list.
        adapter.submitListWithCallback(items){
            refreshReport()
        }

    }

    /**
     * Recommendations whose view.comicId matches the single recommend's comicId are taken out and
     * re-added at the end. If several match, only the last one is kept. When cyreVik is
     * null the comparison is against the string "null".
     */
    private fun addRecommendItems(items: MutableList<ListItem>) {
        val response = chapterRecommendResponse ?: return
        val recommendList = response.list
        if (recommendList.isNullOrEmpty()) return

        // 与当前漫画相同的推荐放到最后
        val newRecommendList = ArrayList<DySubViewActionBase>()
        var currentRecommend: DySubViewActionBase? = null
        for (item in recommendList) {
            if (item.view?.comicId == cyreVik?.comicId.toString()) {
                currentRecommend = item
            } else {
                newRecommendList.add(item)
            }
        }
        if (currentRecommend != null) {
            newRecommendList.add(currentRecommend)
        }
        // The bookshelf style emits a title row and one row per recommendation with its local
        // index; any other style packs the whole list into a single default row.
        if (response.isBookShelfRecommendStyle()) {
            items.add(ComicLastRecommendTitle())
            newRecommendList.forEachIndexed { index, action ->
                val data = ComicLastRecommendData(action).also {
                    it.localIndex = index
                }
                items.add(data)
            }
        } else {
            val defaultData = ComicLastRecommendDefaultData(newRecommendList)
            items.add(defaultData)
        }
    }

    /**
     * One-shot: the listener removes itself after the first global layout, so each call yields
     * exactly one REPORT pass.
     */
    private fun refreshReport(){
        recyclerView?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                notifyVisibleItemsChanged(Payload.REPORT)
                recyclerView?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
            }
        })
    }

    /**
     * Position 0 is always skipped and the start is clamped to at least 1. The second argument is
     * the last visible index, clamped to at least the start. Example: first -1, last 5 →
     * notifyItemRangeChanged(1, 5, payload); first 3, last 2 → (3, 3, payload).
     */
    private fun notifyVisibleItemsChanged(payload: Any?) {
        val firstIndex = StaggeredGridLayoutHelper.getFirstVisiblePosition(layoutManager)
        val lastIndex = StaggeredGridLayoutHelper.getLastVisiblePosition(layoutManager)
        val startFirst = if (firstIndex <= 0) 1 else firstIndex
        val lastCount = if (lastIndex < startFirst) startFirst else lastIndex
        adapter.notifyItemRangeChanged(startFirst, lastCount, payload)
    }

    /**
     * The old topics are dropped and the loading row is shown before chapter info for the new
     * chapter is requested.
     */
    fun setChapterId(chapterId: String?, ticketVoted: Int) {
        updateChapterId(chapterId, ticketVoted)
        topics.clear()
        showLoading()
        presenter.loadComicLastInfo(comicId, isJapan ?: false)
    }

    /**
     * Only stores the chapter id; ticketVoted is not used here.
     */
    private fun updateChapterId(chapterId: String?, ticketVoted: Int) {
        this.chapterId = chapterId
    }

    /**
     * Each data class maps to exactly one delegate, so every type refreshAllItems or
     * submitLoadState emits must be registered here before the adapter is attached.
     */
    private fun initDelegates() {
        adapter.register(ComicLastStateData::class.java, ComicLastStateDelegate(this))
        adapter.register(ComicCardGameGift::class.java, CardGameDelegate2(this))
        adapter.register(CardGameEntrance::class.java, CardGameEntranceDelegate(this))
        adapter.register(ComicLastData::class.java, ComicLastHeaderDelegate(this, this, this))
        adapter.register(MonthTicketUserRankInfo::class.java, MonthTicketDelegate(this, this, this))
        adapter.register(ComicLastADData::class.java, ComicLastADDelegate(this, this))
        adapter.register(ComicLastRecommendDefaultData::class.java, ComicLastRecommendDefaultDelegate(this))
        adapter.register(ComicLastRecommendTitle::class.java, ComicLastRecommendTitleDelegate(this))
        adapter.register(ComicLastRecommendData::class.java, ComicLastRecommendDelegate(this, this))
        adapter.register(ComicGDTADItem::class.java, ComicLastGDTADDelegate(gdtManager, this, this))
        adapter.register(CreatorInfData::class.java, ComicLastCreatorDelegate(this, this))
        adapter.register(ComicLastTopicHeaderData::class.java, ComicLastTopicHeaderDelegate(this))
        adapter.register(
            Topic::class.java,
            RecommendTopicDelegate(
                this,
                "topic",
                praiseCallback = { topic, isCommentList, tabType -> jumpToTopic(topic, isCommentList, tabType) }
            )
        )
        adapter.register(ComicLastTopicFooterData::class.java, ComicLastTopicFooterDelegate(this))
        adapter.register(PicDetail.CyreVik::class.java, CyreVikDelegate(this, this))
    }

    /**
     * Remembers a successful month-ticket vote; the next CLOSE result reloads the rank and clears
     * the flag, so one vote triggers one reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun asyncCallbackKeepAlive(keepAliveEvent: HybridKeepAliveEvent) {
        if (keepAliveEvent.event.type == HybrideRxEvent.Type.COMIC_MONTH_TICKET_VOTE
            && keepAliveEvent.event.result == HybrideRxEvent.Result.SUCCESS
        ) {
            // 月票投票成功事件，记录状态
            monthTicketVoted = true
        }
        if (keepAliveEvent.event.result == HybrideRxEvent.Result.CLOSE && monthTicketVoted) {
            monthTicketVoted = false
            presenter.loadMonthTicketRank(comicId, isJapan ?: false, isPageOpened)
        }
    }

    /**
     * State 0 shows or hides the avatar depending on whether a URL exists; state 1 hides it. Any
     * other state causes no reload, and the reload of recommendations and chapter info happens
     * only while the panel is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun login(event: LoginEvent) {
        var needRefresh = true
        when (event.state) {
            0 -> {
                if (!TextUtils.isEmpty(LoginManager.getAvatarUrl())) {
                    ImageLoader2.getInstance().loadImage(context, LoginManager.getAvatarUrl(), hostImage)
                    hostImage?.visibility = View.VISIBLE
                } else {
                    hostImage?.visibility = View.GONE
                }
            }
            1 -> {
                hostImage?.visibility = View.GONE
            }
            else -> {
                needRefresh = false
            }
        }
        if (needRefresh && isNotHidden) {
            requestChapterRecommend()
            presenter.loadComicLastInfo(comicId, isJapan ?: false)
        }
    }

    /**
     * With notifications enabled it refreshes row state and then either confirms an existing
     * favorite or adds the comic to the bookshelf. The add runs on the IO scheduler, with its
     * result handled on the main thread. Without a comic it stops after the refresh.
     */
    fun onOpenNotificationSettingResult(enable: Boolean) {
        LogUtil.info(TAG, "===> onOpenNotificationSettingResult enable=$enable ")
        if (enable) {
            notifyRefreshState()
            val comic = comic?: return
            val favorites = ComicHistoryFacade.getFavoriteIds()
            if (favorites.contains(comic.id)){
                ToastHelper.showDefaultToast("订阅成功，有更新时通知大大")
            } else {
                BookshelfCollectModel().addCollection(comicId, 1, 0, 0, 0, 0, 0L)
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(
                            { response ->
                                onAddCollectionResponse(response)
                            },
                            {
                                onAddCollectionFailed(it)
                            }
                        )
            }
        } else {
            ToastHelper.showErrorToast("订阅失败，大大没有开启系统通知权限哦")
        }
    }

    /**
     * Only type 1 events are passed on, as an ItemInfo payload tagged 200 with the label, type and
     * extra count (0 when null).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshPraiseRefreshEvent(data: TypedContentInfo) {
        if (data.type == 1) {
            notifyVisibleItemsChanged(ItemInfo(200, data.label, data.type, data.extraCount ?: 0))
        }
    }


    /**
     * Without a tag id it opens the simple tag page by comic id alone; otherwise it passes both
     * ids.
     */
    private fun openTagPage(){

        if (TextUtils.isEmpty(tagId)) {
            JumpHelper.openTagDetailSimple(context as Activity, comicId)
        } else {
            JumpHelper.openTagDetail(context as Activity, tagId, comicId)
        }
    }

    companion object {
        private const val TAG = "ComicLastRecommendView"
    }
}
