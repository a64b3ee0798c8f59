/*
 * Shows a page for one novel, picked by an id from the launch intent: a header for scoring,
 * collecting, sharing and four recommended books, then a paged list of comments. Loading runs as a
 * chain of presenter callbacks: book detail when no cached book exists, then the recommend data,
 * then comment pages counted by pageIndex. The inner CommentAdapter reads the activity's shared
 * state directly: headerMsg for the header, commendList for comment rows, and its own state string
 * for the loading, empty or error row. EventBus events put a newly posted comment at the top of
 * the list or reload the page after logout.
 */
package com.qq.ac.android.readengine.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.adapter.HeaderAndFooterAdapter
import com.qq.ac.android.bean.CommentInfo
import com.qq.ac.android.bean.CounterBean
import com.qq.ac.android.library.manager.NetworkStateManager
import com.qq.ac.android.readengine.bean.NovelBook
import com.qq.ac.android.readengine.bean.response.NovelCommentListResponse
import com.qq.ac.android.readengine.bean.response.NovelLastRecommendResponse
import com.qq.ac.android.readengine.bean.response.NovelTopic
import com.qq.ac.android.utils.ParseHelper
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.PageStateView
import com.qq.ac.android.view.PatchedTextView
import com.qq.ac.android.view.RefreshRecyclerview
import com.qq.ac.android.view.ShareBtnView
import com.qq.ac.android.view.UserHeadView
import com.qq.ac.android.view.UserNick
import com.qq.ac.android.view.activity.BaseActionBarActivity
import com.qq.ac.android.view.themeview.ThemeButton2
import com.qq.ac.android.view.themeview.ThemeIcon
import com.qq.ac.android.view.themeview.ThemeImageView
import com.qq.ac.android.view.uistandard.covergrid.VerticalGrid
import com.qq.ac.emoji.core.EmotionUtil
import com.qq.ac.export.ILoginService
import com.qq.emoji.bean.ContentSize
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor

import app.event2.NovelCommentEvent
import app.event3.LoginEvent
import com.qq.ac.android.eventbus.event.ScoreSuccessEvent

import app.novel.presenter.NovelCommentPresenter
import app.novel.presenter.NovelDetailPresenter2
import app.novel.presenter.NovelSubscribePresenter

import app.novel.view.NovelBookView
import app.novel.view.NovelCollectCallback
import app.novel.view.NovelCommentView
import app.novel.view.NovelTopicView

import app.image.ImageLoader2
import app.listener.DependenceHolder
import resource.AnimIds
import app.resource.ids.ColorResources
import app.resource.ids.DrawableRes2
import app.resource.ids.LayoutRes2
import app.resource.ids.ReadEngineString
import app.resource.ids.ViewIds
import app.storage.JumpActions
import locator.ServiceLocator
import novel.NovelBookStore
import novel.NovelCollectionStore
import novel.NovelHistoryFacade
import reader.ReaderActions
import toast.ToastHelper

import org.apache.commons.lang3.StringEscapeUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The activity is its own listener for presenter callbacks, share panel actions, page state
 * retries and clicks, so every callback below runs on this one instance and changes the same
 * fields.
 */
class NovelLastRecommendActivity : BaseActionBarActivity(), NovelBookView, NovelCommentView, NovelTopicView, ShareBtnView.ShareListener, PageStateView.PageStateListener2, View.OnClickListener, NovelCollectCallback {
    private var actionbarBack: View? = null
    private var actionbarTitle: TextView? = null
    private var pageStateView: PageStateView? = null
    private var shareBtnView: ShareBtnView? = null
    private var sendBtn: View? = null
    private var recyclerView: RefreshRecyclerview? = null
    private var layoutManager: LinearLayoutManager? = null

    private var novelPresenter: NovelDetailPresenter2? = null
    private var commentPresenter: NovelCommentPresenter? = null
    private var collectPresenter: NovelSubscribePresenter? = null

    private var novelId: String? = null
    private var novelBook: NovelBook? = null
    private var pageIndex: Int = 0
    /**
     * Assigned only in onRecommendLoaded. bindHeader and the header click listeners read it, which
     * works because the adapter that binds the header is created after that assignment.
     */
    lateinit var headerMsg: NovelLastRecommendResponse.NovelLastRecommendData
    /**
     * Pixel width of each of the four recommend grids, computed once in initView and applied on
     * every header bind.
     */
    private var itemWidth: Int = 0
    private var slideAnimation: TranslateAnimation? = null
    private var scaleAnimation: Animation? = null
    /**
     * True when the recommend data already carried a score above zero. It is passed along in
     * ScoreSuccessEvent after a new grade is saved.
     */
    private var hasScored: Boolean = false

    /**
     * Comment rows shown by the adapter, where index 0 appears at adapter position 2. It is
     * cleared on page 1, appended on later pages and prepended when a new comment event arrives.
     */
    private val commendList = ArrayList<NovelTopic>()
    private var commentAdapter: CommentAdapter? = null

    companion object {
        /**
         * The extra key written here must match the one read in initView. Without it novelId is
         * null, and the non-null assertions in comment loading and collecting throw.
         */
        fun start(context: Context, novelId: String) {
            val intent = Intent(context, NovelLastRecommendActivity::class.java)
            intent.putExtra("NOVEL_BOOK_ID", novelId)
            context.startActivity(intent)
        }
    }

    /**
     * Views and presenters must exist before loadNovelData runs, because it drives the page state
     * view and the presenters at once.
     */
    override fun onNewCreate(savedInstanceState: Bundle?) {
        setContentView(LayoutRes2.activity_novel_last_recommend)
        initView()
        loadNovelData()
    }

    override fun onResume() {
        super.onResume()
    }

    private fun resetPageState() {
        pageStateView?.hideLoading()
        pageStateView?.hideError()
    }

    /**
     * Pre-increments pageIndex, so the first request after a reset to 0 asks for page 1. The
     * loading row is shown only for that first page; later pages rely on the list footer.
     */
    private fun loadComments() {
        if (pageIndex == 0) {
            commentAdapter?.setState(commentAdapter?.loadingState)
            commentAdapter?.notifyDataSetChanged()
        }
        commentPresenter?.loadComments(novelId!!, ++pageIndex)
    }

    /**
     * Each of these three services is looked up again on every access. A missing ServiceLocator
     * registration makes the two lookups below throw through their non-null assertions.
     */
    private val commentService: ReaderActions
        get() = DependenceHolder.dependence

    private val loginHelperInstance: JumpActions
        get() = ServiceLocator.getService(JumpActions::class.java)!!

    private val loginServiceInstance: ILoginService
        get() = ServiceLocator.getService(ILoginService::class.java)!!

    private fun initView() {
        actionbarBack = findViewById(ViewIds.actionbar_back)
        actionbarTitle = findViewById(ViewIds.actionbar_title)
        pageStateView = findViewById(ViewIds.page_state_view)
        shareBtnView = findViewById(ViewIds.layout_share)
        sendBtn = findViewById(ViewIds.send_btn)
        recyclerView = findViewById(ViewIds.recycler)
        novelPresenter = NovelDetailPresenter2(this)
        commentPresenter = NovelCommentPresenter(this)
        collectPresenter = NovelSubscribePresenter(this)
        // The four grids share the screen width minus 91 dp of margins. For example, if the dp
        // conversion yields 273 px on a 1080 px wide screen, each item is (1080 - 273) / 4 = 201
        // px after integer division.
        itemWidth = (ScreenUtils.getScreenWidth() - ScreenUtils.dpToPxWithContext(this, 30f + 46f + 15f)) / 4
        // Moves the score popup label from its own position upward by 1.3 times its own height,
        // with x unchanged. It plays for 1000 ms on the chosen score's label.
        slideAnimation = TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1.3f)
        slideAnimation!!.duration = 1000
        scaleAnimation = AnimationUtils.loadAnimation(this, AnimIds.anim_scale)
        // A repeat count of 1 plays the scale animation twice in total.
        scaleAnimation?.repeatCount = 1
        pageStateView?.setPageStateClickListener(this)
        novelId = intent.getStringExtra("NOVEL_BOOK_ID")
        shareBtnView?.setShareBtnClickListener(this, novelId ?: "")
        actionbarBack?.setOnClickListener(this)
        sendBtn?.setOnClickListener(this)
        // Looks up a cached book, using the key "0" when the intent had no id. A null result sends
        // loadNovelData down the detail request path.
        novelBook = NovelBookStore.getNovelBook(novelId ?: "0")

        if (novelBook != null) {
            actionbarTitle?.text = novelBook!!.title
        }
        // This registration is paired with the unregister in unregisterAll, which onDestroy calls.
        registerEventBus()
    }

    /**
     * Starts in one of two ways. Without a cached book, loadBookDetail runs first, and
     * onBookLoaded calls this method again; that call takes the recommend branch because novelBook
     * is now set. Either way the loading view stays until a callback resets the page state.
     */
    private fun loadNovelData() {
        showLoading()

        if (novelBook == null) {
            novelPresenter?.loadBookDetail(novelId)
        } else {
            novelPresenter?.loadRecommend(novelId)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The send button acts only when commentService reports the book finished. Non-VIP users get
     * the reward dialog, logged-in VIP users open the comment editor through onSendClick, and
     * logged-out VIP users are sent to openHome.
     */
    override fun onClick(v: View?) {
        val vid = v?.id

        if (vid == ViewIds.actionbar_back) {
            finish()
        } else if (vid == ViewIds.send_btn) {
            if (commentService.isBookFinished()) {
                if (!commentService.isVipUser()) {
                    commentService.showRewardDialog(activity)
                } else {
                    if (loginServiceInstance.isLogin()) {
                        onSendClick()
                    } else {
                        loginHelperInstance.openHome(activity)
                    }
                }
            }
        }
    }

    private fun registerEventBus() {
        EventBus.getDefault().register(this)
    }

    /**
     * Releases the three presenters and the EventBus registration. Skipping the EventBus step
     * would leave the bus holding this destroyed activity and still delivering events to it.
     */
    private fun unregisterAll() {
        novelPresenter?.unsubscribe()
        commentPresenter?.unSubscribe()
        collectPresenter?.unsubscribe()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterAll()
    }

    /**
     * Each share callback runs the interface default first, then hands the current novelBook,
     * which may be null, to a commentService action.
     */
    override fun onQqShare() {
        super<ShareBtnView.ShareListener>.onQqShare()
        commentService.openBookDetail(activity, novelBook)
    }

    override fun onQzoneShare() {
        super<ShareBtnView.ShareListener>.onQzoneShare()
        commentService.openBookShelf(activity, novelBook)
    }

    override fun onWeiboShare() {
        super<ShareBtnView.ShareListener>.onWeiboShare()
        commentService.updateBookState(activity, novelBook, false)
    }

    override fun onWechatFriendShare() {
        super<ShareBtnView.ShareListener>.onWechatFriendShare()
        // The last argument separates this friend share (true) from onMomentsShare (false); both
        // pass null as the third argument.
        commentService.shareBook(activity, novelBook, null, true)
    }

    override fun onMomentsShare() {
        super<ShareBtnView.ShareListener>.onMomentsShare()
        commentService.shareBook(activity, novelBook, null, false)
    }

    override fun onCancel2() {
        super<ShareBtnView.ShareListener>.onCancel2()
    }

    override fun onExtBtnClick() {
        super<ShareBtnView.ShareListener>.onExtBtnClick()
    }

    override fun onDismiss() {
        super<ShareBtnView.ShareListener>.onDismiss()
    }

    /**
     * Restarts the whole chain from loadNovelData, so a retry after a failed detail load requests
     * the detail again.
     */
    override fun onRetry() {
        super<PageStateView.PageStateListener2>.onRetry()
        loadNovelData()
    }

    override fun onLoadingBack() {
        super<PageStateView.PageStateListener2>.onLoadingBack()
    }

    override fun onBack() {
        super<PageStateView.PageStateListener2>.onBack()
    }

    /**
     * Stores the fetched book and re-enters loadNovelData, which now requests the recommend data.
     */
    override fun onBookLoaded(novel: NovelBook) {
        novelBook = novel
        actionbarTitle?.text = novelBook!!.title
        loadNovelData()
    }

    override fun onCoverLoaded(msg: String?) {
        ToastHelper.showErrorToast(msg)
    }

    /**
     * Entry point for the comment list. It stores the header data, records any existing score and
     * builds or refreshes the adapter. It then resets pageIndex to 0 so that loadComments asks for
     * page 1.
     */
    override fun onRecommendLoaded(data: NovelLastRecommendResponse.NovelLastRecommendData) {
        headerMsg = data

        if (headerMsg.score > 0) {
            hasScored = true
        }

        resetPageState()
        refreshCommentList()
        recyclerView?.setLoadMoreEnable(true)
        pageIndex = 0
        loadComments()
    }

    override fun onRecommendEmpty() {
        resetPageState()
        showError()
    }

    /**
     * Any error code is handled the same way as an empty recommend result: the full-page error
     * view appears, and its retry calls onRetry.
     */
    override fun onPageChanged(errorCode: Int) {
        resetPageState()
        showError()
    }

    private fun showLoading() {
        pageStateView?.showLoading(false)
    }

    private fun showError() {
        pageStateView?.showError(false)
    }

    /**
     * Load-more from the RecyclerView asks for the next page. pageIndex already holds the last
     * page requested.
     */
    private val loadMoreListener = RefreshRecyclerview.LoadMoreListener { loadComments() }

    /**
     * Creates the adapter and layout manager only once. Later calls, such as after a logout
     * reload, just redraw the existing rows with the new headerMsg. Pull-to-refresh stays off;
     * only load-more is used.
     */
    private fun refreshCommentList() {
        if (commentAdapter == null) {
            commentAdapter = CommentAdapter()
            layoutManager = LinearLayoutManager(this)
            layoutManager!!.orientation = LinearLayoutManager.VERTICAL
            recyclerView?.adapter = commentAdapter
            recyclerView?.layoutManager = layoutManager
            recyclerView?.setRefreshEnable(false)
            recyclerView?.setLoadMoreEnable(true)
            recyclerView?.setOnLoadListener(loadMoreListener)
        }

        commentAdapter?.notifyDataSetChanged()
    }

    /**
     * Page 1 replaces commendList and picks the empty or message state, and a null list falls to
     * the message state with an empty list. Later pages append and report how many rows were
     * added. In every case hasMore decides whether load-more stays available.
     */
    override fun onCommentsLoaded(data: NovelCommentListResponse, page: Int) {
        resetPageState()

        if (page == 1) {
            commendList.clear()

            if (data.data?.list != null) {
                commendList.addAll(data.data?.list!!)
            }

            // An empty first page shows the empty row, turns off load-more and hides the footer
            // while keeping its space.
            if (data.data?.list?.size == 0) {
                commentAdapter?.setState(commentAdapter?.emptyState)
                recyclerView?.setNoMore(true)
                recyclerView?.footerView?.visibility = View.INVISIBLE
            } else {
                commentAdapter?.setState(commentAdapter?.msgState)
                recyclerView?.footerView?.visibility = View.VISIBLE
            }

            commentAdapter?.notifyDataSetChanged()
        } else {
            if (data.data?.list != null) {
                commendList.addAll(data.data?.list!!)
                commentAdapter?.setState(commentAdapter?.msgState)
                // Only the count of new rows is passed; for example, 10 new comments after 20
                // existing ones report 10 inserted rows.
                recyclerView?.notifyItemsInserted(data.data?.list!!.size)
            }
        }

        recyclerView?.setNoMore(!data.hasMore())
    }

    /**
     * Rolls pageIndex back so the next load-more or retry asks for the same page again. When no
     * comments have loaded at all, the error row replaces the loading row, and that row's retry
     * calls loadComments.
     */
    override fun onCommentsEmpty() {
        resetPageState()
        pageIndex--
        recyclerView?.notifyItemsInserted(0)

        if (commendList.size == 0) {
            commentAdapter?.setState(commentAdapter?.errorState)
            commentAdapter?.notifyDataSetChanged()
        }
    }

    override val reportPageId: String get() {
        return "NovelLastChapterPage"
    }

    /**
     * A collect value of 2 is drawn as collected by bindHeader, and 1 as not collected. The book
     * is also saved to the local collection store; novelBook must be non-null here, or the
     * assertion throws.
     */
    override fun onCollectSuccess(novelId: String) {
        headerMsg.collect = 2
        commentAdapter?.notifyDataSetChanged()
        val collect = novelBook?.toCollection(null)
        NovelCollectionStore.save(collect!!)
        ToastHelper.showErrorToast("收藏成功")
    }

    override fun onCollectFailed(novelId: String) {
        ToastHelper.showErrorToast("收藏失败")
    }

    override fun onRemoveFromBookshelfSuccess(novelIdList: String) {
        // Mirrors onCollectSuccess with the value 1, but leaves the local collection store
        // untouched.
        headerMsg.collect = 1
        commentAdapter?.notifyDataSetChanged()
        ToastHelper.showErrorToast("取消收藏成功")
    }

    override fun onCancelCollectFailed(novelIdList: String) {
        ToastHelper.showErrorToast("取消收藏失败")
    }

    override fun onCollectLimitExceeded(novelId: String) {
        ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(ReadEngineString.collection_exceeds_the_upper_limit))
    }

    override fun onBookStatusChanged(grade: Int) {
        ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(ReadEngineString.success_grade))
        // Posts the new grade together with whether a score already existed when this page loaded.
        EventBus.getDefault().post(ScoreSuccessEvent(grade, novelId ?: "", 2, hasScored))
    }

    /**
     * Called after onPraiseClick has already flipped isPraised. A true value therefore means the
     * user just praised and the praise request is sent; false means a praise was withdrawn.
     */
    override fun onTopicClicked(info: NovelTopic) {
        if (info.isPraised) {
            commentPresenter?.praiseTopic(novelId!!, info)
        } else {
            commentPresenter?.cancelPraiseTopic(novelId!!, info)
        }
    }

    /**
     * Wired to the avatar in bindComment; it passes the comment author's hostQq to commentService.
     */
    override fun onTopicFollowed(info: NovelTopic) {
        commentService.openDalmeRia(this, info.hostQq)
    }

    /**
     * Wired to the comment text and opens the comment by commentId with false. onTopicShared,
     * wired to the reply count and reply icon, passes true instead.
     */
    override fun onTopicUnfollowed(info: NovelTopic) {
        commentService.openChapter(this, novelId, info.commentId, false)
    }

    override fun onTopicShared(info: NovelTopic) {
        commentService.openChapter(this, novelId, info.commentId, true)
    }

    private fun onSendClick() {
        loginHelperInstance.openComment(activity, novelId)
    }

    /**
     * Runs on the main thread and expects event.data to be a pair of CommentInfo and String; other
     * types make the casts throw. The new topic uses the comment info and fixed values for its
     * other fields, and goes to the top of the list. Switching to the message state lets a first
     * comment replace the empty row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveNovelComment(event: NovelCommentEvent) {
        val data = event.data.first as CommentInfo
        val chapterTitle = event.data.second as String
        val topic = NovelTopic(data.commentId, "刚刚", data.hostQq, data.userType.toString(), chapterTitle, data.qqHead, data.avatarBox, data.nickName, "1", ArrayList(), "0", "0")
        commendList.add(0, topic)
        commentAdapter?.setState(commentAdapter?.msgState)
        commentAdapter?.notifyDataSetChanged()
    }

    /**
     * Only a logout triggers a reload. It re-runs loadNovelData, which fetches the header data
     * again and resets comment paging.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginEvent(event: LoginEvent) {
        if (event.isLoggedOut) {
            loadNovelData()
        }
    }

    /**
     * Notifies the monitor before the default interaction handling runs.
     */
    override fun onUserInteraction() {
        SilentCallMonitor.onUserInteraction()
        super.onUserInteraction()
    }

    /**
     * Rows in order: the base-class header view, the recommend header at position 1, then either
     * one state row or one row per comment, then the footer. The adapter's state string decides
     * which middle rows appear.
     */
    inner class CommentAdapter : HeaderAndFooterAdapter() {
        private val TYPE_HEADER = 1
        private val TYPE_STATE = 2
        private val TYPE_COMMENT = 3

        private val STATE_LOADING = "state_loading"
        private val STATE_EMPTY = "state_empty"
        private val STATE_ERROR = "state_error"
        private val STATE_MSG = "state_msg"

        /**
         * Starts as loading; the activity changes it through setState.
         */
        private var currentState = STATE_LOADING

        // Comments start after the list header and the recommend header
        fun getTopic(position: Int): NovelTopic {
            return commendList[position - 2]
        }

        val emptyState: String
            get() = STATE_EMPTY

        val errorState: String
            get() = STATE_ERROR

        val loadingState: String
            get() = STATE_LOADING

        val msgState: String
            get() = STATE_MSG

        fun setState(state: String?) {
            // A null state throws here, so callers pass values from the adapter's own state
            // getters.
            currentState = state!!
        }

        override fun getItemCount(): Int {
            // Any non-message state has four rows: header, recommend header, state row and footer.
            // In the message state, 3 comments give 3 + 2 + 1 = 6 rows, with the comments at
            // positions 2 to 4.
            return when (currentState) {
                STATE_LOADING, STATE_EMPTY, STATE_ERROR -> 4
                else -> commendList.size + 2 + 1
            }
        }

        /**
         * Types 100 and 101 are kept for the base-class header and footer views. Every other row
         * except position 1 is either a comment or the single state row.
         */
        override fun getItemViewType(position: Int): Int {
            if (isHeaderPosition(position)) {
                return 100
            } else if (isFooterPosition(position)) {
                return 101
            }

            if (position == 1) {
                return TYPE_HEADER
            } else {
                return if (currentState == STATE_MSG) {
                    TYPE_COMMENT
                } else {
                    TYPE_STATE
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, type: Int): RecyclerView.ViewHolder {
            var holder: RecyclerView.ViewHolder

            if (type == 100) {
                holder = createHeaderAndFooterViewHolder(headerView)
            } else if (type == 101) {
                holder = createHeaderAndFooterViewHolder(footerView)
            } else if (type == TYPE_HEADER) {
                // The header layout is inflated without a parent, so the layout parameters of its
                // XML root are not applied.
                val headView = LayoutInflater.from(activity).inflate(LayoutRes2.layout_novel_last_recommend_header, null)
                holder = HeaderMsgHolder(headView)
            } else if (type == TYPE_STATE) {
                // State rows are plain PageStateView instances; StateHolder sizes them once they
                // are attached.
                val stateView = PageStateView(activity)
                holder = StateHolder(stateView)
            } else {
                val commentView = LayoutInflater.from(activity).inflate(LayoutRes2.layout_comment_list_header, null)
                holder = NovelCommentViewHolder(commentView)
            }

            return holder
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val type = getItemViewType(position)

            // Each branch checks the holder type before binding, so a holder of another type at
            // this position is left untouched.
            if (type == TYPE_HEADER) {
                if (holder is HeaderMsgHolder) {
                    bindHeader(holder)
                }
            } else if (type == TYPE_STATE) {
                if (currentState == STATE_LOADING) {
                    if (holder is StateHolder) {
                        holder.stateView.showLoading(false)
                    }
                } else if (currentState == STATE_EMPTY) {
                    if (holder is StateHolder) {
                        holder.stateView.showEmpty(false, DrawableRes2.empty_novel_collection, "快来发出第一个评论吧")
                    }
                } else if (currentState == STATE_ERROR) {
                    if (holder is StateHolder) {
                        holder.stateView.showError(false)
                    }
                }
            } else if (type == TYPE_COMMENT) {
                if (holder is NovelCommentViewHolder) {
                    bindComment(holder, getTopic(position))
                }
            }
        }

        /**
         * Resets every score button to grey before highlighting one, because holders are reused
         * and would otherwise keep an earlier highlight.
         */
        private fun bindHeader(holder: HeaderMsgHolder) {
            if (headerMsg.finish == 2) {
                holder.scheduleMsg.text = "已完结"
            } else {
                holder.scheduleMsg.text = "未完待续"
            }

            holder.scoreBad.setBgColorType(ThemeButton2.COLOR_TYPE_7)
            holder.scoreBad.setStrokeColorType(ThemeButton2.COLOR_TYPE_7)
            holder.scoreBad.refresh()
            holder.scoreBadIcon.setImageResource(DrawableRes2.bad_grey)
            holder.scoreBadText.setTextColor(resources.getColor(ColorResources.text_color_c))

            holder.scoreDespair.setBgColorType(ThemeButton2.COLOR_TYPE_7)
            holder.scoreDespair.setStrokeColorType(ThemeButton2.COLOR_TYPE_7)
            holder.scoreDespair.refresh()
            holder.scoreDespairIcon.setImageResource(DrawableRes2.disappoint_grey)
            holder.scoreDespairText.setTextColor(resources.getColor(ColorResources.text_color_c))

            holder.scoreGeneral.setBgColorType(ThemeButton2.COLOR_TYPE_7)
            holder.scoreGeneral.setStrokeColorType(ThemeButton2.COLOR_TYPE_7)
            holder.scoreGeneral.refresh()
            holder.scoreGeneralIcon.setImageResource(DrawableRes2.common_grey)
            holder.scoreGeneralText.setTextColor(resources.getColor(ColorResources.text_color_c))

            holder.scoreNice.setBgColorType(ThemeButton2.COLOR_TYPE_7)
            holder.scoreNice.setStrokeColorType(ThemeButton2.COLOR_TYPE_7)
            holder.scoreNice.refresh()
            holder.scoreNiceIcon.setImageResource(DrawableRes2.nice_grey)
            holder.scoreNiceText.setTextColor(resources.getColor(ColorResources.text_color_c))

            holder.scoreBest.setBgColorType(ThemeButton2.COLOR_TYPE_7)
            holder.scoreBest.setStrokeColorType(ThemeButton2.COLOR_TYPE_7)
            holder.scoreBest.refresh()
            holder.scoreBestIcon.setImageResource(DrawableRes2.best_grey)
            holder.scoreBestText.setTextColor(resources.getColor(ColorResources.text_color_c))

            // A score of 0 means not yet scored, and the buttons get listeners that send 2, 4, 6,
            // 8 or 10. Any other score removes the listeners, so scoring happens at most once per
            // loaded header.
            if (headerMsg.score == 0) {
                holder.scoreMsg.text = "您的评价会让作者更加努力"
                holder.scoreMsg.setTextColor(resources.getColor(ColorResources.text_color_9))
                holder.scoreBad.setOnClickListener(ScoreClickListener(2, holder))
                holder.scoreDespair.setOnClickListener(ScoreClickListener(4, holder))
                holder.scoreGeneral.setOnClickListener(ScoreClickListener(6, holder))
                holder.scoreNice.setOnClickListener(ScoreClickListener(8, holder))
                holder.scoreBest.setOnClickListener(ScoreClickListener(10, holder))
            } else {
                holder.scoreBad.setOnClickListener(null)
                holder.scoreDespair.setOnClickListener(null)
                holder.scoreGeneral.setOnClickListener(null)
                holder.scoreNice.setOnClickListener(null)
                holder.scoreBest.setOnClickListener(null)
                holder.scoreMsg.setTextColor(resources.getColor(ColorResources.support_color_green_default))

                // Scores fall into buckets of two: 1-2 bad, 3-4 despair, 5-6 general, 7-8 nice,
                // above 8 best. For example, a score of 5 from the server highlights the general
                // button.
                if (headerMsg.score <= 2) {
                    holder.scoreBad.setBgColorType(ThemeButton2.COLOR_TYPE_7)
                    holder.scoreBad.setStrokeColorType(ThemeButton2.COLOR_TYPE_1)
                    holder.scoreBad.refresh()
                    holder.scoreBadIcon.setImageResource(DrawableRes2.bad)
                    holder.scoreBadText.setTextColor(resources.getColor(ColorResources.support_color_green_default))
                    holder.scoreMsg.text = "我的评价：糟糕"
                } else if (headerMsg.score <= 4) {
                    holder.scoreDespair.setBgColorType(ThemeButton2.COLOR_TYPE_7)
                    holder.scoreDespair.setStrokeColorType(ThemeButton2.COLOR_TYPE_1)
                    holder.scoreDespair.refresh()
                    holder.scoreDespairIcon.setImageResource(DrawableRes2.disappoint)
                    holder.scoreDespairText.setTextColor(resources.getColor(ColorResources.support_color_green_default))
                    holder.scoreMsg.text = "我的评价：失望"
                } else if (headerMsg.score <= 6) {
                    holder.scoreGeneral.setBgColorType(ThemeButton2.COLOR_TYPE_7)
                    holder.scoreGeneral.setStrokeColorType(ThemeButton2.COLOR_TYPE_1)
                    holder.scoreGeneral.refresh()
                    holder.scoreGeneralIcon.setImageResource(DrawableRes2.common)
                    holder.scoreGeneralText.setTextColor(resources.getColor(ColorResources.support_color_green_default))
                    holder.scoreMsg.text = "我的评价：一般"
                } else if (headerMsg.score <= 8) {
                    holder.scoreNice.setBgColorType(ThemeButton2.COLOR_TYPE_7)
                    holder.scoreNice.setStrokeColorType(ThemeButton2.COLOR_TYPE_1)
                    holder.scoreNice.refresh()
                    holder.scoreNiceIcon.setImageResource(DrawableRes2.nice)
                    holder.scoreNiceText.setTextColor(resources.getColor(ColorResources.support_color_green_default))
                    holder.scoreMsg.text = "我的评价：不错"
                } else {
                    holder.scoreBest.setBgColorType(ThemeButton2.COLOR_TYPE_7)
                    holder.scoreBest.setStrokeColorType(ThemeButton2.COLOR_TYPE_1)
                    holder.scoreBest.refresh()
                    holder.scoreBestIcon.setImageResource(DrawableRes2.best)
                    holder.scoreBestText.setTextColor(resources.getColor(ColorResources.support_color_green_default))
                    holder.scoreMsg.text = "我的评价：超赞"
                }
            }

            // A collect value of 2 shows the collected label and icon; any other value shows the
            // uncollected ones.
            if (headerMsg.collect == 2) {
                holder.favText.text = "已收藏"
                holder.favIcon.setImageResource(DrawableRes2.fav_icon_white)
            } else {
                holder.favText.text = "收藏"
                holder.favIcon.setImageResource(DrawableRes2.un_fav_icon_white)
            }

            // The grids are filled only when exactly four books arrive, which keeps
            // recommendViewList indexes in range. A list of 3 or 5 hides the whole section.
            if (headerMsg.list == null || headerMsg.list?.size != 4) {
                holder.recommendLayout.visibility = View.GONE
            } else {
                holder.recommendLayout.visibility = View.VISIBLE

                val count = headerMsg.list!!.size

                for (i in 0 until count) {
                    val grid = holder.recommendViewList[i]
                    val book = headerMsg.list!![i]
                    grid.setWidth(itemWidth)
                    ImageLoader2.getInstance().load(activity, book.pic, grid.cover)
                    grid.setMsg(book.title, book.description)
                    grid.setOnClickListener(NovelBookClickListener(book))
                }
            }

            // These listeners are attached again on every bind, so they act on the current
            // headerMsg.
            holder.shareBtn.setOnClickListener(ShareVisibilityListener())
            holder.favBtn.setOnClickListener(CollectClickListener())
        }

        /**
         * Sets the head picture, frame and V icon in one chain on the head view; a null user type
         * shows type 0.
         */
        private fun bindComment(holder: NovelCommentViewHolder, topic: NovelTopic) {
            holder.headView.loadHeadPic(topic.qqHead)?.loadHeadBox(topic.avatarBox)?.setVIcon(topic.userType?.toInt() ?: 0)

            holder.userNick.setNickName(topic.nickName ?: "")
            holder.date.text = topic.date
            // The content is HTML-unescaped before emoji spans are built, so escaped entities
            // display as characters.
            holder.content.text = EmotionUtil.buildEmotionText(activity, ContentSize.COMMENT, StringEscapeUtils.unescapeHtml4(topic.content))

            // The reply count text is shown only when its numeric value is above zero; a null
            // count counts as zero and leaves the field empty.
            if ((topic.replyCount?.toLong() ?: 0L) > 0L) {
                holder.replyCount.text = topic.replyCount
            } else {
                holder.replyCount.text = ""
            }

            // The praise look comes from commentService.isTopicFollowed, not from topic.isPraised.
            val flag = commentService.isTopicFollowed(topic)

            holder.goodCount.text = topic.goodCount.toString()
            updatePraiseState(holder, flag)

            holder.goodCountLayout.setOnClickListener { onPraiseClick(topic, holder) }
            holder.headView.setOnClickListener { onTopicFollowed(topic) }
            holder.replyCount.setOnClickListener { onTopicShared(topic) }
            holder.replyIcon.setOnClickListener { onTopicShared(topic) }
            holder.content.setOnClickListener { onTopicUnfollowed(topic) }
        }

        private fun updatePraiseState(holder: NovelCommentViewHolder, praised: Boolean) {
            if (praised) {
                holder.praiseIcon.setImageResource(DrawableRes2.praise_disable)
                holder.praiseIcon.setIconType(1)
                holder.goodCount.setTextColor(resources.getColor(ColorResources.product_color_default))
            } else {
                holder.praiseIcon.setImageResource(DrawableRes2.praise_enable)
                holder.praiseIcon.setIconType(0)
                holder.goodCount.setTextColor(resources.getColor(ColorResources.text_color_9))
            }
        }

        /**
         * Needs network and login, and praising (but not withdrawing) also needs
         * commentService.canPraise. The count changes locally first, e.g. "12" becomes "13" on
         * praise and returns to "12" on withdraw. The counter is then reported, and onTopicClicked
         * sends the request.
         */
        private fun onPraiseClick(topic: NovelTopic, holder: NovelCommentViewHolder) {
            if (!NetworkStateManager.getInstance().isNetworkAvailable()) {
                ToastHelper.showWarningToast(FrameworkApplication.getInstance().getString(ReadEngineString.net_error))
            } else if (loginServiceInstance.isLogin()) {
                if (!topic.isPraised && !commentService.canPraise()) {
                    return
                }
                topic.isPraised = !topic.isPraised
                if (topic.isPraised) {
                    topic.goodCount = (ParseHelper.parseInt(topic.goodCount) + 1).toString()
                } else {
                    topic.goodCount = (ParseHelper.parseInt(topic.goodCount) - 1).toString()
                }
                updatePraiseState(holder, topic.isPraised)
                holder.goodCount.text = topic.goodCount
                commentService.reportCounter("1", topic.commentId, ParseHelper.parseInt(topic.goodCount), ParseHelper.parseInt(topic.replyCount), true, CounterBean.Type.COMMENT)
                onTopicClicked(topic)
            } else {
                loginHelperInstance.openHome(activity)
            }
        }

        /**
         * Opens the detail page of the tapped recommended book.
         */
        inner class NovelBookClickListener(private val book: NovelBook) : View.OnClickListener {
            override fun onClick(v: View?) {
                NovelDetailActivity.start(activity, book.novelId)
            }
        }

        /**
         * Shows the share panel view held by the activity.
         */
        inner class ShareVisibilityListener : View.OnClickListener {
            override fun onClick(v: View?) {
                shareBtnView?.visibility = View.VISIBLE
            }
        }

        /**
         * A collect value of 1 calls buyChapters with the reading history's chapter sequence and
         * id, or 0 and "0" when no history exists. Any other value calls loadSubscribeStatus, and
         * logged-out users go to openHome. Results arrive in the activity's collect callbacks.
         */
        inner class CollectClickListener : View.OnClickListener {
            override fun onClick(v: View?) {
                if (loginServiceInstance.isLogin()) {
                    if (headerMsg.collect == 1) {
                        val history = NovelHistoryFacade.getHistory(novelId!!)

                        if (history == null) {
                            collectPresenter?.buyChapters(novelId!!, 0, "0")
                        } else {
                            collectPresenter?.buyChapters(novelId!!, history.chapterSeqno, history.chapterId)
                        }
                    } else {
                        collectPresenter?.loadSubscribeStatus(novelId!!)
                    }
                } else {
                    loginHelperInstance.openHome(activity)
                }
            }
        }

        /**
         * Ignores taps unless commentService reports the book finished. A logged-in tap sends the
         * score and stops any running animations. It then stores the score in headerMsg so later
         * binds show it, removes all listeners so only one score is sent, and highlights and
         * animates the chosen button.
         */
        inner class ScoreClickListener(private val score: Int, private val holder: HeaderMsgHolder) : View.OnClickListener {
            override fun onClick(v: View?) {
                if (!commentService.isBookFinished()) {
                    return
                }

                if (loginServiceInstance.isLogin()) {
                    novelPresenter?.addScore(novelId, score)

                    for (scoreAnim in holder.scoreAnimTexts) {
                        scoreAnim.clearAnimation()
                    }

                    for (settingIcon in holder.scoreIcons) {
                        settingIcon.clearAnimation()
                    }

                    headerMsg.score = score
                    holder.scoreBad.setOnClickListener(null)
                    holder.scoreDespair.setOnClickListener(null)
                    holder.scoreGeneral.setOnClickListener(null)
                    holder.scoreNice.setOnClickListener(null)
                    holder.scoreBest.setOnClickListener(null)

                    holder.scoreMsg.setTextColor(resources.getColor(ColorResources.support_color_green_default))
                    var anim: TextView? = null
                    var settingIcon: ImageView? = null

                    // Uses the same buckets as bindHeader; the listener values 2, 4, 6, 8 and 10
                    // each land in a different bucket.
                    if (headerMsg.score <= 2) {
                        holder.scoreBad.setBgColorType(ThemeButton2.COLOR_TYPE_7)
                        holder.scoreBad.setStrokeColorType(ThemeButton2.COLOR_TYPE_1)
                        holder.scoreBad.refresh()
                        holder.scoreBadIcon.setImageResource(DrawableRes2.bad)
                        holder.scoreBadText.setTextColor(resources.getColor(ColorResources.support_color_green_default))
                        anim = holder.scoreBadAnim
                        settingIcon = holder.scoreBadIcon
                        holder.scoreMsg.text = "我的评价：糟糕"
                    } else if (headerMsg.score <= 4) {
                        holder.scoreDespair.setBgColorType(ThemeButton2.COLOR_TYPE_7)
                        holder.scoreDespair.setStrokeColorType(ThemeButton2.COLOR_TYPE_1)
                        holder.scoreDespair.refresh()
                        holder.scoreDespairIcon.setImageResource(DrawableRes2.disappoint)
                        holder.scoreDespairText.setTextColor(resources.getColor(ColorResources.support_color_green_default))
                        anim = holder.scoreDespairAnim
                        settingIcon = holder.scoreDespairIcon
                        holder.scoreMsg.text = "我的评价：失望"
                    } else if (headerMsg.score <= 6) {
                        holder.scoreGeneral.setBgColorType(ThemeButton2.COLOR_TYPE_7)
                        holder.scoreGeneral.setStrokeColorType(ThemeButton2.COLOR_TYPE_1)
                        holder.scoreGeneral.refresh()
                        holder.scoreGeneralIcon.setImageResource(DrawableRes2.common)
                        holder.scoreGeneralText.setTextColor(resources.getColor(ColorResources.support_color_green_default))
                        anim = holder.scoreGeneralAnim
                        settingIcon = holder.scoreGeneralIcon
                        holder.scoreMsg.text = "我的评价：一般"
                    } else if (headerMsg.score <= 8) {
                        holder.scoreNice.setBgColorType(ThemeButton2.COLOR_TYPE_7)
                        holder.scoreNice.setStrokeColorType(ThemeButton2.COLOR_TYPE_1)
                        holder.scoreNice.refresh()
                        holder.scoreNiceIcon.setImageResource(DrawableRes2.nice)
                        holder.scoreNiceText.setTextColor(resources.getColor(ColorResources.support_color_green_default))
                        anim = holder.scoreNiceAnim
                        settingIcon = holder.scoreNiceIcon
                        holder.scoreMsg.text = "我的评价：不错"
                    } else {
                        holder.scoreBest.setBgColorType(ThemeButton2.COLOR_TYPE_7)
                        holder.scoreBest.setStrokeColorType(ThemeButton2.COLOR_TYPE_1)
                        holder.scoreBest.refresh()
                        holder.scoreBestIcon.setImageResource(DrawableRes2.best)
                        holder.scoreBestText.setTextColor(resources.getColor(ColorResources.support_color_green_default))
                        anim = holder.scoreBestAnim
                        settingIcon = holder.scoreBestIcon
                        holder.scoreMsg.text = "我的评价：超赞"
                    }

                    // The popup label shows the sent score, e.g. "+8" for the nice button, and
                    // runs slideAnimation while the icon runs the scale animation.
                    if (anim != null) {
                        anim.visibility = View.VISIBLE
                        anim.startAnimation(slideAnimation)
                        anim.visibility = View.INVISIBLE
                        anim.text = "+$score"
                    }
                    settingIcon?.startAnimation(scaleAnimation)
                } else {
                    loginHelperInstance.openHome(activity)
                }
            }
        }

        /**
         * Holds the header's views. The three lists group the four grids, five popup labels and
         * five icons so they can be handled in loops.
         */
        inner class HeaderMsgHolder(root: View) : RecyclerView.ViewHolder(root) {
            val scheduleMsg: TextView = root.findViewById(ViewIds.schedule_msg)

            val scoreBad: ThemeButton2 = root.findViewById(ViewIds.score_bad)
            val scoreBadIcon: ThemeImageView = root.findViewById(ViewIds.score_bad_icon)
            val scoreBadText: TextView = root.findViewById(ViewIds.score_bad_text)
            val scoreBadAnim: TextView = root.findViewById(ViewIds.score_bad_anim)

            val scoreDespair: ThemeButton2 = root.findViewById(ViewIds.score_despair)
            val scoreDespairIcon: ThemeImageView = root.findViewById(ViewIds.score_despair_icon)
            val scoreDespairText: TextView = root.findViewById(ViewIds.score_despair_text)
            val scoreDespairAnim: TextView = root.findViewById(ViewIds.score_despair_anim)

            val scoreGeneral: ThemeButton2 = root.findViewById(ViewIds.score_general)
            val scoreGeneralIcon: ThemeImageView = root.findViewById(ViewIds.score_general_icon)
            val scoreGeneralText: TextView = root.findViewById(ViewIds.score_general_text)
            val scoreGeneralAnim: TextView = root.findViewById(ViewIds.score_general_anim)

            val scoreNice: ThemeButton2 = root.findViewById(ViewIds.score_nice)
            val scoreNiceIcon: ThemeImageView = root.findViewById(ViewIds.score_nice_icon)
            val scoreNiceText: TextView = root.findViewById(ViewIds.score_nice_text)
            val scoreNiceAnim: TextView = root.findViewById(ViewIds.score_nice_anim)

            val scoreBest: ThemeButton2 = root.findViewById(ViewIds.score_best)
            val scoreBestIcon: ThemeImageView = root.findViewById(ViewIds.score_best_icon)
            val scoreBestText: TextView = root.findViewById(ViewIds.score_best_text)
            val scoreBestAnim: TextView = root.findViewById(ViewIds.score_best_anim)

            val scoreMsg: TextView = root.findViewById(ViewIds.score_msg)

            val favBtn: View = root.findViewById(ViewIds.fav_btn)
            val favIcon: ImageView = root.findViewById(ViewIds.fav_icon)
            val favText: TextView = root.findViewById(ViewIds.fav_text)

            val shareBtn: View = root.findViewById(ViewIds.share_btn)

            val recommendLayout: View = root.findViewById(ViewIds.recommend_layout)
            val recommendItem1: VerticalGrid = root.findViewById(ViewIds.recommend_item1)
            val recommendItem2: VerticalGrid = root.findViewById(ViewIds.recommend_item2)
            val recommendItem3: VerticalGrid = root.findViewById(ViewIds.recommend_item3)
            val recommendItem4: VerticalGrid = root.findViewById(ViewIds.recommend_item4)

            val recommendViewList = arrayListOf<VerticalGrid>(recommendItem1, recommendItem2, recommendItem3, recommendItem4)
            val scoreAnimTexts = arrayListOf<TextView>(scoreBadAnim, scoreDespairAnim, scoreGeneralAnim, scoreNiceAnim, scoreBestAnim)
            val scoreIcons = arrayListOf<ThemeImageView>(scoreBadIcon, scoreDespairIcon, scoreGeneralIcon, scoreNiceIcon, scoreBestIcon)

            /**
             * All five popup labels share one color, set once per holder.
             */
            init {
                scoreBadAnim.setTextColor(resources.getColor(ColorResources.support_color_green_default))
                scoreDespairAnim.setTextColor(resources.getColor(ColorResources.support_color_green_default))
                scoreGeneralAnim.setTextColor(resources.getColor(ColorResources.support_color_green_default))
                scoreNiceAnim.setTextColor(resources.getColor(ColorResources.support_color_green_default))
                scoreBestAnim.setTextColor(resources.getColor(ColorResources.support_color_green_default))
            }
        }

        /**
         * Wraps a PageStateView as the single state row of the list.
         */
        inner class StateHolder(view: View) : RecyclerView.ViewHolder(view) {
            val stateView: PageStateView = view as PageStateView

            init {
                // Posted so it runs once the view is attached and has layout params. The row then
                // becomes 70 percent of the screen height, e.g. 1400 px on a 2000 px tall screen.
                stateView.post {
                    val lp = stateView.layoutParams
                    lp.height = (0.7 * ScreenUtils.getScreenHeight()).toInt()
                    stateView.layoutParams = lp
                    stateView.setPageStateClickListener(PageStateCallback())
                }
            }

            /**
             * Retry in the inline state row reloads only the comments, using pageIndex as rolled
             * back by onCommentsEmpty.
             */
            inner class PageStateCallback : PageStateView.PageStateListener2 {
                override fun onRetry() {
                    super.onRetry()
                    loadComments()
                }

                override fun onLoadingBack() {
                    super.onLoadingBack()
                }

                override fun onBack() {
                    super.onBack()
                }
            }
        }

        inner class NovelCommentViewHolder(root: View) : RecyclerView.ViewHolder(root) {
            val headView: UserHeadView = root.findViewById(ViewIds.qqhead)
            val userNick: UserNick = root.findViewById(ViewIds.user_nick)
            val date: TextView = root.findViewById(ViewIds.date)
            val content: PatchedTextView = root.findViewById(ViewIds.content)
            val replyCount: TextView = root.findViewById(ViewIds.reply_count)
            val goodCountLayout: ViewGroup = root.findViewById(ViewIds.good_count_layout)
            val goodCount: TextView = root.findViewById(ViewIds.good_count)
            val praiseIcon: ThemeIcon = root.findViewById(ViewIds.icon_praise)
            val replyIcon: ThemeImageView = root.findViewById(ViewIds.reply_icon)
            private val lin: View = root.findViewById(ViewIds.lin)

            /**
             * Styling applied once per holder: the reply icon is shown, the divider and level are
             * hidden, content is 15 sp and the nickname is a bold 13 sp.
             */
            init {
                replyIcon.visibility = View.VISIBLE
                lin.visibility = View.GONE
                userNick.level.visibility = View.GONE
                content.textSize = 15f
                userNick.nickname.textSize = 13f
                userNick.nickname.setTextColor(root.context.resources.getColor(ColorResources.text_color_3))
                userNick.nickname.setTypeface(userNick.nickname.typeface, Typeface.BOLD)
            }
        }
    }
}
