/*
 * Shows one channel's topic list, with loading, error and empty states, all driven by a
 * LordeRioViewModel shared with the parent fragment. onViewCreated binds the views, registers
 * observers and builds the adapter and recycler view; the observers are tied to
 * viewLifecycleOwner, so they first fire once the view is started, after the adapter exists. The
 * first request goes through requestTopicsIfEmpty, called from the club info observer, onResume,
 * onShow and the retry button; it acts only while no topic list has been set. Auto-play for the
 * list is bound at setup, enabled on resume, disabled on pause and removed when the view is
 * destroyed.
 */
package com.qq.ac.android.lorderio.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.resource3.Resource
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.bean.CounterBean
import com.qq.ac.android.bean.Topic
import com.qq.ac.android.lorderio.adapter.LordeRioChannelAdapter
import com.qq.ac.android.lorderio.bean.LordeRioInfo
import com.qq.ac.android.lorderio.viewmodel.LordeRioViewModel
import com.qq.ac.android.jectpack.util.Status
import com.qq.ac.android.library.manager.autoplay.AutoPlayManager
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.view.PageStateView
import com.qq.ac.android.view.RefreshRecyclerview
import com.qq.ac.android.view.fragment.base.ComicBaseFragment
import counter.CounterStoreImpl

/**
 * 贴吧子Tab Fragment
 * 展示帖子列表、空状态
 */
class LordeRioChannelFragment : ComicBaseFragment() {

    private lateinit var viewModel: LordeRioViewModel
    private lateinit var adapter: LordeRioChannelAdapter

    /** 页面级计数器，用于判断赞/评论是否已点过 */
    private val counterHelper = CounterStoreImpl()

    private var hasReportedExposure = false

    private var refreshRecyclerView: RefreshRecyclerview? = null
    private var emptyView: ViewGroup? = null
    private var pageStateView: PageStateView? = null

    /**
     * Before the list is submitted, each topic's praise state is set from the page counter, keyed
     * by the club's tag id (null while club info is not loaded).
     */
    private fun onTopicsChanged(topics: List<Topic>) {
        val tagId = viewModel.clubInfo.value?.tagId
        topics.forEach { topic ->
            topic.setPraise(topic.setPraiseAndComment(counterHelper, tagId), tagId)
            /** 贴主回复同理：从计数器读取点赞状态 */
            topic.authorReply?.let {
                // When the counter has no entry for the reply, the reply keeps the praise state it
                // arrived with.
                val counterBean = counterHelper.getCounter("1", it.commentId, CounterBean.Type.TOPIC)
                counterBean?.let { bean -> it.setPraise(bean.isPraised, null) }
            }
        }
        adapter.submitList(topics)
        emptyView?.visibility = if (topics.isEmpty()) View.VISIBLE else View.GONE
        // The flag lives on the fragment and is not cleared in onDestroyView, so the exposure is
        // reported at most once per fragment instance, even if the view is recreated.
        if (!hasReportedExposure && topics.isNotEmpty()) {
            hasReportedExposure = true
            BeaconReportUtil.reportPageMod(
                ReportBuilder()
                    .withPageInfo(this)
                    .withEventType("fans_qa")
            )
        }
    }

    /**
     * Load-more is only turned off here; requestTopicsIfEmpty turns it back on before a fresh
     * load.
     */
    private fun onNoMoreDataChanged(endReached: Boolean?) {
        if (endReached == true) {
            refreshRecyclerView?.setLoadMoreEnable(false)
        }
    }

    /**
     * The tag id goes to the adapter before the first request starts, so topics loaded after this
     * point are shown with it.
     */
    private fun onLordeRioInfoChanged(clubInfo: LordeRioInfo?) {
        adapter.setTagId(clubInfo?.tagId)
        requestTopicsIfEmpty()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(LayoutRes2.fragment_fan_club_channel, container, false)
    }

    private fun bindViews(view: View) {
        refreshRecyclerView = view.findViewById(ViewIds.refresh_recycler_view)
        emptyView = view.findViewById(ViewIds.tv_empty)
        pageStateView = view.findViewById(ViewIds.page_state)
        pageStateView?.setPageStateClickListener(object : PageStateView.PageStateListener2 {
            override fun onRetry() {
                requestTopicsIfEmpty()
            }
        })
    }

    /**
     * Once the view model holds any list, even an empty one, this does nothing, so repeated calls
     * from resume, show, retry and club info changes do not restart loading.
     */
    private fun requestTopicsIfEmpty() {
        if (viewModel.topics.value == null) {
            // Load-more is re-enabled because an earlier end-of-data signal may have turned it
            // off.
            refreshRecyclerView?.setLoadMoreEnable(true)
            viewModel.resetChannel()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        AutoPlayManager.run {
            instance.removeScene(groupKey)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)
        observeViewModel()
        initRecyclerView()
    }

    override fun onPause() {
        super.onPause()
        AutoPlayManager.run {
            instance.disableScene(groupKey)
        }
    }

    /**
     * The scene is enabled on every resume, but it is marked active only when the adapter already
     * has items; otherwise a later SUCCESS state does it.
     */
    override fun onResume() {
        super.onResume()
        AutoPlayManager.run {
            instance.enableScene(groupKey, reportPageId)
            if (adapter.itemCount > 0) instance.setSceneEnabled(groupKey, true)
        }
        // Until club info arrives, the clubInfo observer makes this request instead.
        if (viewModel.clubInfo.value != null) {
            requestTopicsIfEmpty()
        }
    }

    override fun onShow() {
        super.onShow()
        requestTopicsIfEmpty()
    }

    /**
     * Pull-to-refresh is off; more pages load only through the load-more listener.
     */
    private fun initRecyclerView() {
        val currentTab = viewModel.currentTab
        adapter = LordeRioChannelAdapter(this, "0", currentTab)

        refreshRecyclerView?.setHasFixedSize(true)
        refreshRecyclerView?.setRefreshEnable(false)
        refreshRecyclerView?.setLoadMoreEnable(true)
        refreshRecyclerView?.layoutManager = LinearLayoutManager(requireContext())
        refreshRecyclerView?.adapter = adapter
        refreshRecyclerView?.setOnLoadListener { loadMore(it) }
        AutoPlayManager.run { instance.bindContainer(groupKey, refreshRecyclerView) }
    }

    private fun loadMore(page: Int) {
        viewModel.loadMoreChannel()
    }

    private fun observeViewModel() {
        // Scoped to the parent fragment, so sibling tabs share this view model;
        // requireParentFragment throws if this fragment has no parent.
        viewModel = ViewModelProvider(requireParentFragment()).get(LordeRioViewModel::class.java)

        viewModel.channelResult.observe(viewLifecycleOwner) { resource ->
            // A null value is the view model's not-yet-loaded state: nothing to show.
            resource?.let { onLoadStateChanged(it) }
        }

        viewModel.topics.observe(viewLifecycleOwner) { topics ->
            topics?.let { onTopicsChanged(it) }
        }

        viewModel.endReached.observe(viewLifecycleOwner) { isEnd ->
            onNoMoreDataChanged(isEnd)
        }

        viewModel.clubInfo.observe(viewLifecycleOwner) { clubInfo ->
            onLordeRioInfoChanged(clubInfo)
        }

    }

    /**
     * LOADING and ERROR only replace the page when the list is empty, so a failed or ongoing next
     * page leaves the loaded items in view.
     */
    private fun onLoadStateChanged(resource: Resource<*>) {
        when (resource.status) {
            Status.LOADING -> {
                // 首次加载显示loading
                if (adapter.itemCount == 0) {
                    pageStateView?.showLoading(false)
                }
            }
            Status.ERROR -> {
                refreshRecyclerView?.loadMoreComplete()
                if (adapter.itemCount == 0) {
                    pageStateView?.showError(false)
                }
            }
            Status.SUCCESS -> {
                refreshRecyclerView?.loadMoreComplete()
                pageStateView?.hideAllStates()
                AutoPlayManager.run {
                    instance.setSceneEnabled(groupKey, true)
                }
            }
            else -> {}
        }
    }

    companion object {
        fun newInstance(): LordeRioChannelFragment {
            return LordeRioChannelFragment()
        }
    }

    /**
     * Before observeViewModel has set the view model, this falls back to the base class's id.
     */
    override fun getReportContextId(): String? {
        return if (::viewModel.isInitialized) viewModel.currentTab else super.getReportContextId()
    }


    /**
     * Exposure is reported by hand in onTopicsChanged once topics arrive.
     */
    override fun autoReport(): Boolean = false

    override val reportPageId: String get() {
        return "TagDetailPage"
    }
}
