/*
 * Shows the user's collected short videos as a paged, pull-to-refresh list inside a parent
 * BookShelfFragment, with an edit mode for removing many at once. Results come from
 * ShortVideoCollectionModel's LiveData into handleResult and showResults, which fill the adapter
 * and switch between the loading, error, empty and content views. The fields pageNum, hasMore and
 * needRefresh are shared by the refresh, load-more, retry, network and event callbacks. Page 1
 * replaces the items and later pages append them, while needRefresh decides whether refreshData
 * fetches again or only redraws. onCreateView assigns the adapter, the views and the parent
 * reference that the other members use, and the listeners added in onAttach are removed in
 * onDetach.
 */
package com.qq.ac.android.bookshelf.shortvideo

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.DimenRes
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.StringResourceIds
import com.qq.ac.android.ViewIds
import com.qq.ac.android.bookshelf.shortvideo.adapter.ShortVideoCollectionAdapter
import com.qq.ac.android.bookshelf.shortvideo.bean.ShortVideoCollectStateChange
import com.qq.ac.android.bookshelf.shortvideo.bean.ShortVideoDeleteResult
import com.qq.ac.android.bookshelf.shortvideo.bean.ShortVideoResult
import com.qq.ac.android.bookshelf.shortvideo.bean.VideoCollectionItem
import com.qq.ac.android.bookshelf.view.BookshelfEditView
import com.qq.ac.android.library.manager.BroadcastManager
import com.qq.ac.android.library.manager.NetworkStateManager
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.view.LoadingCat
import com.qq.ac.android.view.RefreshRecyclerview
import com.qq.ac.android.view.ReportRecyclerView
import com.qq.ac.android.view.SwipRefreshRecyclerView
import com.qq.ac.android.view.activity.BookShelfFragment
import com.qq.ac.android.view.fragment.base.HomeBaseFragment
import com.qq.ac.android.view.fragment.dialog.CommonDialog
import app.dialog2.DialogHelper
import app.event3.LoginEvent
import toast.ToastHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ShortVideoCollectionFragment : HomeBaseFragment(), NetworkStateManager.NetworkChangeListener {
    /**
     * Assigned in onCreateView by casting the parent fragment, so it throws if the parent is not a
     * BookShelfFragment; exitEditMode and the report listener both read it.
     */
    private lateinit var bookShelfFragment: BookShelfFragment
    private var swipRefreshRecyclerView: SwipRefreshRecyclerView? = null

    /**
     * Taken from the inner list of the SwipRefreshRecyclerView in onCreateView; other classes can
     * read it but only this class sets it.
     */
    var recyclerView: RefreshRecyclerview? = null
        private set

    lateinit var placeholderLoading: LoadingCat

    lateinit var placeholderError: RelativeLayout

    lateinit var retryButton: View

    lateinit var editView: BookshelfEditView

    /**
     * When true, the next refreshData call reloads page 1; when false it only redraws the existing
     * rows. Retry, collect-state events, state-0 login events and onShow with an empty list set it
     * to true.
     */
    private var needRefresh = true
    private lateinit var adapter: ShortVideoCollectionAdapter
    private var dialog: CommonDialog? = null

    /**
     * Scoped to the hosting activity through mActivity, so the model and its LiveData outlive this
     * fragment's view.
     */
    private val viewModel: ShortVideoCollectionModel by lazy {
        ViewModelProvider(mActivity).get(ShortVideoCollectionModel::class.java)
    }
    /**
     * Number of the page last requested; handleResult lowers it by one when a later page fails, so
     * the next load-more asks for the same page again.
     */
    private var pageNum = 1
    private var hasMore = true

    /**
     * Pull-to-refresh starts again from page 1 and clears needRefresh, so a refreshData call that
     * follows does not fetch a second time.
     */
    private val refreshListener =
        RefreshRecyclerview.RefreshListener {
            pageNum = 1
            needRefresh = false
            viewModel.loadCollection(pageNum)
        }

    /**
     * pageNum is raised before the request, and handleResult undoes this on failure; nothing is
     * requested when offline, signed out, or after a result that reported no more pages.
     */
    private val loadListener =
        RefreshRecyclerview.LoadMoreListener { _ ->
            if (NetworkStateManager.getInstance().isConnected && LoginManager.isLoggedIn() && hasMore) {
                pageNum++
                viewModel.loadCollection(pageNum)
            }
        }

    /**
     * Receives the shelf tab broadcast registered in onAttach and scrolls the list back to the
     * top.
     */
    private val tabClickReceiver =
        object : BroadcastReceiver() {
            override fun onReceive(
                context: Context,
                intent: Intent,
            ) {
                recyclerView?.scrollToPosition(0)
            }
        }

    private val editClickListener =
        object : BookshelfEditView.BookshelfEditListener {
            // With nothing selected only a toast is shown; otherwise the confirm dialog is kept in
            // dialog so exitEditMode can dismiss it. The click is reported in both cases.
            override fun onDelete() {
                if (adapter.getSelectedIds().isEmpty()) {
                    ToastHelper.showErrorToast(
                        FrameworkApplication.getInstance().getString(StringResourceIds.bookshelf_delete_no_selected),
                    )
                } else {
                    dialog = DialogHelper.createConfirmDeleteWorkDialog(activity, deleteConfirmListener)
                    dialog?.show()
                }
                BeaconReportUtil.reportPageClick(
                    ReportBuilder()
                        .withPageInfo(this@ShortVideoCollectionFragment)
                        .withEventType("cancel")
                        .withCategoryName("cancel"),
                )
            }

            override fun onSelectAll() {
                adapter.setAllSelected(!adapter.isAllSelected())
                adapter.toggleSelectAll()
                // Refreshes the edit bar so its select-all and delete states follow the adapter
                // after the toggle.
                updateEditView()
                BeaconReportUtil.reportPageClick(
                    ReportBuilder()
                        .withPageInfo(this@ShortVideoCollectionFragment)
                        .withEventType("select_all")
                        .withCategoryName("select_all"),
                )
            }
        }

    private val deleteConfirmListener =
        object : CommonDialog.PositiveClickListener {
            override fun onClick() {
                // The outcome arrives later through batchDeleteResult, which initData observes,
                // not through this call.
                viewModel.removeCollections(adapter.getSelectedIds())
                BeaconReportUtil.reportPageClick(
                    ReportBuilder()
                        .withPageInfo(this@ShortVideoCollectionFragment)
                        .withEventType("cancel")
                        .withCategory("cancel_sure"),
                )
            }
        }

    private fun updateEditView() {
        // The first flag says whether every item is selected, the second whether at least one is.
        editView.updateState(adapter.isAllSelected(), adapter.getSelectedIds().size != 0)
    }

    private fun bindViews(view: View) {
        // This list uses the shared layout but not its filter bar, so the bar is hidden.
        view.findViewById<View>(ViewIds.filterContainer).visibility = View.GONE
        placeholderLoading =
            view.findViewById<LoadingCat>(ViewIds.placeholderLoading)
        placeholderError =
            view.findViewById<RelativeLayout>(ViewIds.placeholderError)
        retryButton =
            view.findViewById<View>(ViewIds.retry_button)
        editView =
            view.findViewById<BookshelfEditView>(ViewIds.edit_view)
        editView.setOnBookshelfEditClickListener(editClickListener)
        editView.setDeleteText("取消收藏")
    }

    private fun initData() {
        // Both observers are tied to viewLifecycleOwner, so they stop with the view and are added
        // again on each onCreateView.
        viewModel.listResult.observe(
            viewLifecycleOwner,
            object : Observer<ShortVideoResult?> {
                override fun onChanged(result: ShortVideoResult?) {
                    handleResult(result!!)
                }
            },
        )
        viewModel.batchDeleteResult.observe(
            viewLifecycleOwner,
            object : Observer<ShortVideoDeleteResult?> {
                override fun onChanged(result: ShortVideoDeleteResult?) {
                    if (result!!.isSuccess) {
                        handleDeleteSuccess()
                    } else {
                        ToastHelper.showErrorToast(result.message)
                    }
                }
            },
        )
    }

    private fun initView() {
        // Retry forces a page-1 reload, and refreshData shows the loading view if the list is
        // still empty.
        retryButton.setOnClickListener {
            needRefresh = true
            refreshData()
        }
        recyclerView?.setAdapter(adapter)
        recyclerView?.setOnLoadListener(loadListener)
        recyclerView?.setOnRefreshListener(refreshListener)
        recyclerView?.setRecyclerReportListener(reportListener)
        // The loading placeholder stays up until the first result switches the view.
        onShowLoading()
    }

    private fun handleDeleteSuccess() {
        // Copied before resetSelection, which would otherwise leave no ids to announce below.
        val removeIds = adapter.getSelectedIds().toList()

        adapter.resetSelection()
        exitEditMode()

        if (adapter.getItems().isEmpty()) {
            showEmpty()
        }

        ToastHelper.showDefaultToast(activity?.getString(StringResourceIds.bookshelf_local_delete_success))
        // Each removed id is posted as no longer collected. This fragment's own
        // onCollectStateChange also receives the event and sets needRefresh, so the next
        // refreshData reloads page 1.
        removeIds.forEach { id ->
            EventBus.getDefault().post(ShortVideoCollectStateChange(id, false))
        }
    }

    /**
     * Page 1 replaces the items, scrolls to the top and reports the visible rows after a 100 ms
     * delay; later pages append. For example, page 3 with 10 videos adds 10 rows after the
     * existing ones.
     */
    private fun showResults(list: List<VideoCollectionItem>) {
        if (pageNum == 1) {
            adapter.setItems(list)
            recyclerView?.scrollToPosition(0)
            recyclerView?.finishRefreshing()
            recyclerView?.postDelayed({ recyclerView?.reportVisibleItems() }, 100)
        } else {
            adapter.addItems(list)
        }
        if (adapter.getItems().isEmpty()) {
            showEmpty()
        } else {
            showContent()
        }
    }

    /**
     * A successful result sets hasMore, which then drives whether load-more is enabled, the
     * no-more state and the footer's visibility; a null list counts as empty. On failure, pageNum
     * is rolled back only above page 1, and the error view appears only if no items are shown. For
     * example, if page 3 fails, pageNum goes back to 2 and the next load-more requests page 3
     * again.
     */
    private fun handleResult(result: ShortVideoResult) {
        if (result.isSuccess) {
            hasMore = result.isMore
            val videos = result.list ?: mutableListOf()
            showResults(videos)
            if (pageNum == 1) {
                recyclerView?.finishRefreshing()
            } else {
                recyclerView?.notifyItemsInserted(videos.size)
            }
            recyclerView?.setLoadMoreEnable(hasMore)
            recyclerView?.setNoMore(!hasMore)
            recyclerView?.footerView?.visibility = if (hasMore) View.VISIBLE else View.GONE
        } else {
            if (pageNum > 1) {
                pageNum--
                recyclerView?.loadMoreComplete()
            } else {
                recyclerView?.finishRefreshing()
            }
            if (isAdapterEmpty) {
                showError()
            }
        }
    }

    /**
     * Clears the adapter and shows the list frame with both placeholders hidden, so the empty
     * state is an empty list, not a separate view; an empty-list event is then reported.
     */
    fun showEmpty() {
        adapter.clearItems()
        swipRefreshRecyclerView?.visibility = View.VISIBLE
        placeholderLoading.visibility = View.GONE
        placeholderError.visibility = View.GONE
        BeaconReportUtil.reportPageMod(
            ReportBuilder()
                .withPageInfo(this)
                .withEventType("empty_list"),
        )
    }

    /**
     * The error placeholder replaces the list only when it has no items, so a failed refresh
     * leaves the rows already shown in place.
     */
    fun showError() {
        if (adapter.getItems().isEmpty()) {
            swipRefreshRecyclerView?.visibility = View.GONE
            placeholderLoading.visibility = View.GONE
            placeholderError.visibility = View.VISIBLE
        }
    }

    /**
     * Read by handleResult to decide whether a failed load should show the error view.
     */
    val isAdapterEmpty: Boolean
        get() = adapter.getItems().isEmpty()

    /**
     * Signed out shows the empty state. Offline turns off refresh and load-more without fetching.
     * Online, needRefresh loads page 1 (showing the loading view if the list is empty); otherwise
     * the current rows are only redrawn.
     */
    fun refreshData() {
        if (!LoginManager.isLoggedIn()) {
            showEmpty()
        } else if (NetworkStateManager.getInstance().isConnected) {
            recyclerView?.setRefreshEnable(true)
            recyclerView?.setLoadMoreEnable(hasMore)
            if (needRefresh) {
                needRefresh = false
                pageNum = 1
                if (adapter.getItems().isEmpty()) {
                    onShowLoading()
                }
                viewModel.loadCollection(pageNum)
            } else {
                adapter.notifyDataSetChanged()
            }
        } else {
            recyclerView?.setRefreshEnable(false)
            recyclerView?.setLoadMoreEnable(false)
        }
    }

    override fun checkListReportOnResume() {
        // Queued with post so the visible items are reported after the list has handled its
        // pending work.
        recyclerView?.post { recyclerView?.reportVisibleItems() }
    }

    fun refreshEditView() {
        updateEditView()
    }

    /**
     * Refresh and load-more are turned off while editing, and exitEditMode turns them back on; the
     * method returns true in every case.
     */
    fun enterEditMode(): Boolean {
        adapter.enterEditMode()
        updateEditView()
        editView.visibility = View.VISIBLE
        recyclerView?.setLoadMoreEnable(false)
        recyclerView?.setRefreshEnable(false)
        BeaconReportUtil.reportPageClick(
            ReportBuilder()
                .withPageInfo(this)
                .withEventType("edit")
                .withCategoryName("edit"),
        )
        return true
    }

    /**
     * Also resets the parent's edit state and closes any open delete dialog. Load-more comes back
     * only when the device is online, the user is signed in and hasMore is true.
     */
    fun exitEditMode() {
        bookShelfFragment.resetEditMode()
        adapter.exitEditMode()
        editView.visibility = View.GONE
        if (NetworkStateManager.getInstance().isConnected && LoginManager.isLoggedIn()) {
            recyclerView?.setRefreshEnable(true)
            if (hasMore) {
                recyclerView?.setLoadMoreEnable(true)
            }
        } else {
            recyclerView?.setLoadMoreEnable(false)
            recyclerView?.setRefreshEnable(false)
        }
        if (dialog != null && dialog?.isShowing == true) {
            dialog?.dismiss()
        }
    }

    fun showContent() {
        swipRefreshRecyclerView?.visibility = View.VISIBLE
        placeholderLoading.visibility = View.GONE
        placeholderError.visibility = View.GONE
    }

    /**
     * Any connectivity change triggers refreshData when online and signed in; in both branches
     * loadMoreComplete ends any pending load-more indicator.
     */
    override fun netWorkChange(netType: Int) {
        if (NetworkStateManager.getInstance().isConnected && LoginManager.isLoggedIn()) {
            refreshData()
            recyclerView?.setRefreshEnable(true)
        } else {
            recyclerView?.setRefreshEnable(false)
        }
        recyclerView?.loadMoreComplete()
    }

    /**
     * Adds the network, tab-broadcast and EventBus listeners, and onDetach removes all three.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        NetworkStateManager.getInstance().addListener(this)
        BroadcastManager.registerShelfClickReceiver(activity, tabClickReceiver)
        EventBus.getDefault().register(this)
    }

    /**
     * Any collect-state change, including those posted by handleDeleteSuccess, marks the list
     * stale; the reload waits for the next refreshData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCollectStateChange(event: ShortVideoCollectStateChange) {
        needRefresh = true
    }

    /**
     * Order matters: bindViews runs before initView, which uses the retry button and placeholders;
     * the adapter is created before initView attaches it; and initData registers the observers
     * last.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(LayoutRes2.fragment_bookshelf_novel, container, false)
        bookShelfFragment = parentFragment as BookShelfFragment
        bindViews(view)
        adapter = ShortVideoCollectionAdapter(requireActivity(), this)
        swipRefreshRecyclerView = view.findViewById<SwipRefreshRecyclerView>(ViewIds.recycler_frame)
        recyclerView = swipRefreshRecyclerView?.recyclerView
        recyclerView?.addItemDecoration(
            object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    position: Int,
                    parent: RecyclerView,
                ) {
                    // Keep the last item clear of the bottom navigation bar
                    if (position == adapter.itemCount - 1) {
                        outRect.bottom =
                            resources.getDimension(DimenRes.bottom_navigation_height).toInt()
                    }
                }
            },
        )
        recyclerView?.setUniversalHeaderLoading()
        initView()
        initData()
        return view
    }

    override fun onDetach() {
        super.onDetach()
        NetworkStateManager.getInstance().removeListener(this)
        BroadcastManager.unregisterReceiver(requireContext(), tabClickReceiver)
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginEvent(event: LoginEvent) {
        // State 0 forces a page-1 reload, state 1 clears the list and shows the empty state, and
        // any other state is ignored.
        when (event.state) {
            0 -> {
                needRefresh = true
                refreshData()
            }
            1 -> {
                adapter.clearItems()
                showEmpty()
            }
        }
    }

    /**
     * Showing the tab always leaves edit mode first; it then reloads only when the list is empty,
     * and otherwise refreshData just redraws.
     */
    override fun onShow() {
        super.onShow()
        exitEditMode()
        needRefresh = adapter.getItems().isEmpty()
        refreshData()
    }

    /**
     * Hides the list frame and the error placeholder behind the loading placeholder.
     */
    fun onShowLoading() {
        swipRefreshRecyclerView?.visibility = View.GONE
        placeholderLoading.visibility = View.VISIBLE
        placeholderError.visibility = View.GONE
    }

    override val reportPageId: String get() {
        return "BookShelfShortVideoPage"
    }

    // Reports exposure of every item in the rows up to the last visible one
    private val reportListener =
        object : ReportRecyclerView.RecyclerReportListener {
            override fun onReport(
                firstRow: Int,
                lastRow: Int,
            ) {
                // Nothing is reported when the list is empty, when the parent's short-video tab is
                // not selected, or when no row is visible.
                if (adapter.getItemCount() == 0 || !bookShelfFragment.isShortVideoSelected() || lastRow < 0) {
                    return
                }
                // Scans rows 0 through lastRow rather than starting at firstRow, so items above
                // the view that were never reported are still covered. checkIsNeedReport checks
                // each id, and addAlreadyReportId records it before the report is sent.
                for (row in 0 until lastRow + 1) {
                    val rowItems = adapter.getRowItems(row)
                    rowItems?.forEach { item ->
                        if (checkIsNeedReport(item.id)) {
                            addAlreadyReportId(item.id)

                            // withCount receives the item's 1-based position in the whole list;
                            // for example, the third item reports 3.
                            BeaconReportUtil.reportView(
                                ReportBuilder()
                                    .withPageInfo(this@ShortVideoCollectionFragment)
                                    .withActionByName("video/feed", item.id)
                                    .withEventType("default")
                                    .withCount(adapter.getItems().indexOf(item) + 1),
                            )
                        }
                    }
                }
            }
        }
}
