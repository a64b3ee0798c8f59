/*
 * Shows the detail page for the novel named by the "novel_id" extra. On creation it asks the
 * detail presenter for the novel's detail and, when the user is logged in, for the reading record,
 * then hands the results to a list adapter. Presenter callbacks fill shared fields such as
 * novelData, lastChapterId, lastReadNo, userGrade and isRequesting, and the click, menu and share
 * handlers read those fields later. Scrolling the list swaps the action-bar background and
 * animates the title in or out. The collected flag is checked against NovelCollectionStore on
 * resume, and EventBus score and praise events are received between registerEventBus in
 * onNewCreate and unregisterEventBus in onDestroy.
 */
package com.qq.ac.android.readengine.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.bean.ShareActivities
import com.qq.ac.android.readengine.bean.NovelHistory
import com.qq.ac.android.readengine.bean.response.NovelData
import com.qq.ac.android.readengine.bean.response.NovelDetailResponse
import com.qq.ac.android.readengine.bean.response.NovelSameSeries
import com.qq.ac.android.readengine.bean.response.NovelTopic
import com.qq.ac.android.readengine.bean.response.NovelUserRecordResponse
import com.qq.ac.android.readengine.ui.adapter.NovelDetailAdapter
import com.qq.ac.android.utils.AppPreferences
import com.qq.ac.android.utils.JsonUtils
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.utils.ScreenNotchUtils
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.ScorePopupWindow
import com.qq.ac.android.view.PageStateView
import com.qq.ac.android.view.ShareBtnView
import com.qq.ac.android.view.activity.BaseActionBarActivity
import com.qq.ac.export.ILoginService
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor
import app.storage.JumpActions
import app.storage.LocalCache
import com.qq.ac.android.eventbus.event.ScoreSuccessEvent
import app.event3.TypedContentInfo
import app.novel.presenter.NovelDetailPresenter
import app.novel.presenter.NovelSubscribePresenter
import app.novel.view.NovelCollectCallback
import app.novel.view.NovelDetailView
import app.novel.view.DalmeRiaControls
import app.novel.view.NovelTopicView
import app.listener.DependenceHolder
import reader.ReaderActions
import novel.NovelCollectionStore
import novel.NovelHistoryFacade
import toast.ToastHelper
import resource.AnimRes
import app.resource.ids.LayoutRes2
import app.resource.ids.ReadEngineString
import app.resource.ids.ViewIds
import locator.ServiceLocator
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements several view and listener interfaces, so the presenters, adapter, share panel and
 * page-state view all call back into this one activity and its shared fields.
 */
class NovelDetailActivity : BaseActionBarActivity(), NovelDetailView, DalmeRiaControls,
    View.OnClickListener, ShareBtnView.ShareListener, NovelTopicView, PageStateView.PageStateListener2,
    NovelCollectCallback {

    /**
     * Views are looked up lazily on first access, so none of them may be touched before
     * setContentView runs in onNewCreate.
     */
    val recyclerView: RecyclerView by lazy { findViewById<RecyclerView>(ViewIds.recycler) }
    private val backView: View by lazy { findViewById<View>(ViewIds.actionbar_back) }
    private val shareView: View by lazy { findViewById<View>(ViewIds.actionbar_share) }
    private val comicEntryView: View by lazy { findViewById<View>(ViewIds.actionbar_comic) }
    private val comicTipsView: View by lazy { findViewById<View>(ViewIds.novel_comic_tips) }
    private val comicTipsText: TextView by lazy { findViewById<TextView>(ViewIds.novel_comic_tv) }
    private val comicTipsIcon: ImageView by lazy { findViewById<ImageView>(ViewIds.novel_comic_icon) }
    private val shareBtnView: ShareBtnView by lazy { findViewById<ShareBtnView>(ViewIds.view_share) }
    private val titleText: TextView by lazy { findViewById<TextView>(ViewIds.actionbar_title) }
    private val actionbarFrame: View by lazy { findViewById<View>(ViewIds.actionbar_frame) }
    private val pageStateView: PageStateView by lazy { findViewById<PageStateView>(ViewIds.page_state) }

    /**
     * The adapter exists before the layout does and holds novelData, collected, collectCount and
     * commentCount, which the callbacks below change directly before they refresh rows.
     */
    private val adapter = NovelDetailAdapter(this, this, this)
    private val detailPresenter = NovelDetailPresenter(this)
    private val collectPresenter = NovelSubscribePresenter(this)
    /**
     * Read from the intent in onNewCreate, which finishes the activity when the id is null or
     * empty; the later uses of novelId!! depend on that check.
     */
    private var novelId: String? = null
    private var traceId: String? = null
    private var fromId: String? = null
    private var novelTitle: String? = null
    /**
     * lastChapterId and lastReadNo are filled by onRecordLoaded and serve as the fallback chapter
     * in onMenuHidden when no local history exists.
     */
    private var lastChapterId: String? = null
    private var lastReadNo: Int? = null
    /**
     * Comes from the reading record or a ScoreSuccessEvent; onFontSizeChanged shows the reward
     * dialog only when it is above 0.
     */
    private var userGrade: Int = 0
    private var novelData: NovelData? = null

    private var layoutManager: LinearLayoutManager? = null
    /**
     * Scroll offset in pixels past which the action-bar title is shown, for example 600 px at
     * density 3.
     */
    private val scrollThreshold = ScreenUtils.dpToPx(200f)
    /**
     * Passed to openTab in goToLogin and compared in onActivityResult, which reloads the user
     * record after a successful login.
     */
    private val requestCodeLogin = 2

    private var titleInAnimation: Animation? = null
    private var titleOutAnimation: Animation? = null
    /**
     * Set when the in-animation starts and cleared when the out-animation starts, so it tracks
     * whether the title is shown and keeps either animation from restarting on every scroll event.
     */
    private var isTitleAnimating = false

    private var handler: Handler? = null
    /**
     * Set by onDetailError and cleared by requestDetail, so the delayed checkEmptyAndLoad does not
     * cover an error page with the loading state.
     */
    private var hasLoadError = false
    /**
     * Blocks onMenuHidden from sending a second collect or status request until one of the collect
     * callbacks clears it.
     */
    private var isRequesting = false
    private var rewardHelper: ScorePopupWindow? = null

    /**
     * Reads DependenceHolder.dependence again on every access instead of caching it.
     */
    private val novelServiceInstance: ReaderActions
        get() = DependenceHolder.dependence

    /**
     * Runs adjustComicTipsPosition after a layout pass, when comicEntryView has real bounds;
     * adjustComicTipsPosition then removes the listener, so it fires once.
     */
    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        adjustComicTipsPosition()
    }

    /**
     * Places the tip so that a point 85dp in from its left edge sits under the middle of the entry
     * view. Example: left 900, width 120 and 85dp = 255 px give leftMargin 900 + 60 - 255 = 705.
     */
    private fun adjustComicTipsPosition() {
        val params = comicTipsView.layoutParams as RelativeLayout.LayoutParams
        params.leftMargin = (comicEntryView.left + comicEntryView.width / 2 - ScreenUtils.dpToPx(85f))
        LogUtil.debug("ComicNovelTips", "mRlNovelBtn!!.left = ${comicEntryView.left} " +
                "mRlNovelBtn!!.width = ${comicEntryView.width} " +
                "ScreenUtils.dip2px(85f) = ${ScreenUtils.dpToPx(85f)}")

        comicTipsView.visibility = View.VISIBLE
        comicTipsView.layoutParams = params
        comicTipsText.text = "\u540c\u540d\u6f2b\u753b\u4f20\u9001\u95e8"
        // Once stored, showComicTipsIfNeeded no longer attaches the layout listener, so the tip is
        // shown once per install.
        AppPreferences.putPreference("NOVEL_COMIC_TIPS_SHOW", true)
        removeComicTipsListener()
    }

    private fun hideComicTips() {
        comicTipsView.visibility = View.GONE
    }

    /**
     * Opens the first same-series item when the list is present; the tip is hidden in every case.
     */
    private fun onComicEntryClick() {
        if (novelData != null && novelData?.sameSeries != null) {
            val item = novelData?.sameSeries?.get(0)
            openSameSeries(item)
        }
        hideComicTips()
    }

    /**
     * Runs 600 ms after creation, and only shows the loading state if no detail has arrived and no
     * error was reported. A fast load therefore never shows the loading state.
     */
    private fun checkEmptyAndLoad() {
        if (adapter.novelData == null && !hasLoadError) {
            showLoading()
        }
    }

    /**
     * Items of type "2" go to openPayPage with their id and lastVid; any other type, including a
     * null item, passes the id to showToast.
     */
    private fun openSameSeries(item: NovelSameSeries?) {
        if (item?.type == "2") {
            DependenceHolder.dependence.openPayPage(
                this,
                item.id,
                item.lastVid,
                resources.getString(ReadEngineString.PdElsePage),
                getFromId("")
            )
        } else {
            DependenceHolder.dependence.showToast(this, item?.id, 0)
        }
    }

    /**
     * Returns early when the same-series list is null or empty. The entry view is shown when the
     * first item is non-null, and the layout listener is attached only while the tip preference is
     * still false.
     */
    private fun showComicTipsIfNeeded() {
        val sameSeries = novelData?.sameSeries ?: return
        if (sameSeries.size == 0) return
        val firstItem = sameSeries[0]
        if (firstItem != null) {
            comicEntryView.visibility = View.VISIBLE
        }
        if (!AppPreferences.getPreference("NOVEL_COMIC_TIPS_SHOW", false)) {
            comicEntryView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        }
    }

    private fun removeComicTipsListener() {
        // Newer APIs use removeOnGlobalLayoutListener; older ones use the deprecated name for the
        // same removal.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            comicEntryView.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        } else {
            comicEntryView.viewTreeObserver.removeGlobalOnLayoutListener(layoutListener)
        }
    }

    /**
     * Called from onBrightnessChanged; it applies the value as the icon's alpha and hides the tip.
     */
    private fun setComicNovelViewAlpha(alpha: Float) {
        LogUtil.debug("ComicDetailActivity", "setComicNovelViewAlpha alpha = $alpha")
        comicTipsIcon.alpha = alpha
        hideComicTips()
    }

    /**
     * Builds a new ScorePopupWindow on each call through createRewardHelper and anchors it on the
     * decor view; a null novelId is passed as an empty string.
     */
    private fun showRewardDialog() {
        val helper = createRewardHelper()
        val bookId = novelId ?: ""
        val anchor = window.decorView
        helper.showFor(bookId, 2, anchor, null)
    }

    private fun goToLogin() {
        getOrderService().openTab(activity, requestCodeLogin)
    }

    /**
     * A logged-out user is sent to login. Otherwise isChapterLocked chooses between the ticket
     * dialog and the progress dialog, which receives the given threshold.
     */
    private fun rewardNovel(desireGradeThreshold: Int) {
        if (isLoggedIn()) {
            if (!novelServiceInstance.isChapterLocked()) {
                novelServiceInstance.showTicketDialog(this@NovelDetailActivity)
            } else {
                novelServiceInstance.showProgressDialog(
                    activity,
                    novelId,
                    desireGradeThreshold,
                    1
                )
            }
        } else {
            goToLogin()
        }
    }

    private fun hideLoading() {
        pageStateView.hideAllStates()
    }

    private fun registerEventBus() {
        EventBus.getDefault().register(this)
    }

    private fun unregisterEventBus() {
        EventBus.getDefault().unregister(this)
    }

    private fun showLoading() {
        pageStateView.showLoading(true)
    }

    private fun showError() {
        pageStateView.showError(true)
    }

    /**
     * Also stores the title, which the scroll title, the action bar and onPageTurned read later.
     */
    private fun updateDetailUi() {
        adapter.novelData = novelData
        val detail = novelData?.detail
        adapter.pageSource = detail?.title
        novelTitle = detail?.title
    }

    private fun isLoggedIn(): Boolean {
        val service = ServiceLocator.get(ILoginService::class.java)
        return service.isLogin()
    }

    /**
     * Returns null when the adapter has no data or no detail. The page URL is a fixed prefix
     * followed by detail.novelId.
     */
    private fun buildShareInfo(): ShareActivities? {
        val data = adapter.novelData ?: return null
        val detail = data.detail ?: return null

        val share = ShareActivities()
        share.title = novelServiceInstance.getBookTitle(detail)
        share.content = detail.description
        share.pageurl = "https://share.novel.example/Novel/share/novel_id/" + detail.novelId
        share.imgurl = detail.pic
        return share
    }

    /**
     * Sets the text and visibility when the animation starts, so the title appears as the slide
     * begins, and marks the title as shown.
     */
    private fun createTitleInListener(): Animation.AnimationListener {
        return object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                titleText.text = novelTitle
                titleText.visibility = View.VISIBLE
                isTitleAnimating = true
            }

            override fun onAnimationEnd(animation: Animation?) {}
            override fun onAnimationRepeat(animation: Animation?) {}
        }
    }

    /**
     * Clears the shown flag as soon as the slide-out starts, so a quick scroll back down can start
     * the in-animation again.
     */
    private fun createTitleOutListener(): Animation.AnimationListener {
        return object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                isTitleAnimating = false
            }

            override fun onAnimationEnd(animation: Animation?) {}
            override fun onAnimationRepeat(animation: Animation?) {}
        }
    }

    /**
     * Clears the error flag before each request, so a later failure sets it again and a success
     * leaves it cleared.
     */
    private fun requestDetail() {
        hasLoadError = false
        detailPresenter.loadNovelDetail(novelId!!)
    }

    private fun getOrderService(): JumpActions {
        return ServiceLocator.get(JumpActions::class.java)
    }

    /**
     * Acts only while adapter position 0 is visible; scrollY is the negated top of the first
     * child. The background switches to the header bitmap at 236dp minus the status bar height.
     * Example: at density 3 with a 72 px bar, 708 - 72 = 636 px, so scrollY 640 sets it.
     */
    private fun createScrollListener(statusBarHeight: Int): RecyclerView.OnScrollListener {
        return object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {}

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val scrollManager = recyclerView.layoutManager
                if (scrollManager is LinearLayoutManager &&
                    scrollManager.findFirstVisibleItemPosition() == 0
                ) {
                    val firstView = recyclerView.layoutManager?.getChildAt(0)
                    val top = firstView?.top ?: 0
                    val scrollY = -top
                    val deltaY = ScreenUtils.dpToPxWithContext(
                        this@NovelDetailActivity,
                        236f
                    ) - statusBarHeight

                    if (scrollY >= deltaY) {
                        actionbarFrame.setBackgroundDrawable(BitmapDrawable(adapter.headBitmap))
                    } else {
                        actionbarFrame.setBackgroundDrawable(null)
                    }

                    // Cancels the opposite animation first, then starts the in-animation only if
                    // the title is not already shown; fillAfter keeps the final position after the
                    // animation ends.
                    if (scrollY > scrollThreshold) {
                        titleOutAnimation?.cancel()
                        titleText.text = novelTitle
                        if (!isTitleAnimating) {
                            titleText.clearAnimation()
                            titleInAnimation?.fillAfter = true
                            titleText.animation = titleInAnimation
                            titleInAnimation?.start()
                        }
                    } else {
                        titleInAnimation?.cancel()
                        if (isTitleAnimating) {
                            titleText.clearAnimation()
                            titleOutAnimation?.fillAfter = true
                            titleText.animation = titleOutAnimation
                            titleOutAnimation?.start()
                        }
                    }

                    val scrollView = recyclerView.layoutManager?.getChildAt(0)
                    // Gives the adapter's scroll listener, if one is set, the same offset and
                    // first child, so the header can react to the scroll.
                    adapter.scrollListener?.onScrollChanged(scrollY, scrollView)
                }
            }
        }
    }

    /**
     * Also stores the helper in rewardHelper. onJumpHandled goes through rewardNovel with the
     * current userGrade, and onScoreSubmitted does nothing unless isAutoBuy is true.
     */
    private fun createRewardHelper(): ScorePopupWindow {
        val helper = ScorePopupWindow(this)
        rewardHelper = helper
        helper.setRewardListener(object : ScorePopupWindow.RewardListener {
            override fun onJumpHandled() {
                rewardNovel(userGrade)
            }

            override fun onScoreSubmitted(targetId: String, tagId: String, chapterId: Int) {
                if (!novelServiceInstance.isAutoBuy()) return

                if (!novelServiceInstance.isChapterLocked()) {
                    novelServiceInstance.showTicketDialog(activity!!)
                } else {
                    novelServiceInstance.showProgressDialog(
                        activity,
                        targetId,
                        chapterId,
                        1
                    )
                }
            }
        })
        return helper
    }

    /**
     * Opens the reader at the chosen chapter with the trace and source ids; isComic is not used.
     */
    override fun onKeywordChanged(chapterId: String, isComic: Boolean) {
        NovelReadActivity.launch(this@NovelDetailActivity, novelId!!, chapterId, traceId, fromId)
    }

    override fun onCollectLimitExceeded(novelId: String) {
        ToastHelper.showErrorToast(FrameworkApplication.getInstance()
            .getString(ReadEngineString.collection_exceeds_the_upper_limit))
    }

    /**
     * Shows the error page only when nothing is displayed yet, so already loaded content stays on
     * screen after a failure.
     */
    override fun onDetailError(e: Throwable) {
        if (adapter.novelData == null) {
            showError()
        }
        hasLoadError = true
    }

    override fun onTopicFollowed(info: NovelTopic) {
        novelServiceInstance.openDalmeRia(this@NovelDetailActivity, info.hostQq)
    }

    override fun onRecordEmpty() {}

    override fun onQzoneShare() {
        novelServiceInstance.openBookShelf(
            this@NovelDetailActivity,
            adapter.novelData?.detail
        )
    }

    /**
     * Any exception thrown by requestDetail is caught and dropped here.
     */
    override fun onRetry() {
        try {
            requestDetail()
        } catch (e: Exception) {
        }
    }

    override fun onCancel2() {}

    /**
     * Updates the adapter locally instead of reloading: collected is set, the count goes up by
     * one, and header row 0 is redrawn. The detail is then saved to the collection store; the !!
     * requires the detail to be loaded. Clearing isRequesting re-enables onMenuHidden.
     */
    override fun onCollectSuccess(novelId: String) {
        super<NovelCollectCallback>.onCollectSuccess(novelId)
        adapter.collected = true
        adapter.collectCount = adapter.collectCount + 1
        adapter.notifyItemChanged(0)
        ToastHelper.showDefaultToast("\u6210\u529f\u6536\u85cf\u5230\u4e66\u67b6")
        NovelCollectionStore.save(adapter.novelData?.detail?.toCollection(null)!!)
        isRequesting = false
    }

    /**
     * Stores the whole response as JSON in LocalCache under "NOVEL_DETAIL_" plus the id, then
     * shows the tip if needed and hides the page state.
     */
    override fun onDetailLoaded(ret: NovelDetailResponse) {
        novelData = ret.data
        updateDetailUi()
        val json = JsonUtils.getGson().toJson(ret)
        val cache = ServiceLocator.get(LocalCache::class.java)
        cache.put("NOVEL_DETAIL_" + novelId!!, json)
        showComicTipsIfNeeded()
        hideLoading()
    }

    /**
     * Redraws the list and forces the title out and the background off, whatever the scroll
     * position.
     */
    override fun onMenuShown() {
        adapter.notifyDataSetChanged()
        titleInAnimation?.cancel()
        if (isTitleAnimating) {
            titleText.clearAnimation()
            titleOutAnimation?.fillAfter = true
            titleText.animation = titleOutAnimation
            titleOutAnimation?.start()
        }
        actionbarFrame.setBackgroundDrawable(null)
    }

    override fun onTopicUnfollowed(info: NovelTopic) {
        novelServiceInstance.openChapter(
            this@NovelDetailActivity,
            novelId,
            info.commentId,
            false
        )
    }

    override fun onWeiboShare() {
        val activities = buildShareInfo()
        novelServiceInstance.shareActivities(this@NovelDetailActivity, activities, null)
    }

    /**
     * Mirrors onCollectSuccess: collected is cleared, the count goes down by one, row 0 is
     * redrawn, and isRequesting is cleared.
     */
    override fun onRemoveFromBookshelfSuccess(novelIdList: String) {
        super<NovelCollectCallback>.onRemoveFromBookshelfSuccess(novelIdList)
        adapter.collected = false
        adapter.collectCount = adapter.collectCount - 1
        adapter.notifyItemChanged(0)
        ToastHelper.showDefaultToast("\u5df2\u4ece\u6211\u7684\u4e66\u67b6\u79fb\u9664")
        isRequesting = false
    }

    /**
     * A failed removal leaves the adapter unchanged and only clears isRequesting, so the user can
     * try again.
     */
    override fun onCancelCollectFailed(novelIdList: String) {
        super<NovelCollectCallback>.onCancelCollectFailed(novelIdList)
        ToastHelper.showNoticeToast("\u53d6\u6d88\u5931\u8d25")
        isRequesting = false
    }

    /**
     * Responds by requesting the detail again, which also clears hasLoadError.
     */
    override fun onDetailRequestError(e: Throwable) {
        requestDetail()
    }

    override fun onBrightnessChanged(value: Float) {
        setComicNovelViewAlpha(value)
    }

    override fun onTopicShared(info: NovelTopic) {
        novelServiceInstance.openChapter(
            this@NovelDetailActivity,
            novelId,
            info.commentId,
            true
        )
    }

    /**
     * Skipped while a request is in flight, and sends a logged-out user to login. A collected
     * novel asks for its subscribe status. Otherwise the chapter comes from local history, or else
     * from the record fields. A number of 0 forces the id to "0", and an id of "0" forces the
     * number to 0. Example: no history, lastReadNo 5 and lastChapterId null give the id "0" and
     * then the number 0.
     */
    override fun onMenuHidden() {
        if (isRequesting) return
        if (isLoggedIn()) {
            if (adapter.collected) {
                collectPresenter.loadSubscribeStatus(novelId!!)
                isRequesting = true
            } else {
                val history = NovelHistoryFacade.getHistory(novelId!!)
                var chapterNo = if (history != null) {
                    history.chapterSeqno
                } else {
                    lastReadNo ?: 0
                }
                var chapterId = history?.chapterId ?: lastChapterId ?: "0"
                if (chapterNo == 0) {
                    chapterId = "0"
                }
                if (chapterId == "0") {
                    chapterNo = 0
                }
                collectPresenter.buyChapters(novelId!!, chapterNo, chapterId)
                isRequesting = true
            }
        } else {
            goToLogin()
        }
    }

    override fun onQqShare() {
        novelServiceInstance.openBookDetail(
            this@NovelDetailActivity,
            adapter.novelData?.detail
        )
    }

    override fun onWechatFriendShare() {
        novelServiceInstance.shareBook(
            this@NovelDetailActivity,
            adapter.novelData?.detail,
            null,
            true
        )
    }

    override fun onExtBtnClick() {}

    /**
     * Does nothing unless isBookFinished is true. A positive userGrade opens the reward dialog;
     * otherwise rewardNovel runs with that grade.
     */
    override fun onFontSizeChanged(value: Int) {
        if (!novelServiceInstance.isBookFinished()) return
        if (userGrade > 0) {
            showRewardDialog()
        } else {
            rewardNovel(userGrade)
        }
    }

    /**
     * Only a successful return from the login started by goToLogin redraws the list and loads the
     * user record, now that a user is known.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && requestCode == requestCodeLogin) {
            adapter.notifyDataSetChanged()
            detailPresenter.loadUserRecord(novelId!!)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            ViewIds.actionbar_back -> finish()
            ViewIds.actionbar_share -> shareBtnView.visibility = View.VISIBLE
            ViewIds.actionbar_comic -> onComicEntryClick()
            ViewIds.novel_comic_tips -> hideComicTips()
        }
    }

    /**
     * Clears the has-new flag only for a novel already in the collection store, then unsubscribes
     * both presenters and unregisters from EventBus.
     */
    override fun onDestroy() {
        super.onDestroy()
        // The activity may finish early without a novel id
        val id = novelId
        if (id != null && NovelCollectionStore.exists(id)) {
            NovelCollectionStore.setHasNew(id, false)
        }
        detailPresenter.unsubscribe()
        collectPresenter.unsubscribe()
        unregisterEventBus()
    }

    override fun doBeforeOnCreate() {}

    override fun onDismiss() {
        super<ShareBtnView.ShareListener>.onDismiss()
    }

    /**
     * setContentView must run first so the lazy views resolve. The intent extras are read before
     * any presenter call, and an empty id finishes the activity before the list, listeners or
     * requests are set up.
     */
    override fun onNewCreate(savedInstanceState: Bundle?) {
        setContentView(LayoutRes2.activity_novel_detail)

        // On KitKat and later the status bar is translucent, so the content draws under it; older
        // versions use a height of 0.
        val statusBarHeight = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val height = ScreenNotchUtils.getStatusBarHeightWithNotch(this)
            window.apply {
                addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            }
            height
        } else {
            0
        }

        val layoutParams = actionbarFrame.layoutParams as ViewGroup.MarginLayoutParams
        // Pushes the action bar below the status bar; the same height reduces the background
        // threshold in the scroll listener.
        layoutParams.topMargin += statusBarHeight
        actionbarFrame.layoutParams = layoutParams

        try {
            novelId = intent.getStringExtra("novel_id")
            traceId = intent.getStringExtra("STR_MSG_TRACE_ID")
            fromId = intent.getStringExtra("STR_MSG_FROM_ID")
        } catch (e: Exception) {
        }

        if (novelId.isNullOrEmpty()) {
            finish()
            return
        }

        adapter.bookId = novelId
        layoutManager = LinearLayoutManager(this)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        // With change animations off, the notifyItemChanged calls after collect events redraw rows
        // without a cross-fade.
        recyclerView.itemAnimator?.changeDuration = 0
        (recyclerView.itemAnimator as SimpleItemAnimator)
            .supportsChangeAnimations = false

        titleInAnimation = AnimationUtils.loadAnimation(this, AnimRes.novel_title_in_from_bottom_trans)
        titleOutAnimation = AnimationUtils.loadAnimation(this, AnimRes.novel_title_out_to_bottom_trans)
        titleInAnimation?.setAnimationListener(createTitleInListener())
        titleOutAnimation?.setAnimationListener(createTitleOutListener())

        recyclerView.addOnScrollListener(createScrollListener(statusBarHeight))

        backView.setOnClickListener(this)
        shareView.setOnClickListener(this)
        comicEntryView.setOnClickListener(this)
        comicTipsView.setOnClickListener(this)

        shareBtnView.setOutSideHide(true)
        shareBtnView.setSaveLocalVisibility(View.INVISIBLE)
        shareBtnView.setShareBtnClickListener(this, novelId ?: "")
        pageStateView.setPageStateClickListener(this)

        // Loads the detail with loadDetail, and loads the reading record only for a logged-in
        // user.
        detailPresenter.loadDetail(novelId!!)
        if (isLoggedIn()) {
            detailPresenter.loadUserRecord(novelId!!)
        }
        registerEventBus()

        handler = Handler()
        // The Handler is created on the main thread, so the delayed check runs on the main thread
        // 600 ms later.
        handler?.postDelayed({ checkEmptyAndLoad() }, 600)
    }

    /**
     * Opens the chapter list with the same id, title, trace and source extras this activity
     * received.
     */
    override fun onPageTurned() {
        val intent = Intent(this@NovelDetailActivity, NovelChapterActivity::class.java)
        intent.putExtra("novel_id", novelId)
        intent.putExtra("novel_title", novelTitle)
        intent.putExtra("STR_MSG_TRACE_ID", traceId)
        intent.putExtra("STR_MSG_FROM_ID", fromId)
        startActivity(intent)
    }

    /**
     * Brings the adapter in line with the collection store, which other screens may have changed.
     * The count changes only when the state differs; for example, adapter false and store true
     * gives count + 1. Rows 0 and 1 are then redrawn.
     */
    override fun onResume() {
        super.onResume()
        val isCollected = NovelCollectionStore.exists(novelId!!)
        if (adapter.collected != isCollected) {
            val count = adapter.collectCount
            if (isCollected) {
                adapter.collectCount = count + 1
            } else {
                adapter.collectCount = count - 1
            }
        }
        adapter.collected = isCollected
        adapter.notifyItemChanged(0)
        adapter.notifyItemChanged(1)
    }

    /**
     * Applies the new data without caching it or hiding the page state, then requests the detail
     * again.
     */
    override fun onDetailUpdated(ret: NovelDetailResponse) {
        novelData = ret.data
        updateDetailUi()
        showComicTipsIfNeeded()
        requestDetail()
    }

    override fun onLoadingBack() {
        finish()
    }

    override val reportPageId: String get() = "NovelDetailPage"

    override fun onUserInteraction() {
        SilentCallMonitor.onUserInteraction()
        super.onUserInteraction()
    }

    /**
     * Walks the visible positions and passes the event to each detail view holder's catalog
     * adapter. A missing layout manager gives 0 for both ends, and positions with no holder are
     * skipped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshPraiseRefreshEvent(event: TypedContentInfo) {
        var position = layoutManager?.findFirstVisibleItemPosition() ?: 0
        val lastPosition = layoutManager?.findLastVisibleItemPosition() ?: 0

        while (position <= lastPosition) {
            val viewHolder = recyclerView.findViewHolderForAdapterPosition(position)
            if (viewHolder is NovelDetailAdapter.NovelDetailViewHolder) {
                viewHolder.catalogAdapter?.updateWithData(event)
            }
            position++
        }
    }

    /**
     * Ignores events for other novels. from == 1 reopens the reward dialog. When updateScore is
     * false, the grade is stored and the comment count string goes up by one, with null read as 0:
     * "12" becomes "13", and null becomes "1".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshScoreSuccessEvent(event: ScoreSuccessEvent) {
        if (event.targetID != novelId) return

        if (event.from == 1) {
            showRewardDialog()
        }
        if (!event.updateScore) {
            userGrade = event.grade
            if (adapter != null) {
                adapter.commentCount = ((adapter.commentCount?.toLong() ?: 0L) + 1).toString()
            }
        }
    }

    /**
     * A praised topic goes to praiseComment and an unpraised one to unpraiseComment; null ids are
     * passed as empty strings.
     */
    override fun onTopicClicked(info: NovelTopic) {
        if (info.isPraised) {
            detailPresenter.praiseComment(novelId ?: "", info.commentId ?: "")
        } else {
            detailPresenter.unpraiseComment(novelId ?: "", info.commentId ?: "")
        }
    }

    override fun onBack() {
        finish()
    }

    override fun onMomentsShare() {
        novelServiceInstance.shareBook(
            this@NovelDetailActivity,
            adapter.novelData?.detail,
            null,
            false
        )
    }

    /**
     * A null chapterId throws before either field is set; a readNo that cannot be parsed leaves
     * lastReadNo unchanged. Both exceptions are caught, so userGrade is still read afterwards.
     */
    override fun onRecordLoaded(ret: NovelUserRecordResponse) {
        adapter.userRecord = ret.data
        try {
            lastChapterId = ret.data!!.chapterId!!
            lastReadNo = ret.data!!.readNo?.toInt() ?: 0
        } catch (e: Exception) {
        }

        userGrade = ret.data?.userGrade ?: 0

        // Sync the server reading record into the local history
        if (ret.data?.readNo != null && ret.data?.readNo != "0") {
            // Writes only when both readNo and chapterId are present and not "0". An existing
            // history is updated, or a new one is created, with the sequence number, chapter id,
            // word offset and novel id.
            if (ret.data?.chapterId != null && ret.data?.chapterId != "0") {
                try {
                    val history = NovelHistoryFacade.getHistory(novelId!!) ?: NovelHistory()
                    history.chapterSeqno = ret.data?.readNo?.toInt() ?: 1
                    history.chapterId = ret.data?.chapterId
                    history.readWords = ret.data?.subOffset ?: 0
                    history.novelId = novelId
                    NovelHistoryFacade.save(history)
                } catch (e: Exception) {
                    LogUtil.error(e.toString())
                }
            }
        }
    }

    /**
     * A failed collect leaves the adapter unchanged and clears isRequesting, so another attempt is
     * allowed.
     */
    override fun onCollectFailed(novelId: String) {
        super<NovelCollectCallback>.onCollectFailed(novelId)
        ToastHelper.showNoticeToast("\u6536\u85cf\u5931\u8d25")
        isRequesting = false
    }

    companion object {
        /**
         * Returns without starting anything when the context is null or the id is empty. Trace and
         * source extras are added only when they are non-empty, so onNewCreate reads them back as
         * null otherwise.
         */
        fun start(context: Context?, novelId: String?, traceId: String? = null, fromId: String? = null) {
            if (context == null) return
            if (TextUtils.isEmpty(novelId)) return

            val intent = Intent(context, NovelDetailActivity::class.java)
            intent.putExtra("novel_id", novelId)
            if (!TextUtils.isEmpty(traceId)) {
                intent.putExtra("STR_MSG_TRACE_ID", traceId)
            }
            if (!TextUtils.isEmpty(fromId)) {
                intent.putExtra("STR_MSG_FROM_ID", fromId)
            }
            context.startActivity(intent)
        }
    }
}
