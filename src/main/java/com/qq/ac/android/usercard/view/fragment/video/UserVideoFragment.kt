/*
 * Shows a user's video posts in a three-column grid backed by an activity-scoped
 * UserVideoViewModel, with load-more paging, empty, error and retry states, plus click and
 * exposure reporting. The view model's result LiveData drives the screen: a success replaces the
 * adapter list, adding a footer item when more pages exist, while an error shows either a
 * full-page error or a toast. Load-more, retry and onShow call back into the view model with the
 * host flag and hostQq from the hosting UserCardActivity. Visible video items are checked against
 * the recycler's on-screen area and reported through the activity's report-id set after a list is
 * submitted, when scrolling stops, and when the page is shown again.
 */
package com.qq.ac.android.usercard.view.fragment.video

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.ac_usercard.R
import com.qq.ac.ac_usercard.databinding.FragmentUserShortComicsBinding
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.bean.ListItem
import com.qq.ac.android.jectpack.recyclerview.FooterItem
import com.qq.ac.android.jectpack.recyclerview.FooterDelegate
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.thirdlibs.multitype.ComicMultiTypeAdapter
import com.qq.ac.android.usercard.view.activity.UserCardActivity
import com.qq.ac.android.usercard.view.bean.UserVideoItem
import com.qq.ac.android.usercard.view.fragment.comics.bean.UpdateResultStatus
import com.qq.ac.android.utils.dp
import com.qq.ac.android.view.PageStateView
import com.qq.ac.android.view.RefreshRecyclerview
import com.qq.ac.android.view.fragment.base.ComicBaseFragment
import app.usercard.UserCardDependencyHolder
import page.IPageFragment
import toast.ToastHelper

class UserVideoFragment : ComicBaseFragment(), IPageFragment {
    /**
     * Inflated lazily without a parent, so the same binding is returned from onCreateView and used
     * by every later view access.
     */
    private val binding by lazy { FragmentUserShortComicsBinding.inflate(LayoutInflater.from(requireContext())) }
    /**
     * Scoped to the activity rather than this fragment, so paging state and the last posted result
     * survive fragment view recreation.
     */
    private val viewModel by lazy { ViewModelProvider(requireActivity()).get(UserVideoViewModel::class.java) }
    private val adapter = ComicMultiTypeAdapter<ListItem>()
    /**
     * Three spans; VideoGridItemDecoration relies on this, treating span index 2 as the last
     * column.
     */
    private val layoutManager = GridLayoutManager(context, 3)
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // Exposure is only checked once scrolling settles, not on every scroll frame.
            when(newState) {
                RecyclerView.SCROLL_STATE_IDLE -> reportVisibleItems()
            }
        }
    }

    private val pageStateListener = object : PageStateView.PageStateListener2 {
        // Retry restarts from the first page instead of continuing the current paging position.
        override fun onRetry() {
            viewModel.reloadVideos(userCardActivity.isHost(), userCardActivity.hostQq)
        }

        override fun onBack() {

        }

        override fun onLoadingBack() {

        }

    }

    private fun onLoadMoreRequested() {
        // The footer is shown before the request; updateLoadMoreState hides it again when a
        // success result arrives.
        binding.refreshRecyclerView.recyclerView?.footerView?.visibility = View.VISIBLE
        viewModel.requestVideos(userCardActivity.isHost(), userCardActivity.hostQq)
    }

    private fun openVideoItem(item: UserVideoItem, position: Int) {
        // Count is 1-based, so the grid's first cell (position 0) reports count 1.
        BeaconReportUtil.reportClick(ReportBuilder()
            .withPageInfo(userCardActivity)
            .withActionByName("video/feed", item.feedId)
            .withEventType("short_video")
            .withLabel(item.feedId)
            .withCount(position + 1)
        )
        UserCardDependencyHolder.getDependence().shareTopic(
            requireActivity(),
            item.feedId,
            BeaconReportUtil.joinPageMod(reportPageId, "short_video")
        )
    }

    private fun reportItemExposure(item: UserVideoItem, position: Int) {
        // The id is keyed only by feed id, so a feed is reported once however often it scrolls
        // into view; it is registered with the activity before the report is sent.
        val eventId = "userVideo_${item.feedId}"
        if (userCardActivity.checkIsNeedReport(eventId)) {
            userCardActivity.addAlreadyReportId(eventId)
            BeaconReportUtil.reportView(
                ReportBuilder()
                    .withPageInfo(userCardActivity)
                    .withActionByName("video/feed", item.feedId)
                    .withEventType("short_video")
                    .withLabel(item.feedId)
                    .withCount(position + 1)
            )
        }
    }

    private fun scheduleVisibleReport() {
        // Posted so the pass runs after the newly submitted list has been laid out; run
        // immediately, the layout manager could still report the old positions.
        binding.refreshRecyclerView.recyclerView?.post {
            reportVisibleItems()
        }
    }

    private fun reportVisibleItems() {
        val recyclerView = binding.refreshRecyclerView.recyclerView ?: return
        var startPosition = layoutManager.findFirstVisibleItemPosition()
        val endPosition = layoutManager.findLastVisibleItemPosition()
        // Either position is -1 when nothing is laid out yet, e.g. right after the list is
        // cleared.
        if (startPosition < 0 || endPosition < 0) {
            return
        }

        val parentRect = Rect()
        // Returns false when the recycler has no on-screen area, so a hidden page reports nothing.
        if (!recyclerView.getGlobalVisibleRect(parentRect)) {
            return
        }

        try {
            for (position in startPosition..endPosition) {
                // Non-video rows such as the footer item are skipped, as are positions beyond the
                // adapter list.
                val item = adapter.items.getOrNull(position) as? UserVideoItem ?: continue
                val itemView = layoutManager.findViewByPosition(position) ?: continue
                val childRect = Rect()
                if (!itemView.getGlobalVisibleRect(childRect)) {
                    continue
                }
                // Partly visible cells count as exposed: any overlap with the recycler's on-screen
                // rectangle is enough.
                if (Rect.intersects(parentRect, childRect)) {
                    reportItemExposure(item, position)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showNetError() {
        binding.pageStateContainer.visibility = View.VISIBLE
        binding.pageState.showErrorMessage(getString(R.string.net_error))
    }

    private fun updateLoadMoreState(hasMore: Boolean) {
        // setNoMore(!hasMore) stops further load-more triggers on the last page; the footer shown
        // by onLoadMoreRequested is hidden in both cases.
        binding.refreshRecyclerView.recyclerView?.apply {
            setNoMore(!hasMore)
            footerView.visibility = View.GONE
        }
    }

    private fun showVideoList(list: List<UserVideoItem>, hasMore: Boolean) {
        binding.pageStateContainer.visibility = View.GONE

        // Shadows the parameter: the view-model snapshot is copied into a ListItem list so a
        // FooterItem can be appended, e.g. 9 videos with more pages become 10 rows.
        val list = arrayListOf<ListItem>().apply {
            addAll(list)
            if (hasMore) {
                add(FooterItem.create())
            }
        }

        adapter.submitListWithCallback(list) {
            scheduleVisibleReport()
        }
    }

    private fun showEmptyState() {
        binding.pageStateContainer.visibility = View.VISIBLE
        binding.pageState.showEmptyWithButton(false, 1, 1, "大大还没有发布视频哦")
    }

    private fun resetVideoList() {
        // Clearing the adapter first keeps stale videos from showing behind the loading state
        // while the reload runs.
        adapter.submitList(null)
        binding.pageStateContainer.visibility = View.VISIBLE
        binding.pageState.showLoading(false)
    }

    override fun getRecyclerView(): RecyclerView? = binding.refreshRecyclerView.recyclerView

    private var hasMore = false

    fun setHasMore(hasMore: Boolean) {
        this.hasMore = hasMore
    }

    fun isHasMore(): Boolean {
        return hasMore
    }

    /**
     * Fails with a ClassCastException if the fragment is hosted by any other activity.
     */
    val userCardActivity: UserCardActivity
        get() = mActivity as UserCardActivity

    override val reportPageId: String get() {
        return ""
    }

    override fun scrollToTop() {
        binding.refreshRecyclerView.recyclerView?.scrollToPosition(0)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()

        // Observed with viewLifecycleOwner, so a recreated view receives the last result again and
        // redraws it.
        viewModel.getResultLiveData().observe(viewLifecycleOwner) { result ->
            binding.refreshRecyclerView.recyclerView?.loadMoreComplete()

            when (result.status) {
                UpdateResultStatus.SUCCESS -> {
                    // isEmpty comes from the view model's accumulated list, so an empty later page
                    // still leaves the earlier videos shown.
                    if (result.isEmpty) {
                        showEmptyState()
                    } else {
                        // A success with a null or empty list (a later page with no items) leaves
                        // the adapter as it is and only turns off load-more below.
                        result.list?.takeIf { it.isNotEmpty() }?.let {
                            showVideoList(it, result.isMore)
                        }
                    }
                    updateLoadMoreState(result.isMore)
                }

                UpdateResultStatus.SHOW_ERROR -> {
                    showNetError()
                }

                UpdateResultStatus.TOAST_ERROR -> {
                    // Uses the application context, so the toast does not depend on this fragment
                    // still being attached.
                    ToastHelper.showNoticeToast(FrameworkApplication.getInstance().getString(R.string.net_error))
                }

                else -> Unit
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Undoes the listener and decoration added in setupRecyclerView.
        binding.refreshRecyclerView.recyclerView?.apply {
            removeOnScrollListener(scrollListener)
            gridItemDecoration?.let(::removeItemDecoration)
        }
    }

    override fun onShow() {
        // Read before super.onShow(), so a call made while already showing returns before
        // reporting or reloading.
        val wasShowing = isShowing
        super.onShow()
        if (wasShowing) {
            return
        }

        viewModel.reportCreation(userCardActivity)

        // When the state container is visible with page state 1, the list is cleared to a loading
        // view and refetched from page one; otherwise only exposure is re-reported for the cells
        // already on screen.
        if (binding.pageStateContainer.visibility == View.VISIBLE && binding.pageState.pageState == 1) {
            resetVideoList()
            viewModel.reloadVideos(userCardActivity.isHost(), userCardActivity.hostQq)
        } else {
            reportVisibleItems()
        }
    }

    private fun setupRecyclerView(recyclerview: RefreshRecyclerview) {
        recyclerview.setLoadMoreEnable(true)
        recyclerview.footerView?.setTransparentBackground()
        // Each load-more trigger requests the next page through the view model.
        recyclerview.setOnLoadListener {
            onLoadMoreRequested()
        }
        addItemDecoration(recyclerview)

        adapter.apply {
            register(
                UserVideoItem::class.java,
                UserVideoItemBinder(::openVideoItem)
            )
            register(
                FooterItem::class.java,
                FooterDelegate(recyclerview.footerView!!)
            )
        }
        recyclerview.apply {
            // Animations are disabled and the size is fixed, so submitted lists redraw in place
            // without item animations.
            setNotifyAdapter(false)
            setItemAnimator(null)
            setHasFixedSize(true)
            setAdapter(this@UserVideoFragment.adapter)
            setLayoutManager(this@UserVideoFragment.layoutManager)
            addOnScrollListener(scrollListener)
        }
    }

    private var gridItemDecoration: VideoGridItemDecoration? = null
    private fun addItemDecoration(recyclerview: RefreshRecyclerview) {
        // A single instance is kept so onDestroy can remove the same decoration it added.
        if (gridItemDecoration == null) {
            gridItemDecoration = VideoGridItemDecoration()
        }
        gridItemDecoration?.let(recyclerview::addItemDecoration)
    }

    private fun initView() {
        // The 12dp side padding plus the zero outer offsets in VideoGridItemDecoration give the
        // grid equal outer margins.
        binding.refreshRecyclerView.setPadding(12.dp, 0, 12.dp, 0)
        val recyclerview = binding.refreshRecyclerView.recyclerView!!
        setupRecyclerView(recyclerview)
        binding.pageState.setPageStateClickListener(pageStateListener)
    }

    /**
     * Spaces cells by span index: column 0 gets left 0 and right 4dp, column 1 gets 4dp on both
     * sides, column 2 gets left 4dp and right 0. Every cell gets a 12dp top, and only the last
     * adapter position gets a 12dp bottom. Views without GridLayoutManager.LayoutParams get no
     * offsets.
     */
    class VideoGridItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val spacing = 4.dp

            val position = parent.getChildLayoutPosition(view)
            (view.layoutParams as? GridLayoutManager.LayoutParams)?.let {
                val column = it.spanIndex
                outRect.top = 12.dp
                outRect.left = if (column == 0) 0 else spacing
                outRect.right = if (column == 2) 0 else spacing

                parent.adapter?.run {
                    if (position == itemCount - 1) {
                        outRect.bottom = 12.dp
                    }
                }
            }
        }
    }
}
