/*
 * Shows a paged collection list in a bookshelf tab, with a loading, error, empty or list state and
 * an edit mode for deleting items in bulk. Pull-to-refresh, load-more and refreshData each call
 * viewModel.loadCollection(page). The loadResult observer then passes the reply through
 * handleResult and updateList into the adapter. The fields page, hasMore and needRefresh are
 * shared by all of these paths and decide which page is requested and whether a reload happens.
 * Deleting runs from the edit view through a confirm dialog to viewModel.delCollection, and the
 * result returns through deleteEvent. onCreateView must create the adapter and recycler before
 * initView and initData run, and the listeners added in onAttach are removed in onDetach.
 */
package com.qq.ac.android.bookshelf.brivanex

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
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.DimenRes
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.StringResourceIds
import com.qq.ac.android.ViewIds
import com.qq.ac.android.bookshelf.brivanex.adapter.BookShelfBrivaNexAdapter
import com.qq.ac.android.bookshelf.brivanex.bean.BrivaNexCollectStateChange
import com.qq.ac.android.bookshelf.brivanex.bean.BrivaNexCollectionInfo
import com.qq.ac.android.bookshelf.brivanex.bean.BrivaNexResult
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
import app.event3.LoginEvent
import toast.ToastHelper
import app.dialog2.DialogHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Network changes reach this fragment through netWorkChange, because it is registered as a
 * listener in onAttach.
 */
class BookShelfBrivaNexFragment : HomeBaseFragment(),
        NetworkStateManager.NetworkChangeListener {
    /**
     * Set in onCreateView by casting the parent fragment. It is used to reset the parent's edit
     * state and to check that this tab is selected before reporting.
     */
    private lateinit var mFragment: BookShelfFragment
    lateinit var placeholderLoading: LoadingCat
    lateinit var placeholderError: RelativeLayout
    lateinit var retryButton: View
    lateinit var editView: BookshelfEditView
    /**
     * recyclerView is taken from this view in onCreateView, so both stay null until then.
     */
    private var swipeRecycler: SwipRefreshRecyclerView? = null
    var recyclerView: RefreshRecyclerview? = null
        private set


    private lateinit var layoutManager: LinearLayoutManager
    /**
     * Scoped to this fragment through ViewModelProvider(this), so the model survives view
     * recreation while the fragment stays alive.
     */
    private val viewModel by lazy {
        ViewModelProvider(this)[BookShelfBrivaNexModel::class.java]
    }
    private lateinit var adapter: BookShelfBrivaNexAdapter

    private var deleteDialog: CommonDialog? = null

    /**
     * Gates the page-1 reload in refreshData. Login, retry and collect-state events set it to
     * true, and it is cleared as soon as a reload starts.
     */
    private var needRefresh = true
    /**
     * The 1-based page last requested. Load-more raises it before the request, and handleResult
     * lowers it again on failure.
     */
    private var page = 1
    /**
     * Copied from the last successful result. It decides whether load-more is allowed and whether
     * the footer is shown.
     */
    private var hasMore = true
    private var loadFailed = false

    override val reportPageId: String get() {
        return "BookShelfJaldeToPage"
    }

    private val editClickListener = object : BookshelfEditView.BookshelfEditListener {
        override fun onDelete() {
            // With nothing selected, a toast appears instead of the dialog. The click is reported
            // in both cases.
            if (adapter.getSelectedIds().isEmpty()) {
                ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(StringResourceIds.bookshelf_delete_no_selected))
            } else {
                deleteDialog = DialogHelper.createConfirmDeleteWorkDialog(activity, deleteConfirmListener)
                deleteDialog?.show()
            }
            BeaconReportUtil.reportPageClick(ReportBuilder().withPageInfo(this@BookShelfBrivaNexFragment).withEventType("cancel").withCategoryName("cancel"))
        }

        override fun onSelectAll() {
            // Flips the all-selected flag before toggling, so a fully selected list becomes fully
            // unselected and the reverse.
            adapter.setAllSelected(!adapter.isAllSelected())
            adapter.toggleSelectAll()
            updateEditView()
            BeaconReportUtil.reportPageClick(ReportBuilder().withPageInfo(this@BookShelfBrivaNexFragment).withEventType("select_all").withCategoryName("select_all"))
        }
    }

    /**
     * Restarts at page 1 and clears needRefresh, so a later onShow with items present will not
     * reload again.
     */
    private val refreshListener = RefreshRecyclerview.RefreshListener {
        page = 1
        needRefresh = false
        viewModel.loadCollection(page)
    }

    private val loadMoreListener = RefreshRecyclerview.LoadMoreListener {
        // Example: page 3 fails, handleResult rolls page back to 2, and the next load-more asks
        // for page 3 again.
        if (NetworkStateManager.getInstance().isConnected && LoginManager.isLoggedIn() && hasMore) {
            page += 1
            viewModel.loadCollection(page)
        }
    }

    private val deleteConfirmListener = object : CommonDialog.PositiveClickListener {
        override fun onClick() {
            submitSelected()
            BeaconReportUtil.reportPageClick(ReportBuilder().withPageInfo(this@BookShelfBrivaNexFragment).withEventType("cancel").withCategory("cancel_sure"))
        }
    }

    private fun updateEditView() {
        // Passes two flags: whether every item is selected and whether at least one is.
        editView.updateState(adapter.isAllSelected(), adapter.getSelectedIds().size != 0)
    }

    private fun submitSelected() {
        // The outcome comes back asynchronously through deleteEvent, which is observed in
        // initData.
        viewModel.delCollection(adapter.getSelectedIds())
    }

    private fun bindViews(view: View) {
        // The shared layout has a filter bar that this list does not use, so it is hidden here.
        view.findViewById<View>(ViewIds.filterContainer).visibility = View.GONE
        placeholderLoading = view.findViewById(ViewIds.placeholderLoading)
        placeholderError = view.findViewById(ViewIds.placeholderError)
        retryButton = view.findViewById(ViewIds.retry_button)
        editView = view.findViewById(ViewIds.edit_view)
        editView.setOnBookshelfEditClickListener(editClickListener)
    }

    private fun initData() {
        // Both observers are tied to viewLifecycleOwner, so they stop when the view is destroyed
        // even though the model lives on.
        viewModel.loadResult.observe(viewLifecycleOwner) { result ->
            handleResult(result)
        }
        viewModel.deleteEvent.observe(viewLifecycleOwner) { result ->
            if (result.isSuccess) {
                onLocalDeleteSuccess()
            } else {
                ToastHelper.showErrorToast(result.message)
            }
        }
    }

    private fun updateList(list: List<BrivaNexCollectionInfo>) {
        // Page 1 replaces the list and scrolls to the top, while later pages append. The report
        // check waits 100 ms so the new rows are laid out first.
        if (page == 1) {
            adapter.setItems(list)
            recyclerView?.scrollToPosition(0)
            recyclerView?.finishRefreshing()
            recyclerView?.postDelayed({ recyclerView?.checkReport() }, 100)
        } else {
            adapter.appendItems(list)
        }
        // The empty check covers both branches, so an empty first page shows the empty state.
        if (adapter.getItems().isEmpty()) showEmptyView() else showListView()
    }

    private fun onLocalDeleteSuccess() {
        // On success the selected rows are removed locally instead of reloading, and exiting edit
        // mode restores paging.
        adapter.removeSelectedItems()
        exitEditMode()
        if (adapter.getItems().isEmpty()) {
            showEmptyView()
        }
        ToastHelper.showDefaultToast(activity?.getString(StringResourceIds.bookshelf_local_delete_success))
    }

    /**
     * Also empties the adapter, which is why the logout path can call it directly. The recycler
     * stays visible while both placeholders hide.
     */
    fun showEmptyView() {
        adapter.clearItems()
        swipeRecycler?.visibility = View.VISIBLE
        placeholderLoading.visibility = View.GONE
        placeholderError.visibility = View.GONE
        BeaconReportUtil.reportPageMod(ReportBuilder().withPageInfo(this@BookShelfBrivaNexFragment).withEventType("empty_list"))
    }

    fun showErrorView() {
        // The error screen replaces the list only when nothing is loaded, so a failed later page
        // keeps the rows already shown.
        if (adapter.getItems().isEmpty()) {
            swipeRecycler?.visibility = View.GONE
            placeholderLoading.visibility = View.GONE
            placeholderError.visibility = View.VISIBLE
        }
    }

    fun shouldShowError(): Boolean {
        return adapter.getItems().isEmpty() || loadFailed
    }

    /**
     * When logged out, the empty view is shown. When offline, refresh and load-more are disabled
     * and the current items stay. When online, page 1 is reloaded only if needRefresh is set, with
     * the loading screen shown only over an empty list. Otherwise the existing items are just
     * rebound.
     */
    fun refreshData() {
        if (LoginManager.isLoggedIn()) {
            if (NetworkStateManager.getInstance().isConnected) {
                recyclerView?.setRefreshEnable(true)
                recyclerView?.setLoadMoreEnable(hasMore)
                if (needRefresh) {
                    needRefresh = false
                    if (adapter.getItems().isEmpty()) {
                        onShowLoading()
                    }
                    page = 1
                    viewModel.loadCollection(page)
                } else {
                    adapter.notifyDataSetChanged()
                }
            } else {
                recyclerView?.setRefreshEnable(false)
                recyclerView?.setLoadMoreEnable(false)
            }
        } else {
            showEmptyView()
        }
    }

    fun refreshEditState() {
        updateEditView()
    }

    /**
     * Refresh and load-more are disabled so the list cannot change while items are selected. The
     * method always returns true.
     */
    fun enterEditMode(): Boolean {
        adapter.enterEditMode()
        updateEditView()
        editView.visibility = View.VISIBLE
        recyclerView?.setLoadMoreEnable(false)
        recyclerView?.setRefreshEnable(false)
        BeaconReportUtil.reportPageClick(ReportBuilder().withPageInfo(this@BookShelfBrivaNexFragment).withEventType("edit").withCategoryName("edit"))
        return true
    }

    fun exitEditMode() {
        // Runs on every onShow as well as after a delete. It restores refresh and load-more only
        // when online and logged in, and load-more only while hasMore is true.
        mFragment.resetEditMode()
        adapter.resetEditState()
        editView.visibility = View.GONE
        val network = NetworkStateManager.getInstance().isConnected
        if (network && LoginManager.isLoggedIn()) {
            recyclerView?.setRefreshEnable(true)
            if (hasMore) {
                recyclerView?.setLoadMoreEnable(true)
            }
        } else {
            recyclerView?.setLoadMoreEnable(false)
            recyclerView?.setRefreshEnable(false)
        }
        // An open confirm dialog is dismissed so it cannot submit after edit mode has ended.
        deleteDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
    }

    fun showListView() {
        swipeRecycler?.visibility = View.VISIBLE
        placeholderLoading.visibility = View.GONE
        placeholderError.visibility = View.GONE
    }

    /**
     * Needs the adapter and recyclerView from onCreateView. Retry forces needRefresh, so
     * refreshData reloads page 1.
     */
    fun initView() {
        retryButton.setOnClickListener {
            needRefresh = true
            refreshData()
        }
        recyclerView?.adapter = adapter
        layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        recyclerView?.layoutManager = layoutManager
        recyclerView?.setOnLoadListener(loadMoreListener)
        recyclerView?.setOnRefreshListener(refreshListener)
        recyclerView?.setRecyclerReportListener(reportListener)
        onShowLoading()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun login(event: LoginEvent) {
        // State 0 forces a reload of page 1, state 1 clears the list to the empty view, and any
        // other state is ignored.
        when (event.loginState) {
            0 -> {
                needRefresh = true
                refreshData()
            }

            1 -> {
                adapter.clearItems()
                showEmptyView()
            }
        }
    }

    override fun netWorkChange(netState: Int) {
        if (NetworkStateManager.getInstance().isConnected && LoginManager.isLoggedIn()) {
            refreshData()
            recyclerView?.setRefreshEnable(true)
        } else {
            recyclerView?.setRefreshEnable(false)
        }
        // Called in every case, so a load-more spinner that was pending when the network changed
        // is stopped.
        recyclerView?.loadMoreComplete()
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // Each of these registrations is undone in onDetach, so the fragment is not called back
        // after it leaves its activity.
        NetworkStateManager.getInstance().addListener(this)
        BroadcastManager.registerShelfClickReceiver(activity, tabClickReceiver)
        EventBus.getDefault().register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCollectStateChange(event: BrivaNexCollectStateChange) {
        // Only marks the list as stale. The reload happens on the next refreshData, for example
        // from onShow.
        needRefresh = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(LayoutRes2.fragment_bookshelf_novel, container, false)
        // The cast throws if the parent is not a BookShelfFragment, so this fragment only works
        // nested in one.
        mFragment = parentFragment as BookShelfFragment
        bindViews(view)
        adapter = BookShelfBrivaNexAdapter(requireActivity(), this)
        swipeRecycler = view.findViewById(ViewIds.recycler_frame)
        recyclerView = swipeRecycler?.recyclerView
        recyclerView!!.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, itemPosition: Int, parent: RecyclerView) {
                // Only the last row gets bottom padding equal to the bottom navigation height.
                // Every other row gets 0.
                if (itemPosition == adapter.itemCount - 1) {
                    outRect.bottom = resources.getDimension(DimenRes.bottom_navigation_height).toInt()
                } else {
                    outRect.bottom = 0
                }
            }
        })
        recyclerView?.setUniversalHeaderLoading()
        // The adapter and recycler must already exist here, because initView attaches them and
        // initData may deliver results at once.
        initView()
        initData()
        return view
    }

    private val reportListener = object : ReportRecyclerView.RecyclerReportListener {
        // Scans rows 0 through the last fully visible row and reports each id once, using
        // checkIsNeedReport and addAlreadyReportId. Nothing is reported while another tab is
        // selected.
        override fun onReport(firstCompletelyPosition: Int, lastCompletlyPosition: Int) {
            if (adapter.itemCount == 0) {
                return
            }
            if (!mFragment.isBrivaNexSelected() || lastCompletlyPosition < 0) {
                return
            }
            for (i in 0..lastCompletlyPosition) {
                val list = adapter.getRowItems(i)
                list ?: continue
                for (info in list) {
                    if (checkIsNeedReport(info.id)) {
                        addAlreadyReportId(info.id)
                        // The count is the 1-based position, so the item at index 4 is reported
                        // with count 5.
                        BeaconReportUtil.reportView(ReportBuilder().withPageInfo(this@BookShelfBrivaNexFragment)
                                .withActionByName(info.typeDes, info.id)
                                .withEventType("default")
                                .withCount(adapter.getItemIndex(info) + 1))
                    }
                }
            }
        }
    }

    private val tabClickReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A click on the shelf tab, received through the broadcast, scrolls the list back to
            // the top.
            recyclerView?.scrollToPosition(0)
        }
    }


    override fun onDetach() {
        super.onDetach()
        NetworkStateManager.getInstance().removeListener(this)
        BroadcastManager.unregisterReceiver(requireContext(), tabClickReceiver)
        EventBus.getDefault().unregister(this)
    }

    override fun onShow() {
        super.onShow()
        // A needRefresh that is already true stays true. Otherwise it becomes true only when the
        // list is empty. For example, with 10 items and the flag false, nothing reloads and the
        // rows are just rebound.
        exitEditMode()
        if (!needRefresh) {
            needRefresh = adapter.getItems().isEmpty()
        }
        refreshData()
    }

    override fun checkListReportOnResume() {
        // Posting the check lets it run after the pending layout pass.
        recyclerView?.post { recyclerView?.checkReport() }
    }

    fun onShowLoading() {
        swipeRecycler?.visibility = View.GONE
        placeholderLoading.visibility = View.VISIBLE
        placeholderError.visibility = View.GONE
    }

    fun handleResult(result: BrivaNexResult) {
        // On success, hasMore, the rows, the load-more state and the footer are updated together.
        // On failure, the page is rolled back and the error view is shown only if nothing is
        // loaded.
        if (result.isSuccess) {
            loadFailed = false
            hasMore = result.isMore
            updateList(result.list ?: ArrayList())
            if (page == 1) {
                recyclerView?.finishRefreshing()
            } else {
                // Passes the count of appended rows. A null list counts as 0.
                recyclerView?.notifyItemsInserted(result.list?.size ?: 0)
            }
            recyclerView?.setLoadMoreEnable(hasMore)
            recyclerView?.setNoMore(!hasMore)
            if (hasMore) {
                recyclerView?.footerView?.visibility = View.VISIBLE
            } else {
                recyclerView?.footerView?.visibility = View.GONE
            }
        } else {
            if (page > 1) {
                page -= 1
            }
            if (shouldShowError()) {
                showErrorView()
            }
        }
    }
}
