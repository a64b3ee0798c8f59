/*
 * Shows the signed-in user's followed comic dramas on the bookshelf as a paged, pull-to-refresh
 * list backed by an activity-scoped view model. loadData, onRefresh and onLoadMore request a page
 * with viewModel.loadCollection(page), and the collectionResult observer passes each answer to
 * handleResult, which updates the paging flags and replaces or appends adapter rows through
 * updateList. Edit mode lets the user select rows; after a confirm dialog, deleteCollection is
 * sent, and the deleteResult observer removes the selected rows locally. The fields page,
 * needRefresh, hasMore and hasError are shared by these paths, and login, network, collect-state
 * and recharge events feed them. Network, broadcast and EventBus listeners are registered in
 * onAttach and removed in onDetach.
 */
package com.qq.ac.android.bookshelf.drama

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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.DimenRes
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.StringResourceIds
import com.qq.ac.android.ViewIds
import com.qq.ac.android.bookshelf.drama.adapter.BookShelfComicDramaAdapter
import com.qq.ac.android.bookshelf.drama.bean.ComicDramaCollectStateChange
import com.qq.ac.android.bookshelf.drama.bean.ComicDramaCollectionInfo
import com.qq.ac.android.bookshelf.drama.bean.ComicDramaResult
import com.qq.ac.android.bookshelf.view.BookshelfEditView
import com.qq.ac.android.library.manager.BroadcastManager
import com.qq.ac.android.library.manager.NetworkStateManager
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.view.LoadingCat
import com.qq.ac.android.view.RefreshRecyclerview
import com.qq.ac.android.view.ReportRecyclerView
import com.qq.ac.android.view.SwipRefreshRecyclerView
import com.qq.ac.android.view.activity.BookShelfFragment
import com.qq.ac.android.view.fragment.base.HomeBaseFragment
import com.qq.ac.android.view.fragment.dialog.CommonDialog
import app.event3.DqRechargeSuccessEvent
import app.event3.LoginEvent
import app.dialog2.DialogHelper
import toast.ToastHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements NetworkChangeListener so that netWorkChange runs whenever NetworkStateManager reports
 * a change.
 */
class BookShelfComicDramaFragment : HomeBaseFragment(), NetworkStateManager.NetworkChangeListener {
    private var swipRefreshRecyclerView: SwipRefreshRecyclerView? = null
    /**
     * Taken from the inner recycler of swipRefreshRecyclerView in onCreateView; outside callers
     * can read it but cannot replace it.
     */
    var refreshRecyclerView: RefreshRecyclerview? = null
        private set
    private lateinit var layoutManager: LinearLayoutManager
    private lateinit var bookShelfFragment: BookShelfFragment
    /**
     * 1-based number of the last page requested. onLoadMore increments it before sending a
     * request, and handleResult decrements it again if that request fails.
     */
    private var page = 1
    /**
     * When true, the next loadData restarts at page 1. It is cleared as soon as that request is
     * sent.
     */
    private var needRefresh = true
    /**
     * Copied from the last successful result. It gates onLoadMore and decides whether load-more is
     * enabled again on leaving edit mode.
     */
    private var hasMore = true
    /**
     * Reset to false on each successful result and read by isEmptyOrError.
     */
    private var hasError = false
    private var dialog: CommonDialog? = null

    private lateinit var adapter: BookShelfComicDramaAdapter
    /**
     * Scoped to the activity, so the same model instance outlives this fragment's view. It is
     * created on first access, which is initData's observe calls.
     */
    private val viewModel by lazy { ViewModelProvider(mActivity).get(BookShelfComicDramaModel::class.java) }

    private val editClickListener = object : BookshelfEditView.BookshelfEditListener {
        // Inverts the adapter's all-selected flag, then refreshes the edit bar so its select-all
        // and delete states match the adapter.
        override fun onSelectAll() {
            adapter.setAllSelected(!adapter.isAllSelected())
            adapter.toggleSelectAll()
            updateEditState()
            BeaconReportUtil.reportPageClick(
                ReportBuilder()
                    .withPageInfo(this@BookShelfComicDramaFragment)
                    .withEventType("select_all")
                    .withCategoryName("select_all")
            )
        }

        override fun onDelete() {
            // With nothing selected, only a toast is shown. Otherwise a confirm dialog opens, and
            // its positive button leads to deleteSelected. The dialog is kept in a field so
            // exitEditMode can dismiss it.
            if (adapter.getSelectedIds().isEmpty()) {
                ToastHelper.showErrorToast(
                    FrameworkApplication.getInstance().getString(StringResourceIds.bookshelf_delete_no_selected)
                )
            } else {
                dialog = DialogHelper.createConfirmDeleteWorkDialog(activity, dialogClickListener)
                dialog?.show()
            }
            BeaconReportUtil.reportPageClick(
                ReportBuilder()
                    .withPageInfo(this@BookShelfComicDramaFragment)
                    .withEventType("cancel")
                    .withCategoryName("cancel")
            )
        }
    }

    lateinit var placeholderLoading: LoadingCat
    lateinit var placeholderError: RelativeLayout
    lateinit var retryButton: View
    lateinit var editView: BookshelfEditView

    /**
     * Pull-to-refresh always restarts from page 1 via onRefresh.
     */
    private val refreshListener = RefreshRecyclerview.RefreshListener { onRefresh() }
    /**
     * The reported position is passed along, but onLoadMore does not use it.
     */
    private val loadMoreListener = RefreshRecyclerview.LoadMoreListener { position -> onLoadMore(position) }

    private val dialogClickListener = object : CommonDialog.PositiveClickListener {
        // Only sends the delete request. Rows are removed later, in onLocalDeleteFinished, and
        // only if deleteResult reports success.
        override fun onClick() {
            deleteSelected()
            BeaconReportUtil.reportPageClick(
                ReportBuilder()
                    .withPageInfo(this@BookShelfComicDramaFragment)
                    .withEventType("cancel")
                    .withCategory("cancel_sure")
            )
        }
    }

    private val mTabClickReceiver = object : BroadcastReceiver() {
        // A shelf-tab click broadcast scrolls the list back to the top.
        override fun onReceive(context: Context, intent: Intent) {
            refreshRecyclerView?.scrollToPosition(0)
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        NetworkStateManager.getInstance().addListener(this)
        // Each registration here has a matching removal in onDetach. Without it, events would keep
        // reaching a detached fragment.
        BroadcastManager.registerShelfClickReceiver(activity, mTabClickReceiver)
        EventBus.getDefault().register(this)
    }

    override fun onDetach() {
        super.onDetach()
        NetworkStateManager.getInstance().removeListener(this)
        BroadcastManager.unregisterReceiver(requireContext(), mTabClickReceiver)
        EventBus.getDefault().unregister(this)
    }

    /**
     * Order matters. bindViews must assign the lateinit placeholder and edit views before initView
     * or any show method touches them. The adapter and refreshRecyclerView must exist before
     * initView attaches them. initData comes last so the observers only fire once the list is
     * ready.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(LayoutRes2.fragment_bookshelf_novel, container, false)
        // The parent must be a BookShelfFragment; any other parent throws ClassCastException here.
        bookShelfFragment = parentFragment as BookShelfFragment
        bindViews(view)
        adapter = BookShelfComicDramaAdapter(requireActivity(), this)
        swipRefreshRecyclerView = view.findViewById(ViewIds.recycler_frame)
        refreshRecyclerView = swipRefreshRecyclerView?.recyclerView
        refreshRecyclerView!!.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, position: Int, parent: RecyclerView) {
                // Only the last row gets a bottom offset equal to the bottom navigation height.
                // For example, with 5 items, only position 4 gets it, so the final row can scroll
                // above that strip.
                if (position == adapter.itemCount - 1) {
                    outRect.bottom = resources.getDimension(DimenRes.bottom_navigation_height).toInt()
                } else {
                    outRect.bottom = 0
                }
            }
        })
        refreshRecyclerView?.setUniversalHeaderLoading()
        initView()
        initData()
        return view
    }

    /**
     * Each time the page is shown, edit mode is left and needRefresh is recomputed from list
     * emptiness. An empty list triggers a page-1 request; a non-empty list is only redrawn by
     * loadData.
     */
    override fun onShow() {
        super.onShow()
        exitEditMode()
        needRefresh = adapter.getDataList().isEmpty()
        loadData()
    }

    override fun checkListReportOnResume() {
        // Posted so the exposure check runs after the pending layout pass.
        refreshRecyclerView?.post { reportOnResume() }
    }

    private fun reportOnResume() {
        refreshRecyclerView?.checkReport()
    }

    private fun reportAfterLayout() {
        refreshRecyclerView?.checkReport()
    }

    private fun bindViews(view: View) {
        val filterContainer = view.findViewById<View>(ViewIds.filterContainer)
        // The shared layout's filter bar is never used on this page.
        filterContainer.visibility = View.GONE

        placeholderLoading = view.findViewById(ViewIds.placeholderLoading)
        placeholderError = view.findViewById(ViewIds.placeholderError)
        retryButton = view.findViewById(ViewIds.retry_button)

        editView = view.findViewById(ViewIds.edit_view)
        editView.setOnBookshelfEditClickListener(editClickListener)
        editView.setDeleteText("取消追更")
    }

    private fun onRetryClick(view: View) {
        // Forces a page-1 reload, which shows the loading placeholder again while the list is
        // empty.
        needRefresh = true
        loadData()
    }

    private fun initData() {
        // Observers are bound to the view lifecycle, so results stop arriving once the view is
        // destroyed.
        viewModel.collectionResult.observe(viewLifecycleOwner, Observer {
            handleResult(it)
        })

        viewModel.deleteResult.observe(viewLifecycleOwner, Observer {
            if (it.isSuccess) {
                onLocalDeleteFinished()
            } else {
                ToastHelper.showErrorToast(it.message)
            }
        })
    }

    /**
     * Runs only after a successful delete response. It drops the selected rows, leaves edit mode,
     * and switches to the empty state if no rows remain.
     */
    private fun onLocalDeleteFinished() {
        adapter.removeSelectedItems()
        exitEditMode()
        if (adapter.getDataList().isEmpty()) {
            showEmpty()
        }
        ToastHelper.showDefaultToast(activity?.getString(StringResourceIds.bookshelf_local_delete_success))
    }

    private fun updateList(result: List<ComicDramaCollectionInfo>) {
        // Page 1 replaces the data and scrolls to the top; exposure is checked 100 ms later, once
        // rows are laid out. Later pages are appended.
        if (page == 1) {
            adapter.replaceData(result)
            refreshRecyclerView?.scrollToPosition(0)
            refreshRecyclerView?.finishRefreshing()
            refreshRecyclerView?.postDelayed({ reportAfterLayout() }, 100)
        } else {
            adapter.appendData(result)
        }
        // An empty page-1 result ends in showEmpty; a non-empty list shows content.
        if (adapter.getDataList().isEmpty()) {
            showEmpty()
        } else {
            showContent()
        }
    }

    private fun onLoadMore(position: Int) {
        // Load-more is ignored when offline, logged out, or when the last result had no more
        // pages. For example, page 2 becomes 3 here; if that request fails, handleResult sets it
        // back to 2.
        if (NetworkStateManager.getInstance().isConnected() && LoginManager.isLoggedIn() && hasMore) {
            page++
            viewModel.loadCollection(page)
        }
    }

    private fun onRefresh() {
        page = 1
        needRefresh = false
        viewModel.loadCollection(page)
    }

    private fun updateEditState() {
        // The first argument is whether every row is selected; the second is whether at least one
        // row is selected.
        editView.updateState(adapter.isAllSelected(), adapter.getSelectedIds().size != 0)
    }

    private fun deleteSelected() {
        // Sends a copy of the selected ids, so later selection changes in the adapter do not alter
        // the request.
        viewModel.deleteCollection(adapter.getSelectedIds().toMutableSet())
    }

    /**
     * The empty state keeps the recycler visible with no rows, rather than showing the error
     * placeholder, and records an empty_list event.
     */
    fun showEmpty() {
        adapter.clearData()
        swipRefreshRecyclerView?.visibility = View.VISIBLE
        placeholderLoading.visibility = View.GONE
        placeholderError.visibility = View.GONE
        BeaconReportUtil.reportPageMod(
            ReportBuilder()
                .withPageInfo(this)
                .withEventType("empty_list")
        )
    }

    fun showErrorPlaceholder() {
        // The error placeholder is shown only when there is nothing to display; rows already
        // loaded stay visible after a failure.
        if (adapter.getDataList().isEmpty()) {
            swipRefreshRecyclerView?.visibility = View.GONE
            placeholderLoading.visibility = View.GONE
            placeholderError.visibility = View.VISIBLE
        }
    }

    fun isEmptyOrError(): Boolean = adapter.getDataList().isEmpty() || hasError

    fun loadData() {
        // Logged out leads to the empty state. Offline disables both refresh and load-more but
        // keeps current rows. Online with needRefresh requests page 1, showing the loading
        // placeholder only if the list is empty. Online without needRefresh only redraws the
        // adapter.
        if (LoginManager.isLoggedIn()) {
            if (NetworkStateManager.getInstance().isConnected()) {
                refreshRecyclerView?.setRefreshEnable(true)
                refreshRecyclerView?.setLoadMoreEnable(hasMore)
                if (needRefresh) {
                    needRefresh = false
                    page = 1
                    if (adapter.getDataList().isEmpty()) {
                        onShowLoading()
                    }
                    viewModel.loadCollection(page)
                } else {
                    adapter.notifyDataSetChanged()
                }
            } else {
                refreshRecyclerView?.setRefreshEnable(false)
                refreshRecyclerView?.setLoadMoreEnable(false)
            }
        } else {
            showEmpty()
        }
    }

    fun refreshEditView() { updateEditState() }

    /**
     * Refresh and load-more are turned off so the list cannot change while rows are being
     * selected. It always returns true.
     */
    fun enterEditMode(): Boolean {
        adapter.enterEditMode()
        updateEditState()
        editView.visibility = View.VISIBLE
        refreshRecyclerView?.setLoadMoreEnable(false)
        refreshRecyclerView?.setRefreshEnable(false)
        BeaconReportUtil.reportPageClick(
            ReportBuilder()
                .withPageInfo(this)
                .withEventType("edit")
                .withCategoryName("edit")
        )
        return true
    }

    fun exitEditMode() {
        // The parent's edit state is reset first. Refresh and load-more are then restored from
        // network, login and hasMore; when online with hasMore false, load-more is left as it was.
        // Any open delete dialog is closed.
        bookShelfFragment.resetEditMode()
        adapter.exitEditMode()
        editView.visibility = View.GONE
        if (NetworkStateManager.getInstance().isConnected() && LoginManager.isLoggedIn()) {
            refreshRecyclerView?.setRefreshEnable(true)
            if (hasMore) {
                refreshRecyclerView?.setLoadMoreEnable(true)
            }
        } else {
            refreshRecyclerView?.setLoadMoreEnable(false)
            refreshRecyclerView?.setRefreshEnable(false)
        }
        if (dialog?.isShowing == true) {
            dialog?.dismiss()
        }
    }

    fun initView() {
        // Needs bindViews and the refreshRecyclerView assignment to have run. It starts on the
        // loading placeholder until the first result arrives.
        retryButton.setOnClickListener { onRetryClick(it) }
        refreshRecyclerView?.setAdapter(adapter)
        layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        refreshRecyclerView?.setLayoutManager(layoutManager)
        refreshRecyclerView?.setOnLoadListener(loadMoreListener)
        refreshRecyclerView?.setOnRefreshListener(refreshListener)
        refreshRecyclerView?.setRecyclerReportListener(reportListener)
        onShowLoading()
    }

    private val reportListener = object : ReportRecyclerView.RecyclerReportListener {
        override fun onReport(startPY: Int, endPY: Int) {
            // Reports only while the drama tab is selected in the parent. It walks rows 0 through
            // endPY, not starting from startPY. Each id that passes checkIsNeedReport is recorded
            // with addAlreadyReportId before its view event is sent.
            if (adapter.itemCount == 0) {
                return
            }
            if (!bookShelfFragment.isComicDramaSelected() || endPY < 0) {
                return
            }
            for (i in 0..endPY) {
                val dataList: List<ComicDramaCollectionInfo>? = adapter.getRowItems(i)
                if (dataList.isNullOrEmpty()) {
                    continue
                }
                for (info in dataList) {
                    if (checkIsNeedReport(info.id)) {
                        addAlreadyReportId(info.id)
                        BeaconReportUtil.reportView(
                            ReportBuilder()
                                .withPageInfo(this@BookShelfComicDramaFragment)
                                .withActionByName(info.typeDes, info.id)
                                .withEventType("default")
                                .withCount(adapter.indexOfItem(info) + 1)
                        )
                    }
                }
            }
        }
    }

    fun showContent() {
        swipRefreshRecyclerView?.visibility = View.VISIBLE
        placeholderLoading.visibility = View.GONE
        placeholderError.visibility = View.GONE
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun login(event: LoginEvent) {
        // State 0 forces a page-1 reload; state 1 clears the list and shows the empty state. Any
        // other state is ignored.
        when (event.state) {
            0 -> {
                needRefresh = true
                loadData()
            }
            1 -> {
                adapter.clearData()
                showEmpty()
            }
        }
    }

    override fun netWorkChange(netType: Int) {
        // Reloads only when both connected and logged in. Either way, any running load-more
        // indicator is stopped.
        if (NetworkStateManager.getInstance().isConnected() && LoginManager.isLoggedIn()) {
            loadData()
            refreshRecyclerView?.setRefreshEnable(true)
        } else {
            refreshRecyclerView?.setRefreshEnable(false)
        }
        refreshRecyclerView?.loadMoreComplete()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCollectStateChange(event: ComicDramaCollectStateChange) {
        // Only marks the list stale; no request is sent here.
        needRefresh = true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDqRechargeSuccessEvent(event: DqRechargeSuccessEvent) {
        LogUtil.debug("BookShelfComicDrama", "onDqRechargeSuccessEvent: recharge success, refresh drama list")
        // A successful recharge forces a page-1 reload immediately.
        needRefresh = true
        loadData()
    }

    fun onShowLoading() {
        swipRefreshRecyclerView?.visibility = View.GONE
        placeholderLoading.visibility = View.VISIBLE
        placeholderError.visibility = View.GONE
    }

    override val reportPageId: String get() = "BookShelfVideoPage"

    /**
     * On success, hasMore drives load-more, the no-more marker and the footer visibility. On
     * failure, a failed load-more rolls page back, so the next load-more asks for the same page
     * again; a failed page 1 only ends refreshing.
     */
    fun handleResult(result: ComicDramaResult) {
        if (result.isSuccess) {
            hasError = false
            hasMore = result.isMore
            val list = result.list ?: ArrayList()
            updateList(result.list ?: ArrayList())
            if (page == 1) {
                refreshRecyclerView?.finishRefreshing()
            } else {
                refreshRecyclerView?.notifyItemsInserted(list.size)
            }
            refreshRecyclerView?.setLoadMoreEnable(hasMore)
            refreshRecyclerView?.setNoMore(!hasMore)
            val mFooterView = refreshRecyclerView?.footerView
            if (hasMore) {
                mFooterView?.visibility = View.VISIBLE
            } else {
                mFooterView?.visibility = View.GONE
            }
        } else {
            // For example, a failure while fetching page 3 sets page to 2.
            if (page > 1) {
                page--
                refreshRecyclerView?.loadMoreComplete()
            } else {
                refreshRecyclerView?.finishRefreshing()
            }
            // The error placeholder appears only if the list is empty or hasError is set, and
            // showErrorPlaceholder itself rechecks emptiness.
            if (isEmptyOrError()) {
                showErrorPlaceholder()
            }
        }
    }

    companion object
}
