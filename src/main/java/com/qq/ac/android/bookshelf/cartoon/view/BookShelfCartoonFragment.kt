/*
 * Shows the user's animation bookshelf as a paged list, with recommendation rows appended once the
 * collection runs out, "updates only" and "liked only" filters, and a multi-select delete mode.
 * Requests go to BookShelfCartoonModel, which is shared through the parent fragment. Results come
 * back through shelfCallback, which routes each model event into one of this fragment's
 * BookshelfCartoonView methods; the adapter also gets the fragment as its view for row taps.
 * onAttach registers the tab-click receiver and EventBus, onCreateView binds the views and then
 * attaches shelfCallback, and onShow leaves edit mode and loads data if the list is empty. Visible
 * rows are reported through the report-id checks, after a short delay whenever the list content is
 * replaced.
 */
package com.qq.ac.android.bookshelf.cartoon.view

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialog2.DialogHelper
import app.dialog2.JumpHelper
import app.event3.CartoonCollectStateChange
import com.qq.ac.android.eventbus.event.HomeRefreshAsyncData
import app.event3.LoginEvent
import bookshelf.BookshelfCartoonView
import db.ICartoonBookShelf
import com.qq.ac.android.DimenRes
import com.qq.ac.android.DrawableRes
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.LayoutIds
import com.qq.ac.android.StringResourceIds
import com.qq.ac.android.ViewIds
import com.qq.ac.android.bookshelf.cartoon.adapter.BookShelfCartoonAdapter
import com.qq.ac.android.bookshelf.cartoon.request.BookShelfCartoonModel
import com.qq.ac.android.bookshelf.cartoon.request.bean.CartoonBean
import com.qq.ac.android.bookshelf.cartoon.request.bean.CartoonRecommendInfo
import com.qq.ac.android.bookshelf.cartoon.request.bean.CollectionCartoonInfo
import com.qq.ac.android.bookshelf.cartoon.request.bean.RecommendTitleInfo
import com.qq.ac.android.bookshelf.view.BookshelfEditView
import com.qq.ac.android.library.manager.BroadcastManager
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.view.PageStateView
import com.qq.ac.android.view.RefreshRecyclerview
import com.qq.ac.android.view.ReportRecyclerView
import com.qq.ac.android.view.activity.BookShelfFragment
import com.qq.ac.android.view.fragment.base.HomeBaseFragment
import com.qq.ac.android.view.fragment.dialog.CommonDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import toast.ToastHelper

class BookShelfCartoonFragment : HomeBaseFragment(), BookshelfCartoonView {

    /**
     * Set in initRecycler; every adapter step below uses ?. so it does nothing while this is still
     * null.
     */
    private var adapter: BookShelfCartoonAdapter? = null
    private lateinit var layoutManager: LinearLayoutManager
    private lateinit var cartoonRecycler: RefreshRecyclerview
    private lateinit var mFragment: BookShelfFragment
    /**
     * Lazy, so the lookup runs on first use, once the fragment has a parent; requireParentFragment
     * throws before that. Using the parent as owner gives every child fragment of that parent the
     * same model instance.
     */
    private val model = lazy { ViewModelProvider(requireParentFragment()).get(BookShelfCartoonModel::class.java) }

    private lateinit var filterContainer: View
    private lateinit var updateOnlyContainer: View
    private lateinit var iconUpdateOnly: ImageView
    private lateinit var likeOnlyContainer: View
    private lateinit var iconLikeOnly: ImageView
    private lateinit var editView: BookshelfEditView
    private lateinit var pageState: PageStateView

    /**
     * Only refreshes the edit bar's select-all and delete state from the current selection.
     */
    override fun showEmptyView() {
        refreshEditState()
    }

    /**
     * Reached through shelfCallback.onRecommendAdded; it only shows an error toast and leaves the
     * rows as they are.
     */
    override fun addRecommendItem(recommendInfo: CartoonRecommendInfo) {
        ToastHelper.showErrorToast("收藏失败")
    }

    /**
     * Hands the entry to the model's markAsFavourite, with shelfCallback receiving the result.
     */
    override fun onCollectionDeleted(collectionCartoonInfo: CollectionCartoonInfo) {
        getViewModel().markAsFavourite(collectionCartoonInfo, shelfCallback)
    }

    /**
     * Reached through shelfCallback.onDeleteSucceeded: reloads from the first page so the deleted
     * entries drop out, then shows a success toast.
     */
    override fun showLoading() {
        reloadList()
        ToastHelper.showDefaultToast("删除成功")
    }

    /**
     * Reached through shelfCallback.onNotLoggedIn and after a LoginEvent with state 1; shows the
     * empty page whose button opens login.
     */
    override fun hideEmptyView() {
        pageState.showEmptyWithButton(
            true,
            2,
            0,
            getString(StringResourceIds.book_empty_logout_tips),
            getString(StringResourceIds.empty_btn_logout_tips),
            View.OnClickListener {
                JumpHelper.openLogin(activity)
            }
        )
    }

    /**
     * Reached through shelfCallback.onDeleteFailed.
     */
    override fun onLoadComplete() {
        ToastHelper.showErrorToast("删除失败")
    }

    /**
     * Reached through shelfCallback.onCollectionRemoved; shows the network-error notice.
     */
    override fun onCollectionSelected(collectionCartoonInfo: CollectionCartoonInfo) {
        val context = FrameworkApplication.getInstance()
        ToastHelper.showNoticeToast(context.getString(StringResourceIds.net_error))
    }

    /**
     * Reached through shelfCallback.hideLoading; ends both the pull-to-refresh and load-more
     * indicators, whichever of them started the request.
     */
    override fun onEditModeOff() {
        cartoonRecycler.finishRefreshing()
        cartoonRecycler.loadMoreComplete()
    }

    /**
     * Reached through shelfCallback.onLikeAdded; redraws every row.
     */
    override fun onCollectionUpdated(collectionCartoonInfo: CollectionCartoonInfo) {
        adapter?.notifyDataSetChanged()
    }

    /**
     * Reached through shelfCallback.onRecommendSaved.
     */
    override fun removeRecommendItem(item: CartoonRecommendInfo) {
        adapter?.notifyDataSetChanged()
        ToastHelper.showDefaultToast("收藏成功")
    }

    /**
     * Gets each loaded page. On a refresh the old rows are cleared before appending, and a report
     * is scheduled; later pages just append. Example: first page isRefresh=true, isNoMore=false
     * clears, adds and keeps load-more on; a last page with isNoMore=true adds, stops load-more
     * and calls loadRecommend, the only place recommendations are requested.
     */
    override fun showCollectionList(cartoonList: List<CollectionCartoonInfo>, isNoMore: Boolean, isRefresh: Boolean) {
        hidePageState()
        if (isRefresh) {
            adapter?.clearItems()
            scheduleListReport()
        }
        adapter?.addCollections(cartoonList, isNoMore)
        cartoonRecycler.setNoMore(isNoMore)
        if (isNoMore) {
            getViewModel().loadRecommend(shelfCallback)
        }
    }

    /**
     * Reached through shelfCallback.showLoading; shows the page-state loading view.
     */
    override fun clearCollections() {
        pageState.showLoading(false)
    }

    /**
     * Posted so the report reads visible positions after pending layout.
     */
    override fun checkListReportOnResume() {
        cartoonRecycler.post { cartoonRecycler.reportVisibleItems() }
    }

    /**
     * Also true while no adapter exists yet.
     */
    fun isAdapterEmpty(): Boolean = adapter?.isCollectionEmpty() ?: true

    /**
     * A title row goes first, so the adapter gets one list; that row makes reportBean send the
     * recommendation module report.
     */
    override fun showRecommendList(recommendList: List<CartoonRecommendInfo>) {
        hidePageState()
        val list = ArrayList<CartoonBean>().apply {
            add(RecommendTitleInfo("猜你想看"))
            addAll(recommendList)
        }
        adapter?.setRecommendItems(list)
        scheduleListReport()
    }

    /**
     * Called once from onCreateView, after the views it feeds are bound.
     */
    fun registerListeners() {
        getViewModel().attachView(shelfCallback)
    }

    /**
     * Reached through shelfCallback.showRedPoint; shows the parent's cartoon red point.
     */
    override fun dismissDialog() {
        mFragment.showCartoonRedPoint()
    }

    /**
     * Refresh and load-more are turned off so the rows can't be replaced while some are selected.
     * Always returns true.
     */
    fun enterEditMode(): Boolean {
        cartoonRecycler.setRefreshEnable(false)
        cartoonRecycler.setLoadMoreEnable(false)
        adapter?.setEditMode(true)
        editView.visibility = View.VISIBLE
        refreshEditState()

        BeaconReportUtil.reportPageClick(
            ReportBuilder()
                .withPageInfo(this)
                .withEventType("edit")
                .withCategoryName("edit")
        )
        return true
    }

    /**
     * Acts only on state 1, ignoring other states: clears model paging and data and the adapter
     * rows, shows the login prompt and hides the red point.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun login(event: LoginEvent) {
        if (event.state == 1) {
            getViewModel().resetPaging()
            getViewModel().clearData()
            refreshEditState()
            adapter?.clearItems()
            hideEmptyView()
            resetState()
        }
    }

    override fun onRecommendClick(recommendInfo: CartoonRecommendInfo) {
        getViewModel().addRecommend(recommendInfo, shelfCallback)
    }

    /**
     * Needs the parent to be a BookShelfFragment, or the cast throws. Also run from onShow and
     * right after a delete is confirmed.
     */
    fun exitEditMode() {
        cartoonRecycler.setRefreshEnable(true)
        cartoonRecycler.setLoadMoreEnable(true)
        (parentFragment as BookShelfFragment).resetEditMode()
        adapter?.setEditMode(false)
        editView.visibility = View.GONE
    }

    /**
     * Reached through shelfCallback.showRecommendEmpty. Picks the empty message by the active
     * filter, checking the update filter first; only the unfiltered case has a button, which opens
     * the main home tab.
     */
    override fun refreshList() {
        if (model.value.isUpdateFilter()) {
            pageState.showEmptyWithButton(
                false,
                2,
                0,
                getString(StringResourceIds.book_empty_update_tips),
                "",
                null
            )
        } else if (model.value.isFavouriteFilter()) {
            pageState.showEmptyWithButton(
                false,
                2,
                0,
                getString(StringResourceIds.book_empty_like_tips),
                "",
                null
            )
        } else {
            pageState.showEmptyWithButton(
                adapter?.isItemsEmpty() ?: false,
                1,
                0,
                "没有找到相关动画哦",
                getString(StringResourceIds.book_empty_btn_login_tips),
                View.OnClickListener {
                    JumpHelper.openMainHomeTab(context, "682001")
                }
            )
        }
    }

    /**
     * Registration here is paired with the unregistering in onDetach.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        BroadcastManager.registerShelfClickReceiver(activity, tabClickReceiver)
        EventBus.getDefault().register(this)
    }

    /**
     * mFragment and the views are set before registerListeners, so model callbacks find them
     * bound.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        mFragment = parentFragment as BookShelfFragment
        val mainView = inflater.inflate(LayoutIds.bookshelf_cartoon_layout, container, false)
        initViews(mainView)
        registerListeners()
        return mainView
    }

    override fun onDetach() {
        super.onDetach()
        BroadcastManager.unregisterReceiver(activity, tabClickReceiver)
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on every show: leaves edit mode, requests data only when the adapter has no rows, then
     * clears the red point.
     */
    override fun onShow() {
        super.onShow()
        exitEditMode()
        if (adapter?.isItemsEmpty() == true) {
            requestData()
        }
        resetState()
    }

    /**
     * Reached through shelfCallback.onLikeRemoved; shows the network-error notice.
     */
    override fun onCollectionAdded(collectionCartoonInfo: CollectionCartoonInfo) {
        val context = FrameworkApplication.getInstance()
        ToastHelper.showNoticeToast(context.getString(StringResourceIds.net_error))
    }

    /**
     * Only the "BOOKSHELF_RECOMMEND" module reloads the list; other modules are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshHomeAsyncDataEvent(event: HomeRefreshAsyncData) {
        when (event.module) {
            "BOOKSHELF_RECOMMEND" -> reloadList()
        }
    }

    /**
     * Reached through shelfCallback.onCollectionAdded; plays the like animation on that entry.
     */
    override fun onCollectionRemoved(collectionCartoonInfo: CollectionCartoonInfo) {
        adapter?.showLikeAnimation(collectionCartoonInfo)
    }

    /**
     * Reached through shelfCallback.hideRecommend; drops the recommendation rows.
     */
    override fun showNoMore() {
        hidePageState()
        adapter?.clearRecommendItems()
    }

    override fun showError() {
        pageState.showError(false)
    }

    override fun onCollectionClick(collectionCartoonInfo: CollectionCartoonInfo) {
        getViewModel().markAsNormal(collectionCartoonInfo, shelfCallback)
    }

    override val reportPageId: String get() {
        return "BookShelfAnimationPage"
    }

    /**
     * Any collect-state change reloads the list from the first page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCartoonCollectStateChange(event: CartoonCollectStateChange) {
        reloadList()
    }

    private val editClickListener = object : BookshelfEditView.BookshelfEditListener {
        override fun onDelete() {
            val collectionList = adapter?.getSelectedCollections()
            // A null adapter skips the toast and opens the dialog; only a non-null, empty
            // selection shows the toast. The click is reported in both branches.
            if (collectionList != null && collectionList.isEmpty()) {
                ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(StringResourceIds.bookshelf_delete_no_selected))
            } else {
                // The dialog may be null; its confirm button runs confirmListener.
                val dialog = DialogHelper.createConfirmDeleteWorkDialog(activity, confirmListener)
                dialog?.show()
            }

            BeaconReportUtil.reportPageClick(ReportBuilder().withPageInfo(this@BookShelfCartoonFragment).withEventType("cancel").withCategoryName("cancel"))
        }

        override fun onSelectAll() {
            // A partial selection becomes a full one; only a full selection is cleared.
            if (adapter?.isAllSelected() == true) {
                adapter?.clearSelection()
            } else {
                adapter?.selectAll()
            }
            refreshEditState()

            BeaconReportUtil.reportPageClick(ReportBuilder().withPageInfo(this@BookShelfCartoonFragment).withEventType("select_all").withCategoryName("select_all"))
        }
    }

    /**
     * The model's results, handed to this page's own steps: the model reports through
     * ICartoonBookShelf, the adapter through BookshelfCartoonView.
     */
    private val shelfCallback = object : ICartoonBookShelf {
        override fun showLoading() = clearCollections()
        override fun hideLoading() = onEditModeOff()
        override fun showError() = this@BookShelfCartoonFragment.showError()
        override fun onNotLoggedIn() = hideEmptyView()
        override fun onCollectionLoaded(list: List<CollectionCartoonInfo>, isNoMore: Boolean, isRefresh: Boolean) =
            showCollectionList(list, isNoMore, isRefresh)
        override fun onRecommendLoaded(list: List<CartoonRecommendInfo>) = showRecommendList(list)
        override fun showRecommendEmpty() = refreshList()
        override fun hideRecommend() = showNoMore()
        override fun showRedPoint() = dismissDialog()
        override fun onRecommendAdded(info: CartoonRecommendInfo) = addRecommendItem(info)
        override fun onRecommendSaved(info: CartoonRecommendInfo) = removeRecommendItem(info)
        override fun onDeleteSucceeded() = this@BookShelfCartoonFragment.showLoading()
        override fun onDeleteFailed() = onLoadComplete()
        override fun onCollectionAdded(info: CollectionCartoonInfo) = this@BookShelfCartoonFragment.onCollectionRemoved(info)
        override fun onCollectionRemoved(info: CollectionCartoonInfo) = onCollectionSelected(info)
        override fun onLikeAdded(info: CollectionCartoonInfo) = onCollectionUpdated(info)
        override fun onLikeRemoved(info: CollectionCartoonInfo) = this@BookShelfCartoonFragment.onCollectionAdded(info)
    }

    /**
     * Retry from the error page reloads from the first page.
     */
    private val pageStateListener = object: PageStateView.PageStateListener2 {
        override fun onRetry() {
            reloadList()
        }
    }

    /**
     * Load-more asks for the next page without resetting paging, while pull-to-refresh reloads
     * from page one.
     */
    private val loadListener = RefreshRecyclerview.LoadMoreListener { requestData() }

    private val refreshListener = RefreshRecyclerview.RefreshListener { reloadList() }

    /**
     * Copies the selection into a fresh list for the model, then leaves edit mode at once without
     * waiting for the result, which arrives through onDeleteSucceeded or onDeleteFailed. With no
     * adapter, nothing happens.
     */
    private val confirmListener = object : CommonDialog.PositiveClickListener {
        override fun onClick() {
            val deleteList = ArrayList<CollectionCartoonInfo>()
            val selectedCollections = adapter?.getSelectedCollections()
            if (selectedCollections != null) {
                deleteList.addAll(selectedCollections)
                getViewModel().deleteCollections(deleteList, shelfCallback)
                exitEditMode()
            }
        }
    }

    private val tabClickReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            //回到顶部
            cartoonRecycler.scrollToPosition(0)
        }
    }

    private fun refreshEditState() {
        // With no adapter, both flags are false.
        editView.updateState(adapter?.isAllSelected() ?: false, adapter?.hasSelection() ?: false)
    }

    /**
     * Both icons are reset before one is marked, and the update filter is checked first, so at
     * most one icon is orange.
     */
    private fun updateFilterIcons() {
        iconUpdateOnly.setImageResource(DrawableRes.icon_unselect_white)
        iconLikeOnly.setImageResource(DrawableRes.icon_unselect_white)

        if (model.value.isUpdateFilter()) {
            iconUpdateOnly.setImageResource(DrawableRes.icon_selected_orange)
        } else if (model.value.isFavouriteFilter()) {
            iconLikeOnly.setImageResource(DrawableRes.icon_selected_orange)
        }
    }

    /**
     * Builds a dedupe key per row type. The suffixes differ, so id 42 gives
     * "42_CollectionCartoonInfo" for a collection row and "42CartoonRecommendInfo" for a
     * recommendation, and each is reported on its own. The title row sends the module report and
     * leaves reportId empty; other types send nothing.
     */
    private fun reportBean(bean: CartoonBean?) {
        if (bean == null) return

        var reportId = ""
        var cartoonId = ""
        var index = 0
        var action = ""
        when (bean) {
            is CollectionCartoonInfo -> {
                reportId = bean.cartoonId + "_CollectionCartoonInfo"
                cartoonId = bean.cartoonId ?: ""
                index = bean.reportIndex
            }
            is CartoonRecommendInfo -> {
                reportId = bean.cartoonId + "CartoonRecommendInfo"
                cartoonId = bean.cartoonId ?: ""
                index = bean.reportIndex
                action = "recommend"
            }
            is RecommendTitleInfo -> reportRecommendExposure()
        }
        // An empty id is skipped; an id that passes checkIsNeedReport is recorded with
        // addAlreadyReportId before its view report is sent.
        if (TextUtils.isEmpty(reportId).not() && checkIsNeedReport(reportId)) {
            addAlreadyReportId(reportId)
            BeaconReportUtil.reportView(
                ReportBuilder()
                    .withPageInfo(this)
                    .withActionByName("animation/view/v_qq", cartoonId)
                    .withCount(index)
                    .withEventType(action)
            )
        }
    }

    /**
     * Waits REFRESH_DELAY so the rows just changed have had time to lay out before visible items
     * are read.
     */
    private fun scheduleListReport() {
        cartoonRecycler.postDelayed({
            cartoonRecycler.reportVisibleItems()
        }, REFRESH_DELAY)
    }

    private fun getViewModel(): BookShelfCartoonModel {
        return model.value
    }

    private fun hidePageState() {
        pageState.hideAllStates()
    }

    /**
     * Clears both the model's red-point flag and the parent's dot.
     */
    private fun resetState() {
        getViewModel().setRedPointVisible(false)
        mFragment.hideCartoonRedPoint()
    }

    private fun initRecycler(view: View?) {
        adapter = BookShelfCartoonAdapter(context, this, this)
        // view!! throws if the inflated view is missing.
        cartoonRecycler = view!!.findViewById(ViewIds.recycler)
        layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        cartoonRecycler.setLayoutManager(layoutManager)
        cartoonRecycler.setAdapter(adapter)
        // Only the last row gets a bottom inset equal to the bottom navigation height, so it can
        // scroll clear of that bar; every other row gets zero.
        cartoonRecycler.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, position: Int, parent: RecyclerView) {
                if (position == adapter!!.itemCount - 1) {
                    outRect.bottom = resources.getDimension(DimenRes.bottom_navigation_height).toInt()
                } else {
                    outRect.bottom = 0
                }
            }
        })
        cartoonRecycler.setOnLoadListener(loadListener)
        cartoonRecycler.setOnRefreshListener(refreshListener)
        cartoonRecycler.setRecyclerReportListener(recyclerReportListener)
    }

    private val recyclerReportListener = object : ReportRecyclerView.RecyclerReportListener {
        override fun onReport(firstVisibleItem: Int, lastVisibleItem: Int) {
            // Skips the report when there are no rows, and below when the parent's cartoon tab
            // isn't the selected one.
            if (adapter?.itemCount == 0) {
                return
            }

            if (mFragment.isCartoonSelected()) {
                // The range is inclusive: first=2, last=4 reports rows 2, 3 and 4.
                if (firstVisibleItem > lastVisibleItem) return
                var i = firstVisibleItem
                while (true) {
                    // Stops at the first position where the adapter returns null.
                    reportBean(adapter?.getItemAt(i) ?: break)
                    if (i == lastVisibleItem) break
                    i++
                }
            }
        }
    }

    private fun initViews(view: View) {
        initRecycler(view)

        filterContainer = view.findViewById(ViewIds.filterContainer)
        updateOnlyContainer = view.findViewById(ViewIds.updateOnlyContainer)
        iconUpdateOnly = view.findViewById(ViewIds.iconUpdateOnly)
        likeOnlyContainer = view.findViewById(ViewIds.likeOnlyContainer)
        iconLikeOnly = view.findViewById(ViewIds.iconLikeOnly)
        editView = view.findViewById(ViewIds.edit_view)
        pageState = view.findViewById(ViewIds.page_state)

        editView.setOnBookshelfEditClickListener(editClickListener)

        updateOnlyContainer.setOnClickListener { toggleUpdate() }
        likeOnlyContainer.setOnClickListener { toggleLike() }
        pageState.setPageStateClickListener(pageStateListener)
    }

    /**
     * The model's paging decides which page loadCollection fetches.
     */
    fun requestData() {
        getViewModel().loadCollection(shelfCallback)
    }

    /**
     * Ignored while loading or logged out. It switches between the favourite filter and the
     * default one; from the update filter a tap sets the favourite filter directly, so the update
     * icon clears and the like icon turns orange.
     */
    private fun toggleLike() {
        if (getViewModel().isLoading() || !LoginManager.isLoggedIn()) return
        if (model.value.isFavouriteFilter()) {
            getViewModel().setFilter(BookShelfCartoonModel.getDefaultFilter())
        } else {
            getViewModel().setFilter(BookShelfCartoonModel.getFavouriteFilter())
        }
        updateFilterIcons()
        reloadList()

        BeaconReportUtil.reportPageClick(ReportBuilder().withPageInfo(this).withEventType("like").withCategoryName("like"))
    }

    /**
     * Same pattern as toggleLike for the update filter.
     */
    private fun toggleUpdate() {
        if (getViewModel().isLoading() || !LoginManager.isLoggedIn()) return
        if (model.value.isUpdateFilter()) {
            getViewModel().setFilter(BookShelfCartoonModel.getDefaultFilter())
        } else {
            getViewModel().setFilter(BookShelfCartoonModel.getUpdateFilter())
        }
        updateFilterIcons()
        reloadList()

        BeaconReportUtil.reportPageClick(ReportBuilder().withPageInfo(this).withEventType("update").withCategoryName("update"))
    }

    private fun reloadList() {
        getViewModel().resetPaging()
        // Clears no-more so load-more works again after an earlier last page.
        cartoonRecycler.setNoMore(false)
        requestData()
    }

    private fun reportRecommendExposure() {
        // A fixed id, so the module exposure passes checkIsNeedReport once and is then recorded.
        val reportId = "recommend"
        if (checkIsNeedReport(reportId)) {
            addAlreadyReportId(reportId)
            BeaconReportUtil.reportPageMod(ReportBuilder().withPageInfo(this).withEventType(reportId))
        }
    }

    companion object {
        /**
         * Milliseconds, used by scheduleListReport.
         */
        private const val REFRESH_DELAY = 100L
    }
}
