/*
 * Shows one user's topics in a paged RecyclerView, for the tab chosen by tabIndex, with a footer
 * for loading or end-of-list and a page-state view for errors. onCreateView builds the views once
 * and creates a UserCardPresenter, then asks it for page 1 unless isPrivacyRestricted. The
 * presenter answers through showTopicList, showTopicEmpty or showTopicError, and each of these
 * drops results whose type differs from tabIndex. Scrolling to the end calls loadMore, which
 * raises pageIndex, and a failed page lowers it again. EventBus events, subscribed between
 * onAttach and onDetach, either refresh the visible rows with a payload or reload page 1.
 */
package com.qq.ac.android.usercard.view.fragment

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.bean.BaseTopic
import com.qq.ac.android.bean.Topic
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.usercard.view.activity.UserCardActivity
import com.qq.ac.android.usercard.view.fragment.view.EndLessOnScrollListener
import com.qq.ac.android.utils.ScreenNotchUtils
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.AutoLoadFooterView
import com.qq.ac.android.view.PageStateView
import com.qq.ac.android.view.fragment.base.ComicBaseFragment
import app.event3.CommentEvent
import app.event3.HonorMedalSetEvent
import app.event3.TypedContentInfo
import app.event3.UserHeaderData
import util.FloatRounding
import toast.ToastHelper
import app.resource4.ColorResources
import app.resource4.LayoutIds
import app.resource4.StringRes
import app.resource4.ViewIds
import app.usercard.UserCardDependencyHolder
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.usercard2.UserCardPresenter
import app.lifecycle.Lifecycle2
import app.log.LogsManager
import page.IPageFragment
import app.userview.TopicView
import app.model2.ItemInfo

/**
 * Implements TopicView so the presenter can push results back. Every change to the list data goes
 * through UserCardDependencyHolder.getDependence(), with the adapter as the handle.
 */
open class UserCardTopicFragment : ComicBaseFragment(), TopicView, PageStateView.PageStateListener2,
    IPageFragment {
    // 是否能加载更多
    private var hasMore: Boolean = false
    private var recyclerView: RecyclerView? = null
    private var layoutManager: LinearLayoutManager? = null
    private var footerView: View? = null
    private var loadingContainer: AutoLoadFooterView? = null
    private var pageStateView: PageStateView? = null
    private var noMoreText: TextView? = null
    private var adapter: RecyclerView.Adapter<*>? = null
    var presenter: UserCardPresenter? = null
        private set
    private var isHost: Boolean = false// 是否是自己的个人主页
    private var privacyFlag: Boolean = false// 是否设置隐私
    private var topicCount: Int = 0
    private var rootView: View? = null
    private var tabIndex: Int = 0// 0：帖子 1:喜欢 2:评论

    /**
     * Set by refreshIfNeeded and cleared by onHide, so the page view and the visible topics are
     * reported once each time the fragment is shown.
     */
    private var reported = false

    /**
     * Written by setVisible and returned by isPageVisible; nothing else reads it.
     */
    private var userVisible: Boolean = false
    /**
     * The last page requested, starting at 1. loadFirstPage resets it to 1, loadMore
     * pre-increments it, and showTopicError steps it back after a failed later page.
     */
    var pageIndex = 1

    /**
     * The activity's hostQq, or an empty string when that is null; it is sent to the presenter
     * with every topic request.
     */
    private val pageSource: String
        get() = userCardActivity.hostQq.orEmpty()

    private val cardId: Int
        get() = userCardActivity.blockKey

    private val tempRect = Rect()
    /**
     * Height of the divider strip: 5dp converted to pixels.
     */
    private var dividerHeight = ScreenUtils.dpToPx(5f)
    private val dividerPaint = Paint()

    open val userCardActivity: UserCardActivity
        get() = mActivity as UserCardActivity

    /**
     * Paints a strip dividerHeight tall over the bottom of each attached child except the
     * adapter's last item. No getItemOffsets is overridden, so no extra space is reserved and the
     * strip covers the last pixels of the child's decorated bounds.
     */
    private fun drawDividers(
        c: Canvas,
        parent: RecyclerView
    ) {
        dividerPaint.isAntiAlias = true
        // Falls back to a fixed light grey when the activity is gone and resources are
        // unavailable.
        val timeLineColor =
            mActivity?.resources?.getColor(ColorResources.line_color_default)
                ?: Color.rgb(0xf4, 0xf4, 0xf4)
        dividerPaint.color = timeLineColor


        val left: Int
        val right: Int

        // The save/restore pair keeps the padding clip from leaking into later drawing on the same
        // canvas.
        c.save()
        // With clipToPadding the strip is inset by the horizontal padding and clipped to the
        // padded area; otherwise it spans the full width.
        if (parent.clipToPadding) {
            left = parent.paddingLeft
            right = parent.width - parent.paddingRight
            c.clipRect(
                left,
                parent.paddingTop, right,
                parent.height - parent.paddingBottom
            )
        } else {
            left = 0
            right = parent.width
        }

        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val childAdapterPosition = parent.getChildAdapterPosition(child)
            // Example: with 10 items, the child at position 9 gets no strip and positions 0 to 8
            // do.
            if (childAdapterPosition != (parent.adapter?.itemCount ?: 0) - 1) {
                parent.getDecoratedBoundsWithMargins(child, tempRect)
                // Adding translationY makes the strip move with items during animations.
                val bottom = tempRect.bottom + FloatRounding.round(child.translationY)
                c.drawRect(
                    left.toFloat(),
                    (bottom - dividerHeight).toFloat(),
                    right.toFloat(),
                    bottom.toFloat(),
                    dividerPaint
                )
            }
        }
        c.restore()
    }

    /**
     * Fetched again from the adapter on every access, so it always reflects the adapter's current
     * list.
     */
    private val topics: List<BaseTopic>
        get() = UserCardDependencyHolder.getDependence().getTopicList(adapter)

    private fun hideState() {
        pageStateView?.hideAllStates()
    }

    private fun showError() {
        pageStateView?.showError(false)
    }

    /**
     * Sends a partial update with the payload to the visible range only. Example: if rows 3 to 7
     * are visible, 5 items starting at 3 are rebound.
     */
    private fun notifyVisibleItemsChanged(payload: Any) {
        val firstVisibleItem = layoutManager?.findFirstVisibleItemPosition() ?: 0
        val lastVisibleItem = layoutManager?.findLastVisibleItemPosition() ?: 0
        val itemCount = lastVisibleItem - firstVisibleItem + 1
        adapter?.notifyItemRangeChanged(firstVisibleItem, itemCount, payload)
    }

    /**
     * Only topics that the activity says still need reporting are recorded. The item tag for that
     * view and position is stored, and a null topicId is checked as an empty string.
     */
    private fun reportExposure(topicId: String?, position: Int, itemView: View?) {
        if (userCardActivity.checkIsNeedReport(topicId.orEmpty())) {
            userCardActivity.addAlreadyReportId(
                UserCardDependencyHolder.getDependence().getItemTag(
                    itemView,
                    position
                ).orEmpty()
            )
        }
    }

    /**
     * Missing keys fall back to Bundle defaults (false or 0). A null bundle leaves the current
     * values untouched.
     */
    private fun readArguments(arguments: Bundle?) {
        arguments?.let {
            isHost = it.getBoolean("isHost")
            topicCount = it.getInt("topicCount")
            privacyFlag = it.getBoolean("cardGamePrivacyFlag")
            LogsManager.debug("UserCardActivity", "updateData -- isHost=" + isHost() +
                ",topicCount=" + topicCount +
                ",superTopicPrivacyFlag=" + privacyFlag)
        }
    }

    /**
     * The first lambda tells the adapter whether the posts tab is active. The second takes a topic
     * and asks the presenter to load its count by list index; a topic no longer in the list is
     * ignored.
     */
    open fun initAdapter(): RecyclerView.Adapter<*> {
        val dependence = UserCardDependencyHolder.getDependence()
        val newAdapter = dependence.createTopicAdapter(
            userCardActivity,
            isHost(),
            cardId,
                {
                    tabIndex == 0
                },
                {
                    it?.let {
                        val index = topics.indexOf(it)
                        if (index >= 0) {
                            presenter?.loadTopicCount(index, it.topicId)
                        }
                    }
                },
            "topic"
        )
        return newAdapter
    }

    override fun showTopicError(type: Int, pageIndex: Int, topicCount: Int) {
        if (type != tabIndex) {
            return
        }
        UserCardDependencyHolder.getDependence().setLoadingState(adapter, false)

        // Example: if page 3 fails while pageIndex is 3, pageIndex becomes 2. A failure on page 1
        // just hides the loading footer.
        if (pageIndex <= 1) {
            loadingContainer?.visibility = View.GONE
        } else if (pageIndex == this.pageIndex) {
            // Step back so the next loadMore requests the failed page again.
            this.pageIndex = pageIndex - 1
        }

        // The error page appears only when nothing is listed, so rows from earlier pages stay
        // visible after a later page fails.
        if (topics.isEmpty()) {
            showError()
        }
    }

    /**
     * The offset handed to setupRecycler is the status bar height, including any notch, plus 79dp.
     */
    open fun updateListLayout() {
        // 获得yOffset
        val yOffset = ScreenNotchUtils.getStatusBarHeightWithNotch(mActivity) +
            ScreenUtils.dpToPxWithContext(getContext(), 79f)
        UserCardDependencyHolder.getDependence().setupRecycler(cardId, recyclerView, yOffset, 0)
    }

    override fun showTopicList(
        type: Int,
        pageIndex: Int,
        topicList: List<Topic>,
        hasMore: Boolean
    ) {
        // Same guard as showTopicError: a page loaded for a tab that is no longer selected is
        // ignored.
        if (type != tabIndex) {
            return
        }
        hideState()
        loadingContainer?.visibility = View.VISIBLE
        noMoreText?.visibility = View.GONE

        val dependence = UserCardDependencyHolder.getDependence()
        // 关闭loading
        dependence.setLoadingState(adapter, false)
        // 更新第一页的数据
        if (pageIndex == 1) {
            // On page 1 the adapter is reset through setAdapter before updateTopics, so the new
            // page replaces the list instead of adding to it.
            dependence.setAdapter(adapter)
        }
        // 更新帖子数据
        dependence.updateTopics(adapter, topicList)

        // hasMore gates loadMore. When it is false the footer switches from the spinner to the
        // no-more text.
        this.hasMore = hasMore
        // 更新上提加载更多组件状态
        if (hasMore) {
            loadingContainer?.showLoading()
        } else {
            // 显示无更多数据
            footerView?.visibility = View.VISIBLE
            loadingContainer?.visibility = View.GONE
            noMoreText?.visibility = View.VISIBLE
        }

        // 更新上报帖子
        if (userCardActivity.currentTab == 0) {
            // Posted so the report runs after the RecyclerView has laid out the new rows and
            // visible positions are current.
            recyclerView?.post { reportVisibleTopics() }
        }
    }

    override fun scrollToTop() {
        recyclerView?.scrollToPosition(0)
    }

    override fun setVisible(isVisibleToUser: Boolean) {
        userVisible = isVisibleToUser
    }

    /**
     * Branches on the field pageIndex, not on a parameter. On page 1 it shows a full empty message
     * (showEmptyState when showNet, otherwise showNoContentMessage); on later pages it only shows
     * the no-more footer.
     */
    override fun showTopicEmpty(type: Int, showNet: Boolean) {
        if (type != tabIndex) {
            return
        }

        hideState()
        footerView?.visibility = View.GONE
        UserCardDependencyHolder.getDependence().setLoadingState(adapter, false)

        if (pageIndex == 1) {
            if (showNet) {
                showEmptyState()
            } else {
                showNoContentMessage()
            }
        } else {
            footerView?.visibility = View.VISIBLE
            loadingContainer?.visibility = View.GONE
            noMoreText?.visibility = View.VISIBLE
        }
    }

    fun isHost(): Boolean {
        return isHost
    }

    /**
     * Only visitors are restricted; the host always sees their own content, whatever privacyFlag
     * says.
     */
    open val isPrivacyRestricted: Boolean
        get() = !isHost() && privacyFlag

    override fun onTopicCountFailed() {
        showDeleteFailToast()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Paired with unregister in onDetach, so the @Subscribe handlers run only while the
        // fragment is attached.
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        readArguments(arguments)
        // On a repeat call the cached view is detached from its old parent before being returned,
        // because a view can have only one parent.
        if (rootView != null) {
            var viewGroup: ViewGroup? = null
            viewGroup = rootView?.parent as? ViewGroup
            viewGroup?.removeView(rootView)
            return rootView
        }

        // 添加xml
        rootView = LayoutInflater.from(getContext()).inflate(
            LayoutIds.fragment_v_pcenter_topic, null)

        // 状态管理
        pageStateView = rootView?.findViewById(ViewIds.page_state)
        pageStateView?.setPageStateClickListener(this)

        // 添加尾部信息
        footerView =
            LayoutInflater.from(mActivity).inflate(LayoutIds.footer_v_topic, null, false)
        loadingContainer = footerView?.findViewById(ViewIds.loading_container)
        loadingContainer?.showLoading()
        noMoreText = footerView?.findViewById(ViewIds.topic_no_more)

        // view处理
        recyclerView = rootView?.findViewById(ViewIds.list_topic_v)
        layoutManager = LinearLayoutManager(getContext())
        layoutManager?.orientation = LinearLayoutManager.VERTICAL
        recyclerView?.layoutManager = layoutManager
        recyclerView?.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
                drawDividers(c, parent)
            }
        })

        adapter = initAdapter()
        UserCardDependencyHolder.getDependence().addHeaderView(adapter, footerView)
        recyclerView?.adapter = adapter
        updateListLayout()
        // Reaching the end triggers loadMore, stopping triggers exposure reporting, and
        // hasMoreData on the adapter decides whether the listener is active. layoutManager was
        // assigned just above, so the !! holds.
        recyclerView?.addOnScrollListener(EndLessOnScrollListener(layoutManager!!, object :
            Lifecycle2 {
            override fun start() {
                loadMore()
            }

            override fun stop() {
                reportVisibleTopics()
            }

            override fun isActive(): Boolean {
                return UserCardDependencyHolder.getDependence().hasMoreData(topicAdapter)
            }
        }))

        // 网络请求
        presenter = UserCardPresenter()
        presenter?.setTopicView(this)

        if (isPrivacyRestricted) {
            showEmptyState()
        } else {
            loadFirstPage()
        }

        // 监听DayNight切换
        UserCardDependencyHolder.getDependence().observeLifecycle(viewLifecycleOwner, {
            LogsManager.debug("UserCardTopicFragment", "themeChange")
            pageIndex = 1
            loadFirstPage()
        })
        return rootView
    }

    val topicAdapter: RecyclerView.Adapter<*>?
        get() = adapter

    override fun onDestroy() {
        super.onDestroy()
        // Hands cardId to the dependency's scrollToPosition as the fragment is destroyed.
        UserCardDependencyHolder.getDependence().scrollToPosition(cardId)
    }

    override fun onDetach() {
        super.onDetach()
        EventBus.getDefault().unregister(this)
    }

    override fun onHide() {
        super.onHide()
        // Lets the next onShow report the page view and topics again.
        reported = false
    }

    // 勋章设置
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHonorMedalSetEvent(event: HonorMedalSetEvent) {
        LogsManager.debug("UserCardTopicFragment", "onHonorMedalSetEvent: $event $pageIndex")
        pageIndex = 1
        loadFirstPage()
    }

    override fun onPause() {
        super.onPause()
        // Tells the dependency to pause video for this card while the fragment is paused.
        UserCardDependencyHolder.getDependence().onVideoPause(cardId)
    }

    override fun onResume() {
        super.onResume()
        // The page id is not refreshed while the activity reports a splash is showing.
        if (!userCardActivity.isShowingSplash) {
            // activity 重新onResume的时候更新页面Id
            UserCardDependencyHolder.getDependence().updateTopicTitle(cardId, userCardActivity.reportPageId)
        }
    }

    override fun onShow() {
        // isShowing is read before super.onShow changes it, so refreshIfNeeded runs only on a
        // hidden-to-shown change.
        val showing = isShowing()
        super.onShow()
        if (showing) {
            return
        }
        refreshIfNeeded()
    }

    // 评论操作 刷新数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshCommentEvent(data: CommentEvent) {
        // On the comments tab, a deleted comment whose topic id matches an entry runs
        // showTopicEmpty. Any other comment event rebinds the visible rows with an ItemInfo
        // payload.
        if (tabIndex == 2 && data.isDeleted()) {
            // 移除当前topic
            if (UserCardDependencyHolder.getDependence().isTopicRead(adapter, data.getTopicId() ?: "")) {
                showTopicEmpty(2, false)
            }
        } else {
            notifyVisibleItemsChanged(ItemInfo(300, ""))
        }
    }

    override fun getRecyclerView(): RecyclerView? {
        return recyclerView
    }

    // 点赞操作 刷新数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshPraiseRefreshEvent(data: TypedContentInfo) {
        // Only type 1 events are handled. Removing a like on the likes tab, for a matching label,
        // goes to showTopicEmpty; any other like updates the visible rows with the label, type and
        // count (null becomes 0).
        if (data.type == 1) {
            if (tabIndex == 1 && !data.flagged) {
                // 取消点赞 并且在“喜欢”Tab
                if (UserCardDependencyHolder.getDependence().isTopicRead(adapter, data.label ?: "")) {
                    showTopicEmpty(1, false)
                }
            } else {
                // 其他Tab的点赞
                notifyVisibleItemsChanged(
                    ItemInfo(200,
                        data.label,
                        data.type,
                        data.extraCount ?: 0))
            }
        }
    }

    // 打赏成功
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshTopicRewardEvent(data: UserHeaderData) {
        // Rebinds the visible rows with the reward sender's nickname, level and header.
        notifyVisibleItemsChanged(ItemInfo(400,
            data.nickname,
            data.getLevel(),
            data.userHeader))
    }

    override val reportPageId: String get() {
        return ""
    }

    /**
     * tabIndex is set first, so late results for the old tab fail the type checks in the show*
     * callbacks. hasMore is cleared, so loadMore sends nothing until the new first page arrives.
     */
    fun reloadForTab(newTabIndex: Int, visibleToUser: Boolean) {
        tabIndex = newTabIndex
        hasMore = false
        UserCardDependencyHolder.getDependence().setAdapter(adapter)
        footerView?.visibility = View.VISIBLE
        loadingContainer?.visibility = View.VISIBLE
        loadingContainer?.showLoading()
        noMoreText?.visibility = View.GONE
        if (isPrivacyRestricted) {
            showEmptyState()
        } else {
            loadFirstPage()
        }
        if (visibleToUser) {
            reportPageView()
        }
    }

    /**
     * Reports only once per showing and only while the activity's current tab is 0. The flag stays
     * unset when the activity is gone, so a later call can still report.
     */
    fun refreshIfNeeded() {
        if (reported) {
            return
        }
        if (mActivity != null && userCardActivity.currentTab == 0) {
            reported = true
            reportPageView()
            reportVisibleTopics()
        }
    }

    fun reportPageView() {
        if (mActivity != null && userCardActivity.currentTab == 0) {
            val event = "dynamic"
            val topicBuilder = ReportBuilder()
                .withPageInfo(userCardActivity)
                .withEventType(event)
                .withExts((tabIndex + 1).toString())
            BeaconReportUtil.reportPageMod(topicBuilder)
        }
    }

    /**
     * Walks the visible positions and skips any position beyond the topic list. A non-Topic entry
     * is reported with a null id. Any exception is caught and printed so scrolling is not
     * interrupted.
     */
    fun reportVisibleTopics() {
        try {
            val manager = recyclerView?.layoutManager as? LinearLayoutManager
            val firstPosition = manager?.findFirstVisibleItemPosition() ?: 0
            val lastPosition = manager?.findLastVisibleItemPosition() ?: 0
            for (i in firstPosition..lastPosition) {
                if (i < topics.size) {
                    val topic = topics[i] as? Topic
                    val view = manager?.findViewByPosition(i)
                    reportExposure(topic?.topicId, i, view)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onRetry() {
        loadFirstPage()
    }

    open fun loadFirstPage() {
        // A restricted visitor never sends a request; the empty message shown by the caller stays
        // in place.
        if (isPrivacyRestricted) {
            return
        }
        pageIndex = 1
        presenter?.loadTopics(isHost(), pageIndex, pageSource, tabIndex)
    }

    /**
     * The loading state is set even when hasMore is false. A request goes out only when hasMore is
     * true, and the pre-increment means page 1 requests page 2 next.
     */
    open fun loadMore() {
        UserCardDependencyHolder.getDependence().setLoadingState(adapter, true)
        if (hasMore) {
            presenter?.loadTopics(isHost(), ++pageIndex, pageSource, tabIndex)
        }
    }

    /**
     * The message is chosen by ownership and topicCount: a host with topics, a host without
     * topics, or a visitor. It replaces the list through removeTopic, so the adapter must already
     * exist.
     */
    open fun showEmptyState() {
        val message: String
        if (isHost()) {
            if (topicCount != 0) {
                message = "大大已经540天没发过帖子啦！快重新填满这里吧"
            } else {
                message = "什么内容都没有，快去四处聊聊吧"
            }
        } else {
            message = "内容被这位大大藏起来了"
        }
        UserCardDependencyHolder.getDependence().removeTopic(adapter!!, message)
        adapter?.notifyDataSetChanged()
    }

    open fun showDeleteFailToast() {
        ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(StringRes.delete_fail_please_again))
    }

    open fun showDeleteSuccessToast() {
        ToastHelper.showDefaultToast("帖子删除成功")
    }

    /**
     * Shows the success toast first, then runs showTopicEmpty when the dependency reports the item
     * at that position as visible.
     */
    override fun onTopicCountLoaded(position: Int) {
        showDeleteSuccessToast()
        if (UserCardDependencyHolder.getDependence().isItemVisible(adapter, position)) {
            showTopicEmpty(0, false)
        }
    }

    /**
     * Only the posts tab (0) tells hosts apart from visitors; the other tabs always get the
     * generic message.
     */
    open fun showNoContentMessage() {
        var message = "什么内容都没有，快去四处聊聊吧"
        if (tabIndex == 0) {
            message =
                if (isHost()) if (topicCount != 0) "大大已经540天没发过帖子啦！快重新填满这里吧" else "什么内容都没有，快去四处聊聊吧"
                else "这位大大好高冷，什么内容都没有"
        }
        UserCardDependencyHolder.getDependence().removeTopic(adapter!!, message)
        adapter?.notifyDataSetChanged()
    }

    override fun isPageVisible(): Boolean {
        return userVisible
    }
}
