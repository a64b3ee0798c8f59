/*
 * A fragment inside UserCardActivity that pages the host user's articles into a
 * ComicMultiTypeAdapter as Topic rows followed by one FooterWrapper state row. loadArticles
 * collects a flow from ArticleModel: onStart clears the list on a first page, collect appends each
 * page and replaces the footer, and onEmpty and catch either swap the footer state or show a
 * full-page empty or error view. An endless-scroll listener asks for the next page, and EventBus
 * events (registered from onAttach to onDetach) reload the list or patch single rows in place.
 * initView must run before any load, because it wires the adapter and recycler that every later
 * step reads.
 */
package com.qq.ac.android.usercard.view.fragment.article

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.event3.CommentEvent
import app.event3.HonorMedalSetEvent
import app.event3.TypedContentInfo
import app.event3.TypedRequest
import app.event3.UserHeaderData
import app.lifecycle.Lifecycle2
import resource.StringRes
import app.usercard.UserCardDependencyHolder
import com.qq.ac.ac_usercard.databinding.FragmentUserCardArticleBinding
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.bean.Topic
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.thirdlibs.multitype.ComicMultiTypeAdapter
import com.qq.ac.android.usercard.view.activity.UserCardActivity
import com.qq.ac.android.usercard.view.fragment.article.delegate.ContentDelegate
import com.qq.ac.android.usercard.view.fragment.article.delegate.FooterDelegate
import com.qq.ac.android.usercard.view.fragment.article.model.ArticleModel
import com.qq.ac.android.usercard.view.fragment.article.wrapper.FooterWrapper
import com.qq.ac.android.usercard.view.fragment.view.EndLessOnScrollListener
import com.qq.ac.android.view.PageStateView
import com.qq.ac.android.view.fragment.base.ComicBaseFragment
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEmpty
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import page.IPageFragment
import toast.ToastHelper

/**
 * Implements IPageFragment by exposing the recycler, a visibility flag set from outside, and
 * scroll-to-top.
 */
class UserCardArticleFragment : ComicBaseFragment(), IPageFragment {

    /**
     * Uses requireContext, so the first access must happen while the fragment is attached; the
     * recycler, refreshVisibleItems and the scroll listener all share this one instance.
     */
    private val layoutManagerLazy = lazy {
        LinearLayoutManager(requireContext())
    }
    /**
     * Inflated once without a parent, so every onCreateView call returns this same root view.
     */
    private val bindingLazy = lazy {
        FragmentUserCardArticleBinding.inflate(LayoutInflater.from(requireContext()))
    }
    private val articleModel = ArticleModel()
    /**
     * Holds the running page load so that a new loadArticles call cancels the previous one before
     * starting.
     */
    private var articleJob: Job? = null

    /**
     * Set in onStart and cleared in onCompletion; the scroll listener reads it through isActive.
     */
    private var isLoading: Boolean = false
    /**
     * Set only by switchTab; the value 3 turns on row removal in the comment and praise handlers
     * and changes the empty-state text.
     */
    private var tabType: Int = 0
    private var visibleToUser: Boolean = false

    /**
     * After a successful page, the last item is always a FooterWrapper state, and the other code
     * relies on that position.
     */
    private var adapter: ComicMultiTypeAdapter<Any> = ComicMultiTypeAdapter()

    /**
     * Works on a copy of the items and removes the first Topic whose topicId matches. If the new
     * first item is not a Topic, no articles remain and the empty state is shown instead. For
     * example, deleting A from [A, footer] leaves [footer], which shows the empty state.
     */
    private fun deleteTopic(topic: Topic) {
        lifecycleScope.launchWhenCreated {
            (articleModel.deleteTopic(topic.topicId))
                .collect { result ->
                    if (result) {
                        ToastHelper.showDefaultToast("文章删除成功")
                        //删除成功
                        val list = ArrayList<Any>()
                        list.addAll(adapter.items)
                        // 取出topicid匹配的项并移除
                        val topicWrapper = list.firstOrNull { it is Topic && it.topicId == topic.topicId }
                        topicWrapper?.let {
                            list.remove(it)
                        }
                        if (list.isEmpty().not() && list.get(0) is Topic) {
                            adapter.submitList(list)
                        } else {
                            showEmptyState()
                        }
                    } else {
                        ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(StringRes.delete_fail_please_again))
                    }
                }
        }
    }

    //加载文章
    private fun loadArticles(firstPage: Boolean) {
        // Hidden content never issues a request, so the empty state is shown directly.
        if (isContentHidden()) {
            //判断是否不显示
            showEmptyState()
            return
        }
        articleJob?.cancel()
        articleJob = lifecycleScope.launchWhenCreated {
            // Requests type "2" when the viewer is the host and "1" otherwise; a null hostQq is
            // sent as "".
            val type = if (getHostActivity().isHost()) "2" else "1"
            (articleModel.getArticle(type, getHostActivity().hostQq ?: "", firstPage))
                .onStart {
                    isLoading = true
                    if (firstPage) {
                        // A first page empties the adapter and shows the loading overlay before
                        // any data arrives.
                        clearList()
                    }
                }
                .onEmpty {
                    // Runs when the flow completes without emitting anything. On the first page
                    // this means there are no articles; on a later page it means the list has
                    // reached its end.
                    if (articleModel.isFirstPage()) {
                        showEmptyState()
                    } else {
                        //没有更多数据
                        val list = adapter.items
                        // The footer is swapped for HAS_NO_DATA only when the last row really is a
                        // footer; otherwise the list is left as it is.
                        if (list[list.size - 1] is FooterWrapper) {
                            val tempList = ArrayList<Any>()
                            tempList.addAll(list.subList(0, list.size - 1))
                            tempList.add(FooterWrapper.STATE_HAS_NO_DATA)
                            adapter.submitList(tempList)
                        }
                    }
                }
                .catch {
                    // On a first-page failure the whole page shows a network error. On a later
                    // page only the footer turns into LOAD_DATA_ERR, so the rows already loaded
                    // stay visible.
                    if (articleModel.isFirstPage()) {
                        showNetError()
                    } else {
                        val list = adapter.items
                        if (list[list.size - 1] is FooterWrapper) {
                            val tempList = ArrayList<Any>()
                            tempList.addAll(list.subList(0, list.size - 1))
                            tempList.add(FooterWrapper.STATE_LOAD_DATA_ERR)
                            adapter.submitList(tempList)
                        }
                    }
                }
                .onCompletion {
                    //统一处理
                    getBinding().pageState.hideLoading()
                    // onCompletion runs after success, empty result, error or cancellation, so
                    // isLoading is reset on every path and scrolling can trigger loads again.
                    isLoading = false
                }
                .collect { articleModelData ->
                    getBinding().pageState.hideAllStates()
                    getBinding().pageStateContainer.visibility = View.GONE
                    val list = ArrayList<Any>()
                    // Later pages keep the old rows but drop the last one, the footer. For
                    // example, [A, B, footer] plus a page of [C, D] becomes [A, B, C, D, footer].
                    // When only the footer exists, nothing is kept.
                    if (!articleModel.isFirstPage()) {
                        val oldSize = adapter.items.size
                        if (oldSize > 1) {
                            list.addAll(adapter.items.subList(0, oldSize - 1))
                        }
                    }
                    // Asserts the page list is non-null; a null list throws inside collect and
                    // reaches the catch handler above.
                    list.addAll(articleModelData.list!!)
                    // The new footer tells the scroll listener whether further pages may be
                    // requested.
                    if (articleModelData.isNoMore()) {
                        list.add(FooterWrapper.STATE_HAS_NO_DATA)
                    } else {
                        list.add(FooterWrapper.STATE_HAS_DATA)
                    }
                    adapter.submitList(list)
                }
        }
    }

    /**
     * Collects the unread count into the host's headerOffset. It uses plain launch rather than
     * launchWhenCreated, and is skipped when the content is hidden.
     */
    private fun loadArticleDraft() {
        if (isContentHidden()) {
            return
        }
        lifecycleScope.launch {
            articleModel.getUnreadCount(this@UserCardArticleFragment).collect {
                getHostActivity().headerOffset = it
            }
        }

    }

    private fun getBinding(): FragmentUserCardArticleBinding =
            bindingLazy.value

    /**
     * Content is hidden only for a visitor who is not the host while the host's super topic is
     * private.
     */
    private fun isContentHidden(): Boolean {
        return getHostActivity().isHost().not() && getHostActivity().isSuperTopicPrivate()

    }

    /**
     * Rebinds only the rows on screen; for example, first=2 and last=5 rebinds 4 rows starting at
     * position 2.
     */
    private fun refreshVisibleItems() {
        //重新刷新可见选项：
        val firstVisibleItemPosition = getLayoutManager().findFirstVisibleItemPosition()
        val lastVisibleItemPosition = getLayoutManager().findLastVisibleItemPosition()
        val itemCount = lastVisibleItemPosition - firstVisibleItemPosition + 1
        adapter.notifyItemRangeChanged(firstVisibleItemPosition, itemCount)
    }

    /**
     * Asks the host whether this id still needs reporting (a null id is checked as ""). If so, it
     * records the item tag that the dependency derives from the view and position.
     */
    private fun reportExposure(itemId: String?, position: Int, itemView: View?) {
        if (getHostActivity().checkIsNeedReport(itemId ?: "")) {
            // 上报曝光事件
            getHostActivity().addAlreadyReportId(UserCardDependencyHolder.getDependence().getItemTag(itemView, position) ?: "")
        }
    }

    /**
     * Skipped when mActivity is null; the extension value is tabType+1, so tab 0 sends "1".
     */
    private fun reportPageView() {
        if (mActivity != null) {
            BeaconReportUtil.reportPageMod(
                    ReportBuilder()
                            .withPageInfo(getHostActivity())
                            .withEventType("article")
                            .withExts(
                                    (tabType + 1).toString()
                            )
            )
        }
    }

    /**
     * Calls the dependency's showDeleteDialog with the hosting activity, whatever view was
     * clicked.
     */
    private fun goToCircle(view: View) {
        UserCardDependencyHolder.getDependence().showDeleteDialog(requireActivity())
    }

    private fun showNetError() {
        getBinding().pageStateContainer.visibility = View.VISIBLE
        getBinding().pageState.showErrorMessage(getString(StringRes.net_error))
    }

    /**
     * Submitting null empties the adapter, and the loading overlay takes over the page.
     */
    private fun clearList() {

        adapter.submitList(null)
        getBinding().pageStateContainer.visibility = View.VISIBLE
        getBinding().pageState.showLoading(false)
    }

    private fun initView() {
        adapter.register(FooterWrapper::class.java, FooterDelegate {

        })
        // Gives the delegate the host activity, the "article" tag, the host flag, a callback that
        // always returns true, the delete callback and the exposure callback.
        val contentDelegate = ContentDelegate(getHostActivity(), "article", getHostActivity().isHost(),
                {
                    true
                },
                {
                    //文章删除
                    deleteTopic(it)
                },
                { itemView, itemData, position ->
                    reportExposure(itemData.topicId, position, itemView)
                })
        adapter.register(Topic::class.java, contentDelegate)
        // 关闭默认的item动画
        getBinding().recycler.itemAnimator = null
        getBinding().recycler.layoutManager = getLayoutManager()
        getBinding().recycler.adapter = adapter
        getBinding().pageState.setPageStateClickListener(object : PageStateView.PageStateListener2 {
            override fun onRetry() {
                // Retry passes firstPage=false, so the current rows are not cleared before the
                // request.
                loadArticles(false)
            }
        })
        // isActive exposes isLoading to the listener, and start asks for the next page.
        getBinding().recycler.addOnScrollListener(EndLessOnScrollListener(getLayoutManager(), object : Lifecycle2 {
            override fun start() {
                //检测是否还有更多数据
                val firstOrNull = adapter.items.firstOrNull { it != FooterWrapper.STATE_HAS_NO_DATA }
                if (firstOrNull != null && !adapter.items.contains(FooterWrapper.STATE_HAS_NO_DATA)) {
                    loadArticles(false)
                }
            }

            override fun isActive(): Boolean {
                return isLoading
            }

            override fun stop() {

            }
        }))
    }

    fun getLayoutManager(): LinearLayoutManager =
            layoutManagerLazy.value

    override fun getRecyclerView(): RecyclerView? {
        return getBinding().recycler
    }

    override val reportPageId: String get() {
        return ""
    }

    override fun isPageVisible(): Boolean {
        return visibleToUser
    }

    override fun scrollToTop() {
        getBinding().recycler.scrollToPosition(0)
    }

    override fun setVisible(visible: Boolean) {
        visibleToUser = visible

    }

    /**
     * Reports exposure for each on-screen position inside the item bounds; non-Topic rows pass a
     * null id. Without a LinearLayoutManager the range is 0..0, and any exception is only printed.
     */
    fun reportVisibleItems() {
        try {
            val layoutManager = getBinding().recycler.layoutManager as? LinearLayoutManager
            val firstVisiblePosition = layoutManager?.findFirstVisibleItemPosition() ?: 0
            val lastVisiblePosition = layoutManager?.findLastVisibleItemPosition() ?: 0
            for (i in firstVisiblePosition..lastVisiblePosition) {
                if (i < adapter.items.size) {
                    val item = adapter.items[i]
                    val topicWrapper = item as? Topic
                    val itemView = layoutManager?.findViewByPosition(i)
                    reportExposure(topicWrapper?.topicId, i, itemView)
                }
            }
        } catch (t: Exception) {
            t.printStackTrace()
        }
    }

    /**
     * Precondition: the hosting activity must be a UserCardActivity, or the cast throws.
     */
    fun getHostActivity(): UserCardActivity {
        return mActivity as UserCardActivity
    }

    /**
     * Stores the tab first so that the reload and the page-view report both see the new value.
     */
    fun switchTab(tabPosition: Int) {
        tabType = tabPosition
        loadArticles(true)
        reportPageView()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Paired with unregister in onDetach, so the subscriber methods only fire while attached
        // and always run on the main thread.
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return getBinding().root
    }

    override fun onDetach() {
        super.onDetach()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHonorMedalSetEvent(event: HonorMedalSetEvent) {
        // A medal change reloads from the first page.
        loadArticles(true)
    }

    /**
     * 发表文章成功刷新接口
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPublishArticleSuccess(event: TypedRequest) {
        // Only type "5" requests trigger a reload from the first page.
        if (event.type == "5") {
            loadArticles(true)
        }
    }

    /**
     * Each time the page is shown, the unread count is refreshed and every row is rebound.
     */
    override fun onShow() {
        super.onShow()
        loadArticleDraft()
        adapter.notifyDataSetChanged()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // initView must come before any load, since loading reads the adapter, binding and layout
        // manager that it sets up.
        initView()
        loadArticleDraft()
        //初始状态进行加载
        loadArticles(false)
    }

    //评论刷新
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshCommentEvent(data: CommentEvent) {
        // On tab 3, a deleted comment removes its article. If only one row, the footer, remains,
        // the empty state appears; for example, [A, footer] becomes [footer].
        if (tabType == 3 && data.isDeleted()) {
            val topic = adapter.items.firstOrNull { it is Topic && it.topicId == data.topicId }
                    ?: return
            val list = adapter.items.toMutableList()
            list.remove(topic)
            adapter.submitList(list)
            if (list.size == 1) {
                showEmptyState()
            }
        } else {
            refreshVisibleItems()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshPraiseRefreshEvent(data: TypedContentInfo) {
        // Only type 1 events apply, matched by label against topicId. On tab 3 an unflagged event
        // removes the row. Otherwise goodCount becomes extraCount converted with toInt, with null
        // becoming 0, and that row is rebound.
        if (data.type == 1) {
            val topic: Topic = adapter.items.firstOrNull { (it is Topic && it.topicId == data.label) } as Topic?
                    ?: return
            if (tabType == 3 && !data.flagged) {
                val list = adapter.items.toMutableList()
                list.remove(topic)
                adapter.submitList(list)
                if (list.size == 1) {
                    showEmptyState()
                }
                return
            }
            topic.goodCount = data.extraCount?.toInt() ?: 0
            val indexOf = adapter.items.indexOf(topic)
            adapter.notifyItemChanged(indexOf)
        }
    }

    //投花刷新
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshTopicRewardEvent(data: UserHeaderData) {
        // The event's nickname is matched against topicId. The matching topic gets the reward from
        // level and userHeader, and only its row is rebound.
        val topic = adapter.items.firstOrNull { it is Topic && it.topicId == data.nickname }
                ?: return
        (topic as Topic).addReward(data.level, data.userHeader)
        val indexOf = adapter.items.indexOf(topic)
        adapter.notifyItemChanged(indexOf)
    }

    /**
     * There are three variants. The host gets a button leading to goToCircle, and its text depends
     * on whether tabType is 3. A private super topic gets a hidden-content message, and every
     * other visitor gets a no-articles message.
     */
    private fun showEmptyState() {
        getBinding().pageStateContainer.visibility = View.VISIBLE
        if (getHostActivity().isHost()) {
            getBinding().pageState.showEmptyWithButton(true, 1, 1,
                    if (tabType == 3) "大大还没有发布文章哦" else "什么内容都没有，快去四处聊聊吧", "去圈子逛逛吧", {
                goToCircle(it)
            }, false)
        } else if (getHostActivity().isSuperTopicPrivate()) {
            getBinding().pageState.showEmptyWithButton(false, 3, 1,
                    "内容被这位大大隐藏起来了")
        } else {
            getBinding().pageState.showEmptyWithButton(false, 1, 1,
                    "大大还没有发布文章哦")
        }
    }
}
