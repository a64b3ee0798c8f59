/*
 * Shows one super-topic tag as a scrolling page: a tag header followed by "热门" and "最新" sections
 * of topics loaded page by page through TopicListPresenter. onNewCreate runs initViews before
 * requestTopics because the presenters, adapter and listeners are created there. Each loaded page
 * is flattened into topicList, mixing SuperTopicType section markers with topics, and the inner
 * SuperTopicAdapter reads that list directly, offsetting positions by two. Scrolling fades the
 * toolbar in over the header and, when idle, reports exposure of visible topics. EventBus events
 * and a publish broadcast patch rows in place without reloading.
 */
package com.qq.ac.android.view.activity

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.qq.ac.android.R
import com.qq.ac.android.adapter.HeaderAndFooterAdapter
import com.qq.ac.android.event.refresh.CommentRefreshEvent
import com.qq.ac.android.event.refresh.PraiseRefreshEvent
import com.qq.ac.android.event.refresh.RelationShipEvent
import com.qq.ac.android.bean.ShareActivities
import com.qq.ac.android.bean.SuperTopicType
import com.qq.ac.android.bean.Tag
import com.qq.ac.android.bean.TopTopicType
import com.qq.ac.android.bean.Topic
import com.qq.ac.android.bean.httpresponse.SuperTopicListResponse
import com.qq.ac.android.community.CommonTopicView
import com.qq.ac.android.library.common.ActivityHelper
import com.qq.ac.android.library.common.ActivityJumper
import com.qq.ac.android.library.manager.ExposureManagerHolder
import com.qq.ac.android.library.manager.PublishRecordManager
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.library.util.ScreenUtil
import com.qq.ac.android.library.util.GsonUtil
import com.qq.ac.android.library.util.LoadingUtil
import com.qq.ac.android.library.util.MtaUtils
import com.qq.ac.android.library.util.ShareUtil
import com.qq.ac.android.library.util.UgcUtil
import toast.ToastHelper
import com.qq.ac.android.model.topic.TopicDataSource
import com.qq.ac.android.model.topic.TopicDataSourceImpl
import com.qq.ac.android.presenter.FollowPresenter
import com.qq.ac.android.presenter.PraisePresenter
import com.qq.ac.android.presenter.TopicListPresenter
import com.qq.ac.android.view.PageStateView
import com.qq.ac.android.view.RefreshRecyclerview
import com.qq.ac.android.view.ShareBtnView
import com.qq.ac.android.view.SuperTopicHeaderMsgView
import com.qq.ac.android.view.fragment.FeedRecommendFragment
import com.qq.ac.android.view.interfacev.FollowView
import com.qq.ac.android.view.interfacev.PraiseView
import com.qq.ac.android.view.interfacev.TopicListView2
import com.qq.ac.android.view.payload.TopicPayload
import com.qq.ac.android.view.themeview.ThemeIcon
import com.qq.ac.android.view.themeview.ThemeLottieAnimationView
import com.qq.ac.android.view.themeview.ThemeTextView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Serves as the view for the list, follow and praise presenters, handles page-state retry and
 * close, handles the share panel's callbacks, and receives clicks on the back, share and post
 * buttons.
 */
class SuperTopicListActivity : BaseActionBarActivity(), View.OnClickListener, PageStateView.PageStateListener2, ShareBtnView.ShareBtnListener, FollowView, TopicListView2, PraiseView {
    override val mtaPageId: String
        get() = "SuperTopicDetailPage"

    /**
     * Read from the "tag_id" intent extra. It is used for every page request, for share data, and
     * to filter topics arriving from the publish broadcast.
     */
    private var tagId: String? = null

    private var actionBar: View? = null//顶部标题栏

    private var backButton: View? = null
    private var backIcon: ThemeIcon? = null
    private var titleText: ThemeTextView? = null

    private var shareButton: View? = null
    private var shareIcon: ThemeIcon? = null

    private var recyclerView: RefreshRecyclerview? = null//话题列表
    private var sendTopicIcon: ThemeLottieAnimationView? = null//动态特效lottie
    private var pageStateView: PageStateView? = null//页面状态
    private var shareBtnView: ShareBtnView? = null//分享

    /**
     * Created once in initRecyclerView. It is null until then, so code that can run earlier checks
     * for null first.
     */
    private var adapter: SuperTopicAdapter? = null//话题adpater
    private var layoutManager: LinearLayoutManager? = null

    private var listPresenter: TopicListPresenter? = null
    private var followPresenter: FollowPresenter? = null

    private val followTargetId = ""

    private var headerHeight: Int = 0//头部高度

    private var scrollThreshold: Int = 0//滑到此位置之后toolbar不透明

    private var statusBarHeight: Int = 0//兼容statusBar

    private var tagType: Int = 0
    private var topicNum: Int = 0

    private val pageName = "STopicDetailPage"
    /**
     * Backing list for the adapter. Index i is shown at adapter position i + 2, and it holds both
     * section markers and real topics.
     */
    private var topicList = ArrayList<Topic>()
    private val topicModel: TopicDataSource = TopicDataSourceImpl()
    private var coverPic: String = ""
    private var tagTitle: String = ""
    private var intro: String = ""
    /**
     * Holds only real topics for each section. newTopics being empty tells the publish receiver
     * that no "最新" marker exists yet.
     */
    private var hotTopics = arrayListOf<Topic>()
    private var newTopics = arrayListOf<Topic>()
    /**
     * Next page to request. It is reset to 1 by refresh and set to page + 1 after each successful
     * load.
     */
    private var pageIndex = 1

    /**
     * Cleared on every onResume, just before visible topics are reported again.
     */
    private var reportedIds = ArrayList<String>()
    private var sourceType = FeedRecommendFragment.getDefaultSourceType()
    private var screenWidth = ScreenUtil.getScreenWidth()

    /**
     * initViews must come first: requestTopics calls listPresenter through a safe call, so without
     * a presenter no request would be sent.
     */
    override fun onNewCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_super_topic_list)
        initViews()
        requestTopics()
    }

    /**
     * Clearing the ids before reporting lets topics that stay on screen be reported again each
     * time the page returns to the front.
     */
    override fun onResume() {
        super.onResume()
        reportedIds.clear()
        reportVisibleTopics()
    }

    /**
     * Binds views and sizes the header, then creates the recycler, the presenters and the click
     * listeners. It also registers with PublishRecordManager and EventBus; onDestroy undoes both.
     */
    @SuppressLint("ObjectAnimatorBinding")
    private fun initViews() {
        tagId = intent.getStringExtra("tag_id")
        actionBar = findViewById(R.id.action_bar)
        backButton = findViewById(R.id.btn_back)
        backIcon = findViewById<View>(R.id.iv_back) as ThemeIcon
        shareButton = findViewById(R.id.btn_share)
        shareIcon = findViewById<View>(R.id.iv_share) as ThemeIcon
        titleText = findViewById<View>(R.id.action_bar_title) as ThemeTextView
        recyclerView = findViewById<View>(R.id.recycler) as RefreshRecyclerview
        recyclerView?.setUniversalHeaderLoading()
        sendTopicIcon = findViewById<View>(R.id.iv_sendtopic) as ThemeLottieAnimationView
        pageStateView = findViewById<View>(R.id.page_state) as PageStateView
        shareBtnView = findViewById<View>(R.id.view_share) as ShareBtnView

        // Status-bar height is added as top padding to the action bar and title on API 19 and
        // above. Below that the padding stays 0.
        statusBarHeight = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ScreenUtil.getStatusBarHeight(this)
        } else {
            0
        }
        actionBar?.setPadding(0, statusBarHeight, 0, 0)
        titleText?.setPadding(0, statusBarHeight, 0, 0)

        //头部高度
        headerHeight = (screenWidth * 0.61333334f).toInt()

        // The action bar's height is only known after layout, so the threshold is computed in a
        // posted runnable. Example: screen width 1080 gives headerHeight 662, and a 200 px bar
        // gives a threshold of 462.
        actionBar?.post { scrollThreshold = headerHeight - (actionBar?.height ?: 0) }

        // The toolbar starts fully transparent because the list opens at the top of the header.
        setToolbarAlpha(0)
        pageStateView?.setPageStateClickListener(this)
        initRecyclerView()
        listPresenter = TopicListPresenter(this)

        followPresenter = FollowPresenter(this)

        backButton?.setOnClickListener(this)
        sendTopicIcon?.setOnClickListener(this)
        shareButton?.setOnClickListener(this)

        shareBtnView?.setShareBtnClickListener(this)

        // Must stay paired with the unregister calls in onDestroy, which release both the receiver
        // and the EventBus subscription.
        PublishRecordManager.registerPublishReceiver(sendTopicReceiver)
        EventBus.getDefault().register(this)
    }

    /**
     * Unsubscribes both presenters and removes the broadcast receiver and EventBus registration
     * added in initViews.
     */
    override fun onDestroy() {
        super.onDestroy()
        listPresenter?.unSubscribe()
        followPresenter?.unSubscribe()
        PublishRecordManager.unregisterPublishReceiver(getActivity(), sendTopicReceiver)
        EventBus.getDefault().unregister(this)
    }

    private fun requestTopics() {
        // The full-page loading state appears only when nothing is shown yet. Refresh and
        // load-more keep the current rows visible.
        if (topicList.size == 0) {
            showLoadingState()
        }
        listPresenter?.loadTopics(tagId, pageIndex)
    }

    /**
     * 上报曝光
     */
    private fun reportVisibleTopics() {
        if (topicList.size == 0 || layoutManager == null) {
            return
        }
        // Walks the visible adapter positions and reports each real topic row. Any exception, such
        // as a row whose root is not a RelativeLayout, ends the loop in the catch and skips the
        // remaining rows.
        try {
            val firstVisibleItemPosition = layoutManager?.findFirstVisibleItemPosition() ?: 0
            val lastVisibleItemPosition = layoutManager?.findLastVisibleItemPosition() ?: 0
            for (i in firstVisibleItemPosition..lastVisibleItemPosition) {
                // Header, footer and section-marker rows are skipped by comparing against the
                // adapter's topic view type.
                if (adapter?.getItemViewType(i) == adapter?.getTopicViewType()) {
                    val topicItem1 = adapter?.getTopicAt(i)
                    if (topicItem1 != null) {
                        val view = layoutManager?.findViewByPosition(i) as RelativeLayout
                        val topicView = view.getChildAt(0) as CommonTopicView
                        // The topic's CommonTopicView is expected to be the first child of the
                        // row's root layout. The index passed is the adapter position minus 3.
                        reportExposure(topicItem1.topic_id!!, i - 3, topicView)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 上报曝光
     */
    private fun reportExposure(targetID: String, index: Int, commonTopicView: CommonTopicView) {
        // A report id is taken from the view only when checkIsNeedReport accepts the topic id; the
        // id is then handed to addAlreadyReportId.
        if (checkIsNeedReport(targetID)) {
            addAlreadyReportId(commonTopicView.getReportId(index))
        }
    }

    /**
     * Resets paging to page 1 so that onTopicsLoaded rebuilds topicList instead of appending to
     * it.
     */
    private fun refreshTopics() {
        pageIndex = 1
        requestTopics()
    }

    /**
     * The null check keeps repeated calls from attaching a second adapter or duplicate scroll,
     * refresh and load listeners.
     */
    private fun initRecyclerView() {
        if (adapter == null) {
            adapter = SuperTopicAdapter()
            layoutManager = LinearLayoutManager(this)
            layoutManager?.orientation = LinearLayoutManager.VERTICAL
            recyclerView?.setAdapter(adapter)
            recyclerView?.setLayoutManager(layoutManager)
            recyclerView?.addOnScrollListener(scrollListener)

            recyclerView?.setRefreshEnable(true)
            recyclerView?.setOnRefreshListener(refreshListener)
            recyclerView?.setLoadMoreEnable(true)
            recyclerView?.setOnLoadListener(loadListener)
        }
    }

    /**
     * Derives toolbar opacity from how far the tag header at position 1 has scrolled. Position 0
     * at the top means fully transparent, and anything past position 1 means opaque.
     */
    private var scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            if (layoutManager == null) {
                return
            }
            if (layoutManager?.findFirstVisibleItemPosition() == 0) {
                setToolbarAlpha(0)
                return
            }
            // With the header as the first visible row, its negative top is the scrolled distance.
            // Example: top −231 with threshold 462 gives 0.5, so alpha 127, and beyond 462 the
            // alpha is 255.
            if (layoutManager?.findFirstVisibleItemPosition() == 1) {
                //必须得-1.0才能触发%级别的变化
                val firtstItemTopPosition = (layoutManager?.getChildAt(0)?.top ?: 0) * -1.0F
                if (firtstItemTopPosition <= scrollThreshold) {
                    val alpha = (layoutManager?.getChildAt(0)?.top ?: 0) * -1.0F / scrollThreshold
                    setToolbarAlpha((255 * alpha).toInt())
                } else {
                    setToolbarAlpha(255)
                }
                return
            }
            // Any deeper first position means the header is fully gone.
            setToolbarAlpha(255)
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // Exposure is reported only once scrolling stops, not on every scroll frame.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                reportVisibleTopics()
            }
        }
    }

    private var refreshListener = object : RefreshRecyclerview.RefreshListener {
        override fun onRefresh() {
            refreshTopics()
        }
    }

    /**
     * The page argument is ignored. The request always uses pageIndex, which onTopicsLoaded keeps
     * current.
     */
    private var loadListener = object : RefreshRecyclerview.LoadListener {
        override fun onStartLoading(page: Int) {
            requestTopics()
        }
    }

    /**
     * Alpha runs from 0 to 255. mutate() gives the action bar its own drawable state, so fading it
     * does not change other users of the same background resource.
     */
    private fun setToolbarAlpha(alpha: Int) {
        val drawable = actionBar?.background?.mutate()
        if (drawable != null) {
            drawable.alpha = alpha
        }
        titleText?.alpha = alpha / 255.0f
        // Below 200 both icons use type 4, and from 200 up they switch to type 8, so the icons
        // change style as the bar becomes nearly opaque.
        if (alpha < 200) {
            backIcon?.setIconType(4)
            shareIcon?.setIconType(4)
        } else {
            backIcon?.setIconType(8)
            shareIcon?.setIconType(8)
        }
    }

    /**
     * Builds share data from the tag title, intro and cover saved by the first-page load. The page
     * link includes tagId.
     */
    private fun buildShareActivities(): ShareActivities {
        val activities = ShareActivities()
        activities.title = tagTitle
        activities.content = intro
        activities.pageurl = "https://m.comic.example/event/topicShare201810/index.shtml?tag_id=" + tagId
        activities.imgurl = coverPic
        return activities
    }


    /**
     * Returns a fresh default config; onBindViewHolder applies one on every topic bind.
     */
    fun createTopicViewConfig(): CommonTopicView.TopicViewConfig {
        val config = CommonTopicView.TopicViewConfig()
        return config
    }

    override fun onStateBack() {
        super.onStateBack()
        finish()
    }

    override fun onStateClose() {
        super.onStateClose()
        finish()
    }

    override fun onStateRetry() {
        super.onStateRetry()
        requestTopics()
    }

    override fun onPraiseRequest(targetId: String?, position: Int?) {
    }

    private fun showLoadingState() {
        pageStateView?.showLoading(true)
    }

    private fun hideLoadingState() {
        pageStateView?.hideLoading()
    }

    private fun showEmptyState() {
        pageStateView?.showEmpty(true)
    }

    private fun hideEmptyState() {
        pageStateView?.hideEmpty()
    }

    private fun hideErrorState() {
        pageStateView?.hideError()
    }

    private fun hideAllStates() {
        hideLoadingState()
        hideEmptyState()
        hideErrorState()
    }

    /**
     * Called by the presenter with the page number it loaded. Page 1 replaces the tag data and the
     * list, while later pages only append newer topics.
     */
    override fun onTopicsLoaded(page: Int, response: SuperTopicListResponse) {
        hideAllStates()
        val hotTopic = response.hotTopic
        val newTopic = response.newTopic

        // Tag metadata is taken only from page 1, which also feeds the header row and the share
        // data.
        if (page == 1) {
            coverPic = response.pic
            tagTitle = response.tagTitle
            tagType = response.tagType
            intro = response.intro
            topicNum = response.topicNum
            titleText?.setText(tagTitle)
            // With no topics on page 1, the full empty state appears only if there is also no
            // cover picture. With a cover, the header row still shows and shows its own empty
            // state.
            if (hotTopic.size == 0 && newTopic.size == 0) {
                if (TextUtils.isEmpty(coverPic)) {
                    showEmptyState()
                } else {
                    recyclerView?.finishRefresh()
                }
            } else {
                // Example: 2 hot and 3 new topics give [热门, h1, h2, 最新, n1, n2, n3]. That is 7
                // entries, so the adapter has 10 rows.
                topicList.clear()
                if (hotTopic.size != 0) {
                    hotTopics.clear()
                    hotTopics.addAll(hotTopic)
                    // Each section marker is added only when its section has topics. The hot
                    // section is rebuilt only when the response includes hot topics.
                    topicList.add(SuperTopicType("热门"))
                    topicList.addAll(hotTopic)
                }
                newTopics.clear()
                newTopics.addAll(newTopic)
                if (newTopic.size != 0) {
                    topicList.add(SuperTopicType("最新"))
                }
                topicList.addAll(newTopic)
                recyclerView?.finishRefresh()
            }
            LoadingUtil.dismissLoading()
            if (sendTopicIcon?.progress == 0f) {
                sendTopicIcon?.playAnimation()
            }
        } else {
            newTopics.addAll(newTopic)
            topicList.addAll(newTopic)
            recyclerView?.finishLoadMore(newTopic.size)
        }
        // The footer is shown only while the server reports more pages, and setNoMore stops
        // further load-more calls.
        if (response.hasMore()) {
            recyclerView?.setNoMore(false)
            recyclerView?.footerView?.visibility = View.VISIBLE
        } else {
            recyclerView?.setNoMore(true)
            recyclerView?.footerView?.visibility = View.GONE
        }

        pageIndex = page + 1

        // Posted so exposure runs after the recycler lays out the new rows.
        recyclerView?.post { reportVisibleTopics() }

    }

    /**
     * With nothing shown the failure becomes the empty state. Otherwise only the load-more spinner
     * is closed, and the rows already shown remain.
     */
    override fun onTopicsFailed(page: Int) {
        hideAllStates()
        if (topicList.size == 0) {
            showEmptyState()
        } else {
            recyclerView?.finishLoadMore(0)
        }
    }

    override fun onPraiseResult(targetId: String?, code: Int?) {
        // Only the error code given by PraisePresenter.getHandledErrorCode is handed to
        // ActivityHelper; other codes are ignored here.
        if (code != null && code == PraisePresenter.getHandledErrorCode()) {
            ActivityHelper.handleErrorCode(this)
        }
    }

    /**
     * Events are delivered on the main thread, so adapter notifications here are made on the UI
     * thread. Payload 100 refreshes the follow state of visible rows.
     */
    @Subscribe(a = ThreadMode.MAIN)
    fun refreshRelationShipSuccessEvent(data: RelationShipEvent) {
        notifyItemsChanged(TopicPayload(100))
    }

    @Subscribe(a = ThreadMode.MAIN)
    fun refreshPraiseRefreshEvent(data: PraiseRefreshEvent) {
        // Only praise events with targetType 1 are passed on, carrying the target id and count
        // with payload type 200.
        if (data.targetType == 1) {
            notifyItemsChanged(TopicPayload(200, data.targetId, data.targetType, data.praiseCount ?: 0))
        }
    }

    @Subscribe(a = ThreadMode.MAIN)
    fun refreshCommentEvent(data: CommentRefreshEvent) {
        notifyItemsChanged(TopicPayload(300))
    }

    /**
     * Refreshes only the visible range. Example: first 3 and last 6 gives a range of 4 starting at
     * 3. A null layout manager gives (0, 1).
     */
    private fun notifyItemsChanged(payload: Any?) {
        val firstVisible = layoutManager?.findFirstVisibleItemPosition() ?: 0
        val lastVisible = layoutManager?.findLastVisibleItemPosition() ?: 0
        val range = lastVisible - firstVisible + 1
        adapter?.notifyItemRangeChanged(firstVisible, range, payload)
    }

    override fun onFollowSuccess(uin: String) {
        try {
            ToastHelper.showSuccessToast(getActivity(), "关注成功")
            // This event is also received by refreshRelationShipSuccessEvent in this activity,
            // which then refreshes the visible rows.
            EventBus.getDefault().post(RelationShipEvent(true, uin))
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onFollowFailed(uin: String) {
        ToastHelper.showToast(getActivity(), "操作失败，请重试")
    }

    override fun onUnfollowSuccess(uin: String) {
        ToastHelper.showToast(getActivity(), "已取消关注")
        // Refreshes visible rows directly with a "follow" payload. The event posted next also
        // reaches this activity's own subscriber.
        notifyItemsChanged("follow")
        EventBus.getDefault().post(RelationShipEvent(false, uin))
    }

    override fun onUnfollowFailed(uin: String) {
        ToastHelper.showToast(getActivity(), "操作失败，请重试")
    }


    /**
     * All share callbacks build a fresh ShareActivities from the current tag data.
     */
    override fun onShareWeChatFriend() {
        ShareUtil.shareToWeChat(this, buildShareActivities(), true, false, null)
    }

    override fun onShareWeChatTimeline() {
        ShareUtil.shareToWeChat(this, buildShareActivities(), false, false, null)
    }

    override fun onShareQq() {
        ShareUtil.shareToQq(this, buildShareActivities())
    }

    override fun onShareQzone() {
        ShareUtil.shareToQzone(this, buildShareActivities())
    }

    override fun onShareWeibo() {
        ShareUtil.shareToWeibo(this, buildShareActivities(), null)
    }

    override fun onShareHidden() {
        shareBtnView?.visibility = View.GONE
    }

    /**
     * The post button checks first that UGC posting is enabled and then that the user is logged
     * in. Users who are not logged in are sent to LoginActivity.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_back -> {
                finish()
            }
            R.id.iv_sendtopic -> {
                if (!UgcUtil.checkUgcEnable(UgcUtil.UgcType.UGC_TOPIC)) {
                    return
                }
                if (LoginManager.LoginUserInfo.isLogin()) {
                    // tagType 1 passes a Tag object, and tagType 2 passes tagId and tagTitle as
                    // separate arguments. Any other value passes neither. The source "7" matches
                    // the type the publish receiver accepts.
                    when (tagType) {
                        1 -> {
                            val tag = Tag(tagId, tagTitle)
                            ActivityJumper.startSendTopicActivity(getActivity(), 7.toString(), tag, null, null)
                        }
                        2 -> {
                            ActivityJumper.startSendTopicActivity(getActivity(), 7.toString(), null as Tag?, tagId, tagTitle)
                        }
                        else -> {
                            ActivityJumper.startSendTopicActivity(getActivity(), 7.toString(), null as Tag?, null as String?, null as String?)
                        }
                    }
                } else {
                    ActivityJumper.startActivity(this, LoginActivity::class.java)
                }
            }
            // The share button only reveals the share panel; onShareHidden hides it again.
            R.id.btn_share -> shareBtnView?.setVisibility(View.VISIBLE)
        }
    }


    /**
     * Renders topicList behind fixed rows. It adds its own header and footer through
     * HeaderAndFooterAdapter, and position 1 is the tag message header.
     */
    inner class SuperTopicAdapter : HeaderAndFooterAdapter() {
        private val headerViewType = 1
        private val topicViewType = 2
        private val typeViewType = 3
        private val topViewType = 4

        fun getTopicViewType(): Int {
            return topicViewType
        }

        /**
         * Types 100 and 101 use the base class header and footer views. Any unknown type falls
         * back to a topic row.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val holder: RecyclerView.ViewHolder
            if (viewType == headerViewType) {
                holder = HeaderMsgHolder(SuperTopicHeaderMsgView(getActivity()))
            } else if (viewType == typeViewType) {
                holder = TypeHolder(LayoutInflater.from(getActivity()).inflate(R.layout.layout_super_topic_type, null))
            } else if (viewType == topViewType) {
                holder = TopHolder(LayoutInflater.from(getActivity()).inflate(R.layout.layout_super_topic_top, null))
            } else if (viewType == 100) {
                // Type 100 matches what getItemViewType returns for header positions.
                holder = createHeaderAndFooterViewHolder(headerView)
            } else if (viewType == 101) {
                holder = createHeaderAndFooterViewHolder(footerView)
            } else {
                holder = TopicHolder(LayoutInflater.from(getActivity()).inflate(R.layout.layout_super_topic_item, null))
            }
            return holder
        }

        /**
         * Binds by both view type and holder class, so a type and item that do not match leave the
         * row unbound.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val itemViewType = getItemViewType(position)
            val topicItem = getTopicOrNull(position)
            if (itemViewType == headerViewType && holder is HeaderMsgHolder) {
                holder.headerMsgView.setData(coverPic, tagTitle, topicNum, intro)
                // When topicList is empty, the header row shows its own empty state beneath the
                // tag info.
                if (topicList.size == 0) {
                    holder.headerMsgView.setPageStateVisiable(View.VISIBLE)
                    holder.headerMsgView.showEmptyState()
                } else {
                    holder.headerMsgView.setPageStateVisiable(View.GONE)
                }
            } else if (itemViewType == typeViewType && topicItem is SuperTopicType && holder is TypeHolder) {
                holder.typeText.setText("— " + topicItem.type + " —")
            } else if (itemViewType == topViewType && topicItem is TopTopicType && holder is TopHolder) {
                holder.bindTopList(topicItem.topList)
            } else if (itemViewType == topicViewType && holder is TopicHolder) {
                // Praise and comment state is recomputed from topicModel before each bind, so
                // local changes appear on rebind.
                topicItem?.setPraise(topicItem.setPraiseAndComment(topicModel))
                holder.topicView.setConfig(createTopicViewConfig())
                if (topicItem != null) {
                    holder.topicView.setMsg(topicItem, ExposureManagerHolder.getTopicMsgState(), position)
                }
                holder.topicView.setElementClickListener(topicActionListener)
            }
            //处理下一个帖子的视频
            try {
                // After any bind, the next row's video is preloaded when it has both a vid and a
                // cover picture. An early return skips rows without them.
                val topicItemNext = getTopicOrNull(position + 1)
                val videoInfo = topicItemNext?.video_info
                if (videoInfo == null || videoInfo.vid == null || videoInfo.video_pic == null) {
                    return
                }
                ExposureManagerHolder.getInstance().preloadVideo(this@SuperTopicListActivity, topicItemNext?.video_info?.vid!!)
            } catch (e: ArrayIndexOutOfBoundsException) {
            }


        }

        /**
         * Refreshes only the follow state of a topic row; other holder types are ignored.
         */
        override fun onBindFollow(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is TopicHolder) {
                holder.topicView.refreshFollow()
            }
        }

        /**
         * Applies a praise count only when position2 is 1 and the row's topic id matches targetID.
         * The count is stored before the praise and comment state is recomputed.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, targetID: String, position2: Int, goodCount: Int) {
            if (holder is TopicHolder && position2 == 1) {
                val topicItem = getTopicOrNull(position)
                if (topicItem?.topic_id == targetID) {
                    topicItem?.good_count = goodCount
                    topicItem?.setPraiseAndComment(topicModel);
                    holder.topicView.refreshPraise()
                }
            }


        }

        /**
         * Recomputes praise and comment data from topicModel and redraws only those parts of the
         * topic row.
         */
        override fun onBindComment(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is TopicHolder) {
                val topicItem = getTopicOrNull(position)
                topicItem?.setPraiseAndComment(topicModel);
                holder.topicView.refreshPraiseAndComment()
            }
        }


        /**
         * Three rows are added to the topic count: the adapter header, the tag header at position
         * 1, and the footer.
         */
        override fun getItemCount(): Int {
            return topicList.size + 3
        }

        /**
         * Base header and footer positions are checked first, then position 1. Other positions are
         * classified by the class of their topicList entry: a section marker, a top list, or a
         * plain topic.
         */
        override fun getItemViewType(position: Int): Int {
            if (isHeaderPosition(position)) {
                return 100
            } else if (isFooterPosition(position)) {
                return 101
            } else if (position == 1) {
                return headerViewType
            } else if (getTopicOrNull(position) is SuperTopicType) {
                return typeViewType
            } else if (getTopicOrNull(position) is TopTopicType) {
                return topViewType
            } else {
                return topicViewType
            }
        }

        /**
         * Maps an adapter position to topicList[position − 2], clamping negative indices to 0.
         * Unlike getTopicOrNull it does not check the upper bound.
         */
        fun getTopicAt(position: Int): Topic {
            var index = position - 2
            if (index < 0) {
                index = 0
            }

            return topicList[index]
        }

        /**
         * Returns null for an empty list, for header and footer positions, for positions 0 and 1,
         * and past the list's end. Otherwise it returns topicList[position − 2].
         */
        fun getTopicOrNull(position: Int): Topic? {
            if (topicList.size == 0
                    || isHeaderPosition(position)
                    || isFooterPosition(position)
                    || position <= 1) {
                return null
            } else {
                if (position - 2 < topicList.size) {
                    return topicList[position - 2]
                } else {
                    return null
                }
            }
        }

        /**
         * Holds the tag header view that shows cover, title, topic count and intro.
         */
        inner class HeaderMsgHolder(item: SuperTopicHeaderMsgView) : RecyclerView.ViewHolder(item) {
            var headerMsgView: SuperTopicHeaderMsgView = item
                private set
        }

        /**
         * The topic view gets its reporting info once, when the holder is created, and is then
         * reused for every bind.
         */
        inner class TopicHolder(item: View) : RecyclerView.ViewHolder(item) {
            var topicView: CommonTopicView
                private set

            init {
                topicView = item.findViewById(R.id.topic_item)
                topicView.setMtaInfo(iMta, "default")

            }
        }

        inner class TypeHolder(item: View) : RecyclerView.ViewHolder(item) {
            var typeText: ThemeTextView
                private set

            init {
                typeText = item.findViewById(R.id.type)
                // The row is inflated without a parent, so the label is set to screen width here.
                val layoutParams = typeText.layoutParams as LinearLayout.LayoutParams
                layoutParams.width = screenWidth
                typeText.layoutParams = layoutParams
            }
        }


        /**
         * Shows up to three text entries in three fixed containers.
         */
        inner class TopHolder(item: View) : RecyclerView.ViewHolder(item) {
            private var firstContainer: RelativeLayout
            private var secondContainer: RelativeLayout
            private var thirdContainer: RelativeLayout
            private var firstMsg: TextView
            private var secondMsg: TextView
            private var thirdMsg: TextView

            init {
                firstContainer = item.findViewById(R.id.container1)
                secondContainer = item.findViewById(R.id.container2)
                thirdContainer = item.findViewById(R.id.container3)
                firstMsg = item.findViewById(R.id.msg1)
                secondMsg = item.findViewById(R.id.msg2)
                thirdMsg = item.findViewById(R.id.msg3)

            }

            fun bindTopList(topList: ArrayList<String>?) {
                // Only sizes 1 to 3 are handled. A null, empty or longer list leaves the
                // visibility and text from the previous bind unchanged.
                when (topList?.size) {
                    1 -> {
                        firstContainer.visibility = View.VISIBLE
                        secondContainer.visibility = View.GONE
                        thirdContainer.visibility = View.GONE

                        firstMsg.text = topList[0]
                    }
                    2 -> {
                        firstContainer.visibility = View.VISIBLE
                        secondContainer.visibility = View.VISIBLE
                        thirdContainer.visibility = View.GONE

                        firstMsg.text = topList[0]
                        secondMsg.text = topList[1]
                    }
                    3 -> {
                        firstContainer.visibility = View.VISIBLE
                        secondContainer.visibility = View.VISIBLE
                        thirdContainer.visibility = View.VISIBLE

                        firstMsg.text = topList[0]
                        secondMsg.text = topList[1]
                        thirdMsg.text = topList[2]
                    }
                }
            }
        }
    }

    /**
     * Shared by every topic row through setElementClickListener.
     */
    private var topicActionListener = object : CommonTopicView.TopicElementListener {
        override fun getSourceType(): Int {
            return this@SuperTopicListActivity.sourceType
        }

        /**
         * 关注/取关
         */
        override fun onFollowClick(item: Topic?) {
            // Not logged in: opens login, shows a prompt and sends no follow request.
            if (!LoginManager.LoginUserInfo.isLogin()) {
                ActivityJumper.startActivity(getActivity(), LoginActivity::class.java)
                ToastHelper.showToastRes(getActivity(), R.string.please_login)
                return
            }
            // followPresenter decides between follow and unfollow from the host id. Its result
            // comes back through onFollowSuccess or onUnfollowSuccess.
            followPresenter?.changeFollowState(item?.host_qq)
            MtaUtils.reportAction(pageName, -1, followTargetId, -1, "", 0, "{action:{name:\"topic/follow\"}}", "", "")
        }

        /**
         * 点赞/取消点赞
         * @param item             当前帖子item
         * @param checked          当前是否点赞的状态
         */
        override fun onPraiseClick(item: Topic?, checked: Boolean, position: Int) {
            // List index + 2 is the row's adapter position. An item not in the list gives −1 + 2 =
            // 1, which notifies the tag header row.
            adapter?.notifyItemChanged(topicList.indexOf(item) + 2, "praise")
            PraisePresenter.praise(item?.topic_id ?: "", item?.target_type ?: 0, this@SuperTopicListActivity, checked)
        }


        override fun onTopicItemClick(item: Topic?) {
        }
    }
    /**
     * Inserts a just-published topic at the top of the "最新" section without reloading. Only type
     * "7" broadcasts are accepted, and malformed data is caught and ignored.
     */
    private val sendTopicReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (adapter == null) {
                return
            }
            try {
                val type = intent.getStringExtra("STR_MSG_TOPIC_TYPE")
                val topicString = intent.getStringExtra("STR_MSG_TOPIC_FAKEDATA")
                if (type == "7") {
                    val fakeTopic = GsonUtil.getInstance().fromJson(topicString, Topic::class.java)
                    if (fakeTopic != null) {
                        // For tagType 1 the topic is shown only if one of its tags has this page's
                        // tagId.
                        if (tagType == 1) {
                            var showFlag = false
                            fakeTopic.tags?.forEach {
                                if (it.tag_id == tagId) {
                                    showFlag = true
                                }
                            }
                            if (!showFlag) {
                                return
                            }
                        }

                        var insertPosition = 0;
                        // Without new topics, a "最新" marker is appended and the topic goes right
                        // after it. Example: with 3 entries the marker lands at index 3 and
                        // adapter row 5, and the topic at index 4 and adapter row 6.
                        if (newTopics.size == 0) {
                            topicList.add(SuperTopicType("最新"))
                            insertPosition = topicList.size
                            adapter?.notifyItemInserted(insertPosition + 1)
                        } else {
                            // Otherwise the topic goes just after the existing "最新" marker.
                            // Example: a marker at index 3 gives an insert index of 4, which is
                            // adapter row 6.
                            topicList.forEach {
                                if (it is SuperTopicType && it.type == "最新") {
                                    insertPosition = topicList.indexOf(it) + 1
                                }
                            }
                        }
                        // newTopics and topicList are updated together, so the next broadcast
                        // finds the marker and page loads keep both lists consistent.
                        newTopics.add(0, fakeTopic)
                        topicList.add(insertPosition, fakeTopic)
                        adapter?.notifyItemInserted(insertPosition + 2)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }
}
