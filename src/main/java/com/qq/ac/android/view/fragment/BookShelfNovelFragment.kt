/*
 * Shows the bookshelf's novel collection list, with "update" and "like" filter toggles,
 * pull-to-refresh, paging, an edit mode for selecting and deleting items, and view reports for
 * items on screen. Loads go through CollectPresenter, which calls back into showCollectList,
 * showCollects, hideLoading, onCollectDeleted or onCollectEmpty; these feed setData and the
 * placeholder switches. Paging state (pageNum, hasMore), the active filter and the needRefresh and
 * loading flags are shared by the click handlers, the EventBus handlers and the refresh paths.
 * onAttach registers the network, broadcast and EventBus listeners and onDetach removes them.
 * onCreateView binds views and builds the adapter and presenter before initView wires the list.
 */
package com.qq.ac.android.view.fragment

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialog2.DialogHelper
import app.dialog2.JumpHelper
import app.event3.LoginEvent
import app.event3.NovelCollectStateChange
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.R
import com.qq.ac.android.adapter.BookShelfNovelAdapter
import com.qq.ac.android.bean.NovelCollect
import com.qq.ac.android.bean.httpresponse.NovelCollectListResponse
import com.qq.ac.android.bookshelf.view.BookshelfEditView
import com.qq.ac.android.library.manager.BroadcastManager
import com.qq.ac.android.library.manager.NetworkStateManager
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.presenter.CollectPresenter
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.utils.AppPreferences
import com.qq.ac.android.utils.TimeUtils2 as TimeUtils
import com.qq.ac.android.view.LoadingCat
import com.qq.ac.android.view.RefreshRecyclerview
import com.qq.ac.android.view.ReportRecyclerView
import com.qq.ac.android.view.SwipRefreshRecyclerView
import com.qq.ac.android.view.activity.BookShelfFragment
import com.qq.ac.android.view.fragment.base.HomeBaseFragment
import com.qq.ac.android.view.fragment.dialog.CommonDialog
import com.qq.ac.android.view.themeview.ThemeImageView
import com.qq.ac.android.view.themeview.ThemeTextView
import toast.ToastHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ui.view.NovelCollectView

/**
 * 小说书架列表页面，承载小说收藏的展示/编辑/删除。
 */
class BookShelfNovelFragment : HomeBaseFragment(), NovelCollectView, View.OnClickListener,
    NetworkStateManager.NetworkChangeListener {

    /**
     * Only reloadData sets this. refreshOnShow and pull-to-refresh start loads without setting it,
     * so filter taps are not blocked during those loads.
     */
    private var loading = false
    lateinit var filterContainer: RelativeLayout
    lateinit var updateOnlyContainer: LinearLayout
    lateinit var iconUpdateOnly: ThemeImageView
    lateinit var txtUpdateOnly: ThemeTextView
    lateinit var likeOnlyContainer: LinearLayout
    lateinit var iconLikeOnly: ThemeImageView
    lateinit var txtLikeOnly: ThemeTextView
    private var swipRefreshView: SwipRefreshRecyclerView? = null
    var recyclerView: RefreshRecyclerview? = null
        private set
    lateinit var placeholderLoading: LoadingCat
    lateinit var placeholderError: RelativeLayout
    lateinit var retryButton:View
    lateinit var editView: BookshelfEditView

    private lateinit var mFragment: BookShelfFragment
    private lateinit var adapter: BookShelfNovelAdapter
    private lateinit var presenter: CollectPresenter

    private var dialog: CommonDialog? = null

    /**
     * Each of these strings is used as both the event type and the category name of a click
     * report.
     */
    private val updateFilter = "update"
    private val likeFilter = "like"
    private val selectAllAction = "select_all"
    private val cancelAction = "cancel"
    private val editAction = "edit"
    private lateinit var layoutManager: LinearLayoutManager

    /**
     * Starts true, so the first refreshOnShow loads. It is set again by collect-change and login
     * events, by the retry button and by the two-hour age check. Pull-to-refresh and refreshOnShow
     * clear it when they issue a load.
     */
    private var needRefresh = true
    /**
     * One-based. In setData, page 1 replaces the adapter's items and any higher page appends to
     * them.
     */
    private var pageNum = 1
    /**
     * Taken from the last successful response. It gates the load-more listener and whether
     * load-more is turned back on.
     */
    private var hasMore = true

    /**
     * Filter states. getFilterType maps them to request strings, and stateDefault maps to an empty
     * filter.
     */
    private val stateDefault = 1
    private val stateUpdate = 2
    private val stateLike = 4
    private var filterType = stateDefault

    private val editListener =  object : BookshelfEditView.BookshelfEditListener {
        override fun onDelete() {
            // With nothing selected, an error toast is shown. Otherwise a confirm dialog opens
            // whose positive button runs deleteSelected. A click is reported in both branches.
            if (adapter.getSelectedIdsForRead().isEmpty()) {
                ToastHelper.showErrorToast(
                    FrameworkApplication.getInstance()
                        .getString(R.string.bookshelf_delete_no_selected)
                )
            } else {
                dialog = DialogHelper.createConfirmDeleteWorkDialog(activity, dialogListener)
                dialog?.show()
            }
            BeaconReportUtil.reportPageClick(
                ReportBuilder().withPageInfo(this@BookShelfNovelFragment)
                    .withEventType(cancelAction).withCategoryName(cancelAction)
            )
        }

        override fun onSelectAll() {
            // Flips the adapter's all-selected flag before toggleSelectAll. updateEditView then
            // reads the new state back into the edit bar.
            adapter.setAllSelected(!adapter.isAllSelected())
            adapter.toggleSelectAll()
            updateEditView()
            BeaconReportUtil.reportPageClick(
                ReportBuilder().withPageInfo(this@BookShelfNovelFragment)
                    .withEventType(selectAllAction).withCategoryName(selectAllAction)
            )
        }
    }

    private val dialogListener = object : CommonDialog.PositiveClickListener {
        override fun onClick() {
            deleteSelected()
        }
    }

    /**
     * Registered in onAttach through BroadcastManager. Every broadcast it receives scrolls the
     * list to the top.
     */
    private val tabClickReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            recyclerView?.scrollToPosition(0)
        }
    }

    private val recyclerReportListener = object : ReportRecyclerView.RecyclerReportListener {
        override fun onReport(start: Int, end: Int) {
            // Reports only when the adapter has items, the parent's novel tab is selected and the
            // range is not reversed. Each row can hold several collects, and null rows or entries
            // are skipped.
            if (adapter.itemCount != 0 && mFragment.isNovelSelected() && start <= end) {
                for (k in start..end) {
                    val list = adapter.getRowItems(k) ?: continue
                    for (collect in list) {
                        collect ?: continue
                        // An id is reported only if checkIsNeedReport accepts it, and it is
                        // recorded right away through addAlreadyReportId.
                        if (checkIsNeedReport(collect.getId())) {
                            addAlreadyReportId(collect.getId())
                            BeaconReportUtil.reportView(
                                ReportBuilder().withPageInfo(this@BookShelfNovelFragment)
                                    .withActionByName("novel/detail", collect.getId())
                                    .withCount(adapter.getItemPosition(collect) + 1)
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Restarts from page 1 with the current filter. It does not show the loading placeholder.
     */
    private val onRefreshListener = RefreshRecyclerview.RefreshListener {
        pageNum = 1
        needRefresh = false
        presenter.loadCollectList(pageNum, getFilterType())
    }

    private val onLoadListener = RefreshRecyclerview.LoadMoreListener {
        // Loads more only when online, logged in and hasMore. pageNum is raised before the request
        // so that setData appends the result.
        if (NetworkStateManager.getInstance().isConnected && LoginManager.isLoggedIn() && hasMore) {
            pageNum++
            presenter.loadCollectList(pageNum, getFilterType())
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun collectChange(event: NovelCollectStateChange) {
        // Any collect change reloads page 1 with the current filter and shows the loading
        // placeholder.
        needRefresh = true
        reloadData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun login(event: LoginEvent) {
        // State 0 resets the filter and refreshes. State 1 clears the list. Any other state is
        // ignored.
        when (event.state) {
            0 -> {
                needRefresh = true
                resetFilter()
                refreshOnShow()
            }
            1 -> {
                adapter.clearItems()
                showEmpty()
            }
        }
    }

    override fun showCollects(list: List<NovelCollect>) {
        // setData still uses pageNum to choose between replacing and appending. The list is then
        // marked as having no more pages.
        setData(list)
        recyclerView?.setNoMore(true, false)
    }

    fun showContent() {
        swipRefreshView?.visibility = View.VISIBLE
        placeholderLoading.visibility = View.GONE
        placeholderError.visibility = View.GONE
    }

    fun removeUpdateItem(id: String) {
        // Acts only while the update filter is active.
        if (filterType == stateUpdate) {
            adapter.removeItem(id)
        }
    }

    fun showEmpty() {
        // The list frame stays visible even when the list is empty. The filter bar is shown only
        // to a logged-in user.
        adapter.clearItems()
        swipRefreshView?.visibility = View.VISIBLE
        placeholderLoading.visibility = View.GONE
        placeholderError.visibility = View.GONE
        if (!LoginManager.isLoggedIn()) {
            filterContainer.visibility = View.GONE
        } else {
            filterContainer.visibility = View.VISIBLE
        }
    }

    fun deleteCollectTarget(targetId: String) {
        val isNetworkConnected = NetworkStateManager.getInstance().isConnected
        // Online, the removal goes to the server through deleteCollect. Offline, it is only
        // recorded locally through the presenter.
        if (isNetworkConnected) {
            presenter.deleteCollect(targetId, 3, 2)
        } else {
            presenter.markCollected(targetId)
        }
    }

    fun favoriteCollectTarget(targetId: String) {
        val isNetworkConnected = NetworkStateManager.getInstance().isConnected
        // Same split as deleteCollectTarget, but with a different last argument to deleteCollect
        // and a local favourite mark when offline.
        if (isNetworkConnected) {
            presenter.deleteCollect(targetId, 3, 1)
        } else {
            presenter.markFavorited(targetId)
        }
    }

    private fun setData(list: List<NovelCollect>) {
        // On page 1 the list is replaced, scrolled to the top and its refresh is finished. The
        // visible-item report is posted 100 ms later.
        if (pageNum == 1) {
            adapter.setItems(list)
            recyclerView?.scrollToPosition(0)
            recyclerView?.finishRefreshing()
            recyclerView?.postDelayed({
                recyclerView?.reportVisibleItems()
            }, 100)
        } else {
            adapter.addItems(list)
        }

        // The check runs on the merged data, so an empty page 1 shows the empty state, while an
        // empty later page leaves the earlier items showing.
        if (adapter.getDataListForRead().isEmpty()) {
            showEmpty()
        } else {
            showContent()
        }
    }

    private fun resetFilter() {
        // Returns to page 1 and the default filter, and clears both filter icons. It does not
        // reload by itself.
        pageNum = 1
        setSortType(stateDefault)
        iconUpdateOnly.setImageResource(R.drawable.icon_unselect_white)
        iconLikeOnly.setImageResource(R.drawable.icon_unselect_white)
    }

    private fun updateEditView() {
        // Passes whether every item is selected and whether any item is selected.
        editView?.updateState(adapter.isAllSelected(), adapter.getSelectedIdsForRead().size != 0)
    }

    override fun checkListReportOnResume() {
        recyclerView?.apply {
            // Posted so the report runs after the current message on the main thread.
            post {
                recyclerView?.reportVisibleItems()
            }
        }
    }

    private fun setSortType(sortType: Int) {
        // Keeps the adapter's empty state and filterType on the same value. The filter taps and
        // resetFilter change the filter only through this method.
        adapter.setEmptyState(sortType)
        filterType = sortType
    }

    private fun checkNetwork(): Boolean {
        val isNetworkConnected = NetworkStateManager.getInstance().isConnected
        // Shows a network-error toast and returns false when offline.
        if (!isNetworkConnected) {
            ToastHelper.showErrorToast(resources.getString(R.string.net_error))
            return false
        }
        return true
    }

    /**
     * When online, the selected ids go to the server both as a list and as a joined string. When
     * offline they are only unmarked locally; either way the presenter then calls onCollectEmpty,
     * which updates the list.
     */
    private fun deleteSelected() {
        // Both the confirm dialog in onDelete and showCollectRemovedDialog end in this method.
        val isNetworkConnected = NetworkStateManager.getInstance().isConnected
        if (isNetworkConnected) {
            val ids = adapter.getSelectedIdsForRead()
            presenter.syncCollects(ids, adapter.getSelectedIdsString())
        } else {
            presenter.unmarkCollects(adapter.getSelectedIdsForRead())
        }
    }

    private fun bindViews(view: View) {
        // Fills the lateinit views that initView and the display methods use, so this must run
        // first. The edit bar's listener is attached here.
        filterContainer = view.findViewById(R.id.filterContainer)
        updateOnlyContainer = view.findViewById(R.id.updateOnlyContainer)
        iconUpdateOnly = view.findViewById(R.id.iconUpdateOnly)
        txtUpdateOnly = view.findViewById(R.id.txtUpdateOnly)
        likeOnlyContainer = view.findViewById(R.id.likeOnlyContainer)
        iconLikeOnly = view.findViewById(R.id.iconLikeOnly)
        txtLikeOnly = view.findViewById(R.id.txtLikeOnly)
        placeholderLoading = view.findViewById(R.id.placeholderLoading)
        placeholderError = view.findViewById(R.id.placeholderError)
        retryButton = view.findViewById(R.id.retry_button)
        editView = view.findViewById(R.id.edit_view)
        editView.setOnBookshelfEditClickListener(editListener)
    }

    private fun getFilterType(): String {
        // For example, stateLike sends "favourite" and stateDefault sends "".
        return when (filterType) {
            stateUpdate -> "update"
            stateLike -> "favourite"
            else -> ""
        }
    }

    private fun reloadData() {
        // Unlike refreshOnShow, this does not update the stored last-refresh time or change
        // needRefresh.
        loading = true
        pageNum = 1
        onShowLoading()
        presenter.loadCollectList(pageNum, getFilterType())
    }

    override fun onCollectDeleted(id: String) {
        // Only under the like filter: the item is removed 1000 ms later, and the empty state is
        // shown if the list ends up empty.
        if (filterType == stateLike) {
            Handler().postDelayed({
                adapter.removeItem(id)
                if (adapter.getDataListForRead().isEmpty()) {
                    showEmpty()
                }
            }, 1000)
        }
    }

    override fun onCollectEmpty() {
        // Deleted items are removed from the list and edit mode is left before the emptiness check
        // and the success toast.
        adapter.removeSelectedItems()
        exitEditMode()
        if (adapter.getDataListForRead().isEmpty()) {
            showEmpty()
        }
        ToastHelper.showSuccessToast(activity?.getString(R.string.bookshelf_local_delete_success))
    }

    /**
     * loading is cleared on a successful response or a failed load. Until then isListEmpty stays
     * true and the filter taps are ignored.
     */
    override fun showCollectList(response: NovelCollectListResponse) {
        if (response.isSuccess()) {
            loading = false
            // hasMore is updated before setData, so load-more and the footer below follow this
            // response.
            hasMore = response.hasMore()
            setData(response.list)
            // For page 1, setData already finished the refresh. Later pages notify only the
            // inserted count, for example 20 for a 20-item page.
            if (pageNum == 1) {
                recyclerView?.finishRefreshing()
            } else {
                recyclerView?.notifyItemsInserted(response.list.size)
            }
            recyclerView?.setLoadMoreEnable(hasMore)
            recyclerView?.setNoMore(!hasMore)
            // The footer is visible only while more pages remain.
            if (hasMore) {
                recyclerView?.footerView?.visibility = View.VISIBLE
            } else {
                recyclerView?.footerView?.visibility = View.GONE
            }
        } else if (response.isLoginStateExpired()) {
            // A failure that is not an expired login changes nothing here.
            JumpHelper.openLogin(activity)
        }
    }

    fun showCollectRemovedDialog(){
        // Confirming deletes the selection. Cancelling only resets the adapter's selection.
        DialogHelper.showCollectRemovedDialog(activity, object: CommonDialog.PositiveClickListener {
            override fun onClick() {
                deleteSelected()
            }
        }, object: CommonDialog.NegativeClickListener {
            override fun onClick() {
                adapter.resetSelection()
            }
        })
    }

    override fun hideLoading() {
        // With no data, the error placeholder and its retry button replace the list. Otherwise the
        // existing items stay on screen.
        loading = false
        if (adapter.getDataListForRead().isEmpty()) {
            swipRefreshView?.visibility = View.GONE
            placeholderLoading.visibility = View.GONE
            placeholderError.visibility = View.VISIBLE
        } else {
            showContent()
        }
    }

    /**
     * True during a reloadData load even if the old items are still shown.
     */
    fun isListEmpty() = adapter.getDataListForRead().isEmpty() || loading

    override fun netWorkChange(networkState: Int) {
        val isNetworkConnected = NetworkStateManager.getInstance().isConnected
        // Online and logged in: the presenter's collect caches are cleared and pull-to-refresh is
        // enabled. Load-more is marked complete on every change.
        if (isNetworkConnected && LoginManager.isLoggedIn()) {
            presenter.clearCollectCaches()
            recyclerView?.setRefreshEnable(true)
        } else {
            recyclerView?.setRefreshEnable(false)
        }
        recyclerView?.loadMoreComplete()
    }

    override fun onAttach(activity: Activity) {
        // Each registration here is undone in onDetach.
        super.onAttach(activity)
        NetworkStateManager.getInstance().addListener(this)
        BroadcastManager.registerShelfClickReceiver(activity, tabClickReceiver)
        EventBus.getDefault().register(this)
    }

    override fun onClick(v: View) {
        when {
            // The container, icon and text all count as the same toggle. Taps are ignored when
            // offline, while a reloadData load runs, or in edit mode.
            v.id == R.id.updateOnlyContainer || v.id == R.id.iconUpdateOnly || v.id == R.id.txtUpdateOnly -> {
                if (!checkNetwork() || loading) return
                if (!mFragment.isEditMode()) {
                    // Tapping the active filter returns to default. Tapping the other filter
                    // switches to it and clears the other icon. For example, with like active,
                    // tapping update selects update and reloads with "update".
                    if (filterType == stateUpdate) {
                        setSortType(stateDefault)
                        iconUpdateOnly.setImageResource(R.drawable.icon_unselect_white)
                    } else {
                        setSortType(stateUpdate)
                        iconUpdateOnly.setImageResource(R.drawable.icon_selected_orange)
                        iconLikeOnly.setImageResource(R.drawable.icon_unselect_white)
                    }
                    reloadData()
                    BeaconReportUtil.reportPageClick(
                        ReportBuilder().withPageInfo(this)
                            .withEventType(updateFilter).withCategoryName(updateFilter)
                    )
                }
            }
            v.id == R.id.likeOnlyContainer || v.id == R.id.iconLikeOnly || v.id == R.id.txtLikeOnly -> {
                if (!checkNetwork() || loading) return
                if (!mFragment.isEditMode()) {
                    if (filterType == stateLike) {
                        setSortType(stateDefault)
                        iconLikeOnly.setImageResource(R.drawable.icon_unselect_white)
                    } else {
                        setSortType(stateLike)
                        iconUpdateOnly.setImageResource(R.drawable.icon_unselect_white)
                        iconLikeOnly.setImageResource(R.drawable.icon_selected_orange)
                    }
                    reloadData()
                    BeaconReportUtil.reportPageClick(
                        ReportBuilder().withPageInfo(this)
                            .withEventType(likeFilter).withCategoryName(likeFilter)
                    )
                }
            }
            
            v.id == R.id.retry_button ->{
                // Forces refreshOnShow to load instead of only redrawing.
                needRefresh = true
                refreshOnShow()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.fragment_bookshelf_novel, container, false)
        // The cast fails with a ClassCastException unless the parent fragment is a
        // BookShelfFragment.
        mFragment = parentFragment as BookShelfFragment
        bindViews(view)

        // The adapter and presenter must exist before initView attaches them to the list.
        adapter = BookShelfNovelAdapter(requireActivity(), this)
        presenter = CollectPresenter(this)
        swipRefreshView = view?.findViewById(R.id.recycler_frame)
        recyclerView = swipRefreshView?.recyclerView
        // Only the last position gets a bottom offset the height of the bottom navigation. With 10
        // items, position 9 gets the offset and positions 0 to 8 get zero.
        recyclerView!!.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                position: Int,
                parent: RecyclerView
            ) {
                if (position == adapter.itemCount - 1) {
                    outRect.bottom = resources.getDimension(R.dimen.bottom_navigation_height).toInt()
                } else {
                    outRect.bottom = 0
                }
            }
        })
        recyclerView?.setUniversalHeaderLoading()
        initView()
        return view
    }

    override fun onDetach() {
        super.onDetach()
        NetworkStateManager.getInstance().removeListener(this)
        BroadcastManager.unregisterReceiver(requireContext(), tabClickReceiver)
        EventBus.getDefault().unregister(this)
    }

    override fun onShow() {
        super.onShow()
        // Each time the page is shown it leaves edit mode and clears the adapter's favourite edit
        // before refreshing.
        exitEditMode()
        adapter.clearFavouriteEdit()
        refreshOnShow()
    }

    override fun onShowLoading() {
        // Hides the list and error views so only the loading placeholder shows.
        swipRefreshView?.visibility = View.GONE
        placeholderLoading.visibility = View.VISIBLE
        placeholderError.visibility = View.GONE
    }

    fun refreshOnShow() {
        if (LoginManager.isLoggedIn()) {
            // 距上次刷新超过两小时则重新拉取
            if (TimeUtils.getCurrentTimeSeconds() - AppPreferences.getBookshelfNovelLastRefreshTime() > 2 * 60 * 60) {
                needRefresh = true
            }
            filterContainer.visibility = View.VISIBLE
            
            if (NetworkStateManager.getInstance().isConnected) {
                recyclerView?.setRefreshEnable(true)
                recyclerView?.setLoadMoreEnable(hasMore)
                // The refresh time is stored when the request is sent, not when the response
                // arrives. Without a pending refresh, the current items are just redrawn.
                if (needRefresh) {
                    needRefresh = false
                    pageNum = 1
                    onShowLoading()
                    presenter.loadCollectList(pageNum, getFilterType())
                    AppPreferences.setBookshelfNovelLastRefreshTime(TimeUtils.getCurrentTimeSeconds())
                } else {
                    adapter.notifyDataSetChanged()
                }
            } else {
                // Offline, refresh and load-more are turned off and the list comes from stored
                // collects.
                recyclerView?.setRefreshEnable(false)
                recyclerView?.setLoadMoreEnable(false)
                presenter.loadStoredCollects()
            }
        } else {
            // Without a login, the list is cleared and the filter bar is hidden.
            showEmpty()
        }
    }

    fun refreshEditState() {
        updateEditView()
    }

    fun enterEditMode(): Boolean {
        // Refresh and load-more stay off while editing. The method always returns true.
        adapter.enterEditMode()
        updateEditView()
        editView.visibility = View.VISIBLE
        recyclerView?.setLoadMoreEnable(false)
        recyclerView?.setRefreshEnable(false)
        BeaconReportUtil.reportPageClick(
            ReportBuilder().withPageInfo(this)
                .withEventType(editAction).withCategoryName(editAction)
        )
        return true
    }

    fun exitEditMode() {
        // Also resets the parent's edit mode. Refresh is restored only when online and logged in,
        // and load-more only if hasMore as well.
        mFragment.resetEditMode()
        adapter.exitEditMode()
        editView.visibility = View.GONE
        val isNetworkConnected = NetworkStateManager.getInstance().isConnected
        if (isNetworkConnected && LoginManager.isLoggedIn()) {
            recyclerView?.setRefreshEnable(true)
            if (hasMore) {
                recyclerView?.setLoadMoreEnable(true)
            }
        } else {
            recyclerView?.setLoadMoreEnable(false)
            recyclerView?.setRefreshEnable(false)
        }
        // Closes a pending delete confirmation so it cannot act after edit mode has ended.
        if (dialog != null && dialog!!.isShowing) {
            dialog!!.dismiss()
        }
    }

    override val reportPageId: String get() {
        return "BookShelfNovelPage"
    }

    fun initView() {
        // This fragment handles clicks for every filter view and the retry button. The list gets
        // the adapter, the vertical layout, the paging listeners and the report listener. The
        // loading placeholder then shows until the first load result arrives.
        updateOnlyContainer.setOnClickListener(this)
        iconUpdateOnly.setOnClickListener(this)
        txtUpdateOnly.setOnClickListener(this)
        likeOnlyContainer.setOnClickListener(this)
        iconLikeOnly.setOnClickListener(this)
        txtLikeOnly.setOnClickListener(this)
        retryButton.setOnClickListener(this)
        layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        recyclerView?.apply {
            setAdapter(this@BookShelfNovelFragment.adapter)
            setLayoutManager(this@BookShelfNovelFragment.layoutManager)
            setOnLoadListener(onLoadListener)
            setOnRefreshListener(onRefreshListener)
            setRecyclerReportListener(recyclerReportListener)
        }
        onShowLoading()
    }
}
