/*
 * Shows one user's topic list as a paged RecyclerView inside UserCardActivity, loading pages
 * through TopicPresenter and reacting to its callbacks. onCreateView builds the views, adapter,
 * scroll listener and presenter once, then either requests page 1 or shows the hidden-content
 * state. The scroll listener asks for the next page when the last item comes into view, and load
 * callbacks update the footer, placeholder and empty states. Exposure reports for visible topics
 * run after loads, on scroll idle and when the fragment becomes visible. Auto-play is keyed by the
 * host's autoPlayKey and follows the fragment lifecycle, while EventBus events refresh the visible
 * rows.
 */
package com.qq.ac.android.view.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.qq.ac.android.R
import com.qq.ac.android.adapter.VpTopicAdapter
import com.qq.ac.android.bean.Topic
import com.qq.ac.android.community.CommonTopicView
import com.qq.ac.android.eventbus.event.PraiseRefreshEvent
import com.qq.ac.android.eventbus.event.CommentRefreshEvent
import com.qq.ac.android.library.PermissionUtil
import com.qq.ac.android.presenter.TopicPresenter
import com.qq.ac.android.utils.DensityUtil
import com.qq.ac.android.utils.StatusBarUtil
import com.qq.ac.android.view.AutoLoadFooterView
import com.qq.ac.android.view.CustomDividerItemDecoration
import com.qq.ac.android.view.CustomLinearLayoutManager
import com.qq.ac.android.view.PageStateView
import com.qq.ac.android.view.PagerRecyclerView
import com.qq.ac.android.view.activity.UserCardActivity
import com.qq.ac.android.view.fragment.base.ComicBaseFragment
import com.qq.ac.android.view.interfacev.TopicListView
import com.qq.ac.android.view.interfacev.TopicDeleteCallback
import com.qq.ac.android.view.interfacev.TopicPresenterView
import com.qq.ac.android.view.payload.TopicPayload
import com.qq.ac.android.library.manager.autoplay.AutoPlayManager
import com.qq.ac.android.report.beacon.BeaconReportBuilder
import app.ralratix.beacon.ReportTarget as ReportPage
import com.qq.ac.android.report.util.ReportUtil as ReportManager

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.Subscribe

open class UserCardTopicFragment private constructor() : ComicBaseFragment(), PageStateView.PageStateListener2, TopicListView,
        TopicDeleteCallback, TopicPresenterView {
    private var recyclerView: PagerRecyclerView? = null
    private var layoutManager: CustomLinearLayoutManager? = null
    /**
     * Page number of the latest request, starting at 1. loadNextPage raises it before requesting,
     * and onTopicsLoadFailed lowers it again when that page fails.
     */
    private var pageIndex = 1
    private var footerView: View? = null
    private var hasMore = false
    private var loadingFooter: AutoLoadFooterView? = null
    /**
     * 是否是自己主页
     */
    private var isSelfMode = false
    /**
     * 为 true 且不是自己主页时，不请求数据，显示内容被隐藏
     */
    private var isPendingLoad = false
    private var noMoreFooter: View? = null
    private var pageStateView: PageStateView? = null
    private var placeholderContainer: View? = null
    private var rootView: View? = null
    private var errorTextView: TextView? = null
    private var adapter: VpTopicAdapter? = null
    private var presenter: TopicPresenter? = null
    /**
     * Makes onResume report exposure only once; setUserVisibleHint clears it after its first
     * report.
     */
    private var firstLoad = true
    private val pageId: String = "50003"

    /**
     * 获取主题页面使用的adapter
     */
    fun getCurrentAdapter(): VpTopicAdapter? {
        return adapter
    }

    /**
     * 获取主题页面recyclerView
     */
    fun getRecyclerViewOrNull(): PagerRecyclerView? {
        return recyclerView
    }

    /**
     * 删除主题
     *
     * @param topic 需要删除的主题
     */
    override fun deleteTopic(topic: Topic?) {
        if (topic == null) {
            return
        }
        // The index is taken from the topics list, without any header offset. It is null only when
        // the adapter or its topics list is null.
        val position = getCurrentAdapter()?.topics?.indexOf(topic)
        if (position != null) {
            presenter?.deleteTopic(position, topic.topicId)
        }
    }

    /**
     * 移除数据源中的指定item，刷新列表
     *
     * @param position item索引
     */
    override fun onTopicRemoved(position: Int) {
        showDeleteSuccess()
        adapter?.let {
            if (it.topics != null) {
                // Treats position as an adapter position and subtracts the header rows to get the
                // index into topics, e.g. position 3 with 1 header removes topics[2].
                it.topics.removeAt(position - getCurrentAdapter()!!.headerCount())
                it.notifyDataSetChanged()
                if (it.topics.size == 0) {
                    // The list is now empty, so the "content is empty" state is shown.
                    showLoadError(false)
                }
            }
        }
    }

    /**
     * 主题删除失败
     */
    override fun onDeleteFailed() {
        showDeleteFailed()
    }

    /**
     * 主题删除成功跳出的提示
     */
    open fun showDeleteSuccess() {
        PermissionUtil.showToast(activity, "帖子删除成功")
    }

    /**
     * 主题删除失败跳出的提示
     */
    open fun showDeleteFailed() {
        PermissionUtil.showToastRes(activity, R.string.delete_fail_please_again)
    }

    /**
     * 请求时错误提示提示
     * @param comicOrUserIsEmpty true：主题内容隐藏 false：内容为空
     */
    override fun showLoadError(comicOrUserIsEmpty: Boolean) {
        hidePlaceholder()
        footerView?.visibility = View.GONE
        noMoreFooter?.visibility = View.VISIBLE
        adapter?.setLoading(false)
        // Only a failure on the first page replaces the list with an empty or hidden state. Later
        // pages keep the topics already shown and only switch to the no-more footer.
        if (pageIndex == 1) {
            if (comicOrUserIsEmpty) {
                showContentHidden()
            } else {
                showUserEmpty()
            }
        }
    }

    /**
     * 加载主题/推荐后的回调
     *
     * @param lastPageNoFromReq 加载时请求的pageno
     * @param topicList         主题数据
     * @param hasMoreData       是否还有更多数据
     */
    override fun onTopicsLoaded(lastPageNoFromReq: Int, topicList: MutableList<out Topic>, hasMoreData: Boolean) {
        hidePlaceholder()
        errorTextView?.visibility = View.GONE
        loadingFooter?.visibility = View.VISIBLE
        adapter?.setLoading(false)
        // Appends to the adapter's list. Page 1 results are not cleared first, so onRefresh adds
        // the same page again to what is already shown.
        adapter?.addTopics(topicList)
        hasMore = hasMoreData
        if (hasMoreData) {
            loadingFooter?.showLoading()
        } else {
            footerView?.visibility = View.GONE
            noMoreFooter?.visibility = View.VISIBLE
        }
        // A first-page result scrolls back to the top.
        if (lastPageNoFromReq == 1) {
            recyclerView?.smoothScrollToPosition(0)
        }
        val activity = (activity as? UserCardActivity)
        if (activity?.currentTab == 0) {
            // Posted so the visible range is measured after the new rows are laid out; skipped
            // unless the host's currentTab is 0.
            recyclerView?.post {
                reportVisibleTopics()
            }
        }
    }

    /**
     * 加载数据错误时调用
     *
     * @param lastPageNoFromReq 加载数据时请求使用的pageno
     * @param errorCode         错误码
     */
    override fun onTopicsLoadFailed(lastPageNoFromReq: Int, errorCode: Int) {
        adapter?.setLoading(false)
        // Undoes the increment made by loadNextPage so the next scroll retries the same page. For
        // example, pageIndex 3 fails with lastPageNoFromReq 3, pageIndex becomes 2, and the next
        // loadNextPage asks for 3 again. A stale reply for an older page leaves pageIndex alone.
        if (lastPageNoFromReq > 1 && lastPageNoFromReq == pageIndex) {
            pageIndex = lastPageNoFromReq - 1
        }
        // A first-page failure shows the footer's error text instead of the loading row.
        if (lastPageNoFromReq <= 1) {
            errorTextView?.visibility = View.VISIBLE
            loadingFooter?.visibility = View.GONE
        }
        // The placeholder error page appears only if nothing was loaded yet, including when the
        // adapter is null.
        if (adapter?.topics?.size ?: 0 == 0) {
            showPlaceholder()
        }
    }

    /**
     * 设置各个主题，项的显示状态
     */
    override fun getTopicViewConfig(): CommonTopicView.TopicViewConfig {
        // Own topics are drawn in self mode, and the follow button and source are hidden for every
        // row.
        return CommonTopicView.TopicViewConfig().setSelfMode(isSelfMode).setShowFollow(false).setShowSource(false)
    }

    override fun onRefresh() {
        requestTopics()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // The fragment keeps its view across view recreation. The cached root must be detached
        // from its old parent before being returned, or adding it to the new container fails
        // because it already has a parent.
        if (rootView != null) {
            val p = rootView?.parent
            if (p is ViewGroup) {
                p.removeView(rootView)
            }
        } else {
            rootView = LayoutInflater.from(context).inflate(R.layout.fragment_v_pcenter_topic, null)
            noMoreFooter = rootView?.findViewById(R.id.footer_has_nomore)
            pageStateView = rootView?.findViewById(R.id.page_state) as PageStateView?
            placeholderContainer = rootView?.findViewById(R.id.placeholder_container)
            pageStateView?.setPageStateClickListener(this)
            footerView = LayoutInflater.from(activity).inflate(R.layout.footer_v_topic, null, false)
            loadingFooter = footerView?.findViewById(R.id.loading_container) as com.qq.ac.android.view.AutoLoadFooterView?
            loadingFooter?.showLoading()
            errorTextView = footerView?.findViewById(R.id.topic_erro) as TextView

            recyclerView = rootView?.findViewById(R.id.list_topic_v) as PagerRecyclerView?
            //默认一行
            layoutManager = CustomLinearLayoutManager(getContext())
            layoutManager?.orientation = LinearLayoutManager.VERTICAL
            recyclerView?.layoutManager = layoutManager

            //设置divider
            val decoration = CustomDividerItemDecoration(
                getContext(),
                CustomDividerItemDecoration.Orientation.default()
            )
            decoration.setDrawLastDivider(false)
            recyclerView?.addItemDecoration(decoration)

            // The adapter, footer, auto-play binding, scroll listener and presenter are created
            // only on the first inflation, so they are never set up twice.
            adapter = createAdapter()
            adapter?.setFooter(footerView)
            recyclerView?.adapter = adapter

            initAutoPlay()

            //设置更多页数监听
            recyclerView?.addOnScrollListener(EndLessOnScrollListener(layoutManager))

            //设置各种状态
            presenter = TopicPresenter()
            presenter?.attachView(this)
            // When canRequest is true (another user's page with pending load), no request is made
            // and the hidden-content text is shown instead.
            if (canRequest) {
                showContentHidden()
            } else {
                requestTopics()
            }
        }
        return rootView
    }

    open fun initAutoPlay() {
        //设置自动播放的缩放边距
        val topOffset = StatusBarUtil.getStatusBarHeight(activity) + DensityUtil.dip2px(context, 79f)
        // The binding key comes from userId, which casts the host to UserCardActivity.
        AutoPlayManager.instance.bind(userId, recyclerView, topOffset, 0)
    }

    open fun createAdapter(): VpTopicAdapter {
        return VpTopicAdapter(activity, this, isSelfMode, userId)
    }

    override fun onResume() {
        super.onResume()
        val activity = activity as? UserCardActivity
        // Playback is resumed only when the host reports no splash showing; a host that is not
        // UserCardActivity gives null here and skips it.
        if (activity?.isShowingSplash() == false) {
            AutoPlayManager.instance.resume(userId, (getActivity() as ReportPage).getReportPageId())
        }
        // Reports exposure on the first resume while the fragment is the visible page.
        if (userVisibleHint) {
            if (firstLoad) {
                reportVisibleTopics()
                reportTopicBeacon()
                firstLoad = false
            }
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Visibility can change before attach. Reporting then is skipped unless a report has
        // already happened, because the reports need the host activity.
        if (isVisibleToUser && (activity != null || !firstLoad)) {
            reportVisibleTopics()
            reportTopicBeacon()
            firstLoad = false
        }
    }

    override val reportPageId: String get() {
        return ""
    }

    /**
     * 曝光上报
     */
    fun reportTopicBeacon() {
        if (getActivity() != null){
            // Requires the host to be UserCardActivity; the unchecked cast throws otherwise.
            ReportManager.report(BeaconReportBuilder().page(activity as UserCardActivity).setBlock("topic"))
        }
    }

    override fun onPause() {
        super.onPause()
        AutoPlayManager.instance.pause(userId)
    }

    override fun onDestroy() {
        super.onDestroy()
        AutoPlayManager.instance.destroy(userId)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registration here and unregistration in onDetach bound the period in which the
        // @Subscribe handlers below can run.
        EventBus.getDefault().register(this)
    }

    override fun onDetach() {
        super.onDetach()
        EventBus.getDefault().unregister(this)
    }

    /**
     * True for another user's page created with isPendingLoad. requestTopics then returns without
     * loading, and onCreateView shows the hidden-content state.
     */
    open val canRequest: Boolean
        get() = !isSelfMode && isPendingLoad

    /**
     * 是否是自己主页
     *
     * @return return true if is self
     */
    fun isSelfMode(): Boolean {
        return isSelfMode
    }

    /**
     * 显示为空时的状态
     */
    open fun showUserEmpty() {
        // Self mode gets an invitation text and other users get a "nothing here" text. Both switch
        // the adapter into its empty mode and hide the placeholder.
        val emptyText: String = if (isSelfMode) "什么内容都没有，快去四处聊聊吧" else "这位大大好高冷，什么内容都没有"
        placeholderContainer?.visibility = View.GONE
        adapter?.setEmpty(true)
        adapter?.setEmptyText(emptyText)
        adapter?.notifyDataSetChanged()
    }

    /**
     * 显示为内容被隐藏
     */
    open fun showContentHidden() {
        val emptyText = if (isSelfMode) "什么内容都没有，快去四处聊聊吧" else "内容被这位大大藏起来了"
        placeholderContainer?.visibility = View.GONE
        adapter?.setEmpty(true)
        adapter?.setEmptyText(emptyText)
        adapter?.notifyDataSetChanged()
    }

    /**
     * 请求数据
     */
    open fun requestTopics() {
        if (canRequest) {
            return
        }
        // "2" is sent in self mode and "1" otherwise, together with the current page and the
        // host's userUin.
        presenter?.loadTopics(if (isSelfMode) "2" else "1", pageIndex, sourceId)
    }

    /**
     * 显示空白背景
     */
    private fun showPlaceholder() {
        if (placeholderContainer != null) {
            placeholderContainer!!.visibility = View.VISIBLE
        }
        if (pageStateView != null) {
            // Shows the error state of the page state view; a click on it calls onRefresh.
            pageStateView!!.showError(false)
        }
    }

    /**
     * 隐藏占位空白背景
     */
    private fun hidePlaceholder() {
        if (placeholderContainer != null) {
            placeholderContainer!!.visibility = View.GONE
        }
        if (pageStateView != null) {
            pageStateView!!.showSuccess()
        }
    }

    /**
     * 曝光上报
     *
     * @param topicId          帖子id
     * @param position         帖子在列表中的位置 position
     * @param topicCommonView  条目view
     */
    fun reportTopicExposure(topicId: String?, position: Int, topicCommonView: CommonTopicView?) {
        // Records the image id of the row's view only when checkIsNeedReport accepts the topic id.
        if (checkIsNeedReport(topicId)) {
            val imgId = topicCommonView?.getImgId(position)
            addAlreadyReportId(imgId)
        }
    }

    /**
     * 上报当前可见的条目
     */
    fun reportVisibleTopics() {
        try {
            val activity = activity as? UserCardActivity
            // Only the fragment the host marks as current reports; without a UserCardActivity host
            // the check is skipped.
            if (activity != null && !activity.isCurrentFragment(this)) {
                return
            }
            var firstVisibleItemPosition = 0
            var lastVisibleItemPosition = 0
            val layoutManager = recyclerView?.layoutManager as? LinearLayoutManager?
            if (layoutManager != null) {
                firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
            }
            (firstVisibleItemPosition..lastVisibleItemPosition).forEach { position ->
                val len = adapter?.topics?.size ?: 0
                if (position < len) {
                    val topicInfo = adapter?.topics?.get(position) as? Topic?
                    val topicCommonView = layoutManager?.findViewByPosition(position) as? CommonTopicView
                    reportTopicExposure(topicInfo?.topicId, position, topicCommonView)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private val userId: Int
        get() {
            // The unchecked cast throws when the fragment has no UserCardActivity host, so this
            // getter is only safe while attached to one.
            val activity = activity as UserCardActivity
            return activity.autoPlayKey
        }

    /**
     * Loads further pages when the list's last row is laid out, and reports exposure when
     * scrolling stops.
     */
    open inner class EndLessOnScrollListener(private val layoutManager: LinearLayoutManager?) : RecyclerView.OnScrollListener() {

        private var totalItemCount: Int = 0
        private var visibleItemCount: Int = 0
        private var firstVisibleItem: Int = 0

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            //停止滑动时上报可见条目
            try {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    reportVisibleTopics()
                }
            } catch (e: Exception) {
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            visibleItemCount = recyclerView.childCount
            totalItemCount = layoutManager?.itemCount ?: 0
            firstVisibleItem = layoutManager?.findFirstVisibleItemPosition() ?: 0
            val adapter = getCurrentAdapter()
            // While a page request is in flight no further page is requested; the load callbacks
            // clear the flag.
            if (adapter?.isLoading() == true) {
                return
            }
            var lastVisibleItemView: View? = null
            if (recyclerView.layoutManager != null) {
                lastVisibleItemView = recyclerView.layoutManager!!.getChildAt(recyclerView.layoutManager!!.childCount - 1)
            }
            // Paging is checked only when the adapter has a footer.
            if (getCurrentAdapter()?.footer != null) {
                if (lastVisibleItemView != null) {
                    val lastSubViewBottom = lastVisibleItemView.bottom
                    val rvBottom = recyclerView.bottom
                    val rvPaddingBottom = recyclerView.paddingBottom
                    val lastVisiblePosition = recyclerView.layoutManager?.getPosition(lastVisibleItemView)
                    val lastDataPosition = recyclerView.layoutManager!!.itemCount - 1
                    //最后一个可见条目是列表最后一项时加载下一页
                    if (lastVisiblePosition != null && lastVisiblePosition == lastDataPosition) {
                        loadNextPage()
                    }
                }
            }
        }
    }

    /**
     * 加载下一页
     */
    open fun loadNextPage() {
        // The flag is set before the hasMore check, so no further scroll triggers a request until
        // a load callback clears it.
        adapter?.setLoading(true)
        if (hasMore) {
            // pageIndex is incremented before the call, so the request asks for the next page.
            presenter?.loadTopics(if (isSelfMode) "2" else "1", ++pageIndex, sourceId)
        }
    }

    /**
     * 获取sourceId
     */
    private val sourceId: String?
        get() {
            val activity = activity as? UserCardActivity
            // Null when the host is not UserCardActivity, and is then passed to the presenter
            // unchanged.
            return activity?.userUin
        }

    override fun getScrollableView(): RecyclerView? {
        return recyclerView
    }

    override fun scrollToTop() {
        recyclerView?.scrollToPosition(0)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshPraiseRefreshEvent(data: PraiseRefreshEvent) {
        // Only events of type 1 are applied; a missing praise count is sent as 0.
        if (data.type == 1) {
            notifyVisibleItemsChanged(TopicPayload(200, data.topicId, data.type, data.praiseCount ?: 0))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshCommentEvent(data: CommentRefreshEvent) {
        // Every visible row is told to rebind with the comment payload, with no topic id to filter
        // by.
        notifyVisibleItemsChanged(TopicPayload(300, ""))
    }

    private fun notifyVisibleItemsChanged(payload: Any?) {
        val firstIndex = layoutManager?.findFirstVisibleItemPosition() ?: 0
        val lastIndex = (layoutManager?.findLastVisibleItemPosition() ?: 0)
        // Number of rows from first to last visible inclusive, e.g. positions 3 to 7 give 5. The
        // payload lets the adapter do a partial rebind instead of a full one.
        val addCount = lastIndex - firstIndex + 1
        adapter?.notifyItemRangeChanged(firstIndex, addCount, payload)
    }

    override fun onTopicStateChanged(responseTopic: Topic?, isPraise: Boolean) {
    }

    override fun onTopicPraiseChanged(responseTopic: Topic, isPraise: Int) {
    }

    companion object FragmentFactory {
        /**
         * The constructor is private, so this factory is the only way to set self mode and pending
         * load, and both must be set before the view is created.
         */
        fun create(isSelfMode: Boolean, isPendingLoad: Boolean): UserCardTopicFragment {
            val fragment = UserCardTopicFragment()
            fragment.isSelfMode = isSelfMode
            fragment.isPendingLoad = isPendingLoad
            return fragment
        }
    }
}
