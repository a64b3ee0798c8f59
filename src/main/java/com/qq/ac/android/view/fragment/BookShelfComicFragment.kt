/*
 * Shows the signed-in user's collected comics in a paged, pull-to-refresh list, with three
 * mutually exclusive filter toggles, an edit mode for selecting and removing entries, and loading,
 * error and empty placeholders. Requests go out through the presenter's getComicCollectList with
 * pageNum and the string from typeTag. Results come back through showCollectResponse,
 * showCollectList or showLoadFailed, and they reach the screen through showComicList and the
 * placeholder toggles. The shared state is pageNum, hasMore, needRefresh, refreshing and
 * currentType. onCreateView must bind views and create the adapter and presenter before initViews
 * runs, and onAttach/onDetach pair the registration and removal of the receivers and the network
 * listener.
 */
package com.qq.ac.android.view.fragment

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder

import com.qq.ac.android.R
import com.qq.ac.android.adapter.BookShelfComicAdapter
import com.qq.ac.android.bean.ComicCollect
import com.qq.ac.android.bean.ViewJumpAction
import com.qq.ac.android.bean.enumstate.LoginBroadcastState
import com.qq.ac.android.bean.httpresponse.ComicCollectListResponse
import toast.ToastHelper
import com.qq.ac.android.library.common.DialogHelper
import com.qq.ac.android.library.manager.BroadcastManager
import com.qq.ac.android.library.manager.NetWorkManager
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.presenter.BookshelfComicPresenter
import com.qq.ac.android.report.mtareport.MtaRecyclerView
import com.qq.ac.android.report.mtareport.util.ItemTypeUtil
import com.qq.ac.android.report.mtareport.util.MtaReportUtil
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.utils.SharedPreferencesUtil
import com.qq.ac.android.utils.StringUtil
import com.qq.ac.android.utils.TimeUtil
import com.qq.ac.android.view.LoadingCat
import com.qq.ac.android.view.RefreshRecyclerview
import com.qq.ac.android.view.SwipRefreshRecyclerView
import com.qq.ac.android.view.activity.BookShelfFragment
import com.qq.ac.android.view.dynamicview.bean.ActionParams
import com.qq.ac.android.view.dynamicview.bean.ViewAction
import com.qq.ac.android.view.fragment.base.HomeBaseFragment
import com.qq.ac.android.view.fragment.dialog.CommonDialog
import com.qq.ac.android.view.interfacev.IBookshelfComic
import com.qq.ac.android.view.themeview.ThemeImageView
import com.qq.ac.android.view.themeview.ThemeTextView

import java.util.HashMap

class BookShelfComicFragment : HomeBaseFragment(), IBookshelfComic, View.OnClickListener, NetWorkManager.OnNetWorkChangeListener {

    /**
     * Each tag is passed as both arguments of MtaReportUtil.reportButtonClick; updateTag and
     * waitTag are also reused by typeTag as request values.
     */
    private val updateTag = "update"
    private val waitTag = "wait"
    private val likeTag = "like"
    private val selectAllTag = "select_all"
    private val cancelTag = "cancel"
    private val editTag = "edit"

    /**
     * Turns currentType into the string sent with every getComicCollectList call. For example,
     * currentType 2 (typeUpdate) gives "update". typeLike gives "favourite" rather than likeTag,
     * so the request value and the click-report tag differ for that filter. typeAll falls through
     * to the last branch.
     */
    private val typeTag: String
        get() {
            return if (currentType == typeUpdate) {
                updateTag
            } else if (currentType == typeWait) {
                waitTag
            } else if (currentType == typeLike) {
                "favourite"
            } else {
                ""
            }
        }

    /**
     * Found in onCreateView; its inner recyclerView becomes refreshRecyclerView. Its visibility is
     * switched against the loading and error placeholders so that only one of the three is shown.
     */
    private var recyclerFrame: SwipRefreshRecyclerView? = null
    /**
     * Assigned in onCreateView by casting the parent fragment. It is asked whether edit mode is on
     * and whether the comic tab is showing, and it is reset by exitEditMode, so any use before
     * onCreateView throws.
     */
    private lateinit var bookShelfFragment: BookShelfFragment
    private var refreshRecyclerView: RefreshRecyclerview? = null
    /**
     * Read by isEmptyList and by the filter-click guards in onClick; refreshFirstPage explains
     * when it turns true and back to false.
     */
    private var refreshing: Boolean = false
    @BindView(R.id.filter_container)
    lateinit var filterContainer: RelativeLayout
    @BindView(R.id.updateOnlyContainer)
    lateinit var updateOnlyContainer: LinearLayout
    @BindView(R.id.txtUpdateOnly)
    lateinit var txtUpdateOnly: ThemeTextView
    @BindView(R.id.iconUpdateOnly)
    lateinit var iconUpdateOnly: ThemeImageView
    @BindView(R.id.waitOnlyContainer)
    lateinit var waitOnlyContainer: LinearLayout
    @BindView(R.id.txtWaitOnly)
    lateinit var txtWaitOnly: ThemeTextView
    @BindView(R.id.iconWaitOnly)
    lateinit var iconWaitOnly: ThemeImageView
    @BindView(R.id.likeOnlyContainer)
    lateinit var likeOnlyContainer: LinearLayout
    @BindView(R.id.txtLikeOnly)
    lateinit var txtLikeOnly: ThemeTextView
    @BindView(R.id.iconLikeOnly)
    lateinit var iconLikeOnly: ThemeImageView
    @BindView(R.id.edit_layout)
    lateinit var editLayout: LinearLayout
    @BindView(R.id.select_all_button)
    lateinit var selectAllBtn: LinearLayout
    @BindView(R.id.select_img)
    lateinit var selectIcon: ThemeImageView
    @BindView(R.id.select_text)
    lateinit var selectText: ThemeTextView
    @BindView(R.id.delete_button)
    lateinit var deleteButton: LinearLayout
    @BindView(R.id.delete_img)
    lateinit var deleteIcon: ThemeImageView
    @BindView(R.id.delete_text)
    lateinit var deleteText: ThemeTextView
    /**
     * Emptied by clearCache when the view is destroyed; the null check there skips it while unset.
     */
    private var cacheMap: HashMap<*, *>? = null
    @BindView(R.id.retry_button)
    lateinit var retryButton: View
    @BindView(R.id.placeholder_loading)
    lateinit var placeholderLoading: LoadingCat
    @BindView(R.id.placeholder_error)
    lateinit var placeholderError: RelativeLayout
    /**
     * Holds the binding returned by ButterKnife.bind in onCreateView.
     */
    private var unbinder: Unbinder? = null

    /**
     * Created in onCreateView. It holds the items, the filter type and the edit/selection state,
     * and most visibility decisions here read its item list.
     */
    private lateinit var adapter: BookShelfComicAdapter
    /**
     * Vertical and not reversed; attached to refreshRecyclerView in initViews.
     */
    private var layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
    private lateinit var presenter: BookshelfComicPresenter
    /**
     * Starts true, so the first loadShelfData fetches from the server. Login success, the refresh
     * broadcast, the retry button and the two-hour check set it again, and loadShelfData clears it
     * when it sends the request.
     */
    private var needRefresh = true

    /**
     * One-based page of the request in flight or just answered. showComicList and
     * showCollectResponse read it to choose between replacing and appending, and between
     * refreshComplete and loadMoreComplete, so it must be set before the request is issued.
     */
    private var pageNum = 1
    /**
     * Copied from the last successful response; it gates load-more in loadListener, loadShelfData
     * and exitEditMode.
     */
    private var hasMore = true

    /**
     * Filter codes stored in currentType and passed to adapter.setFilterType; typeTag maps them to
     * request strings.
     */
    private val typeAll = 1
    private val typeUpdate = 2
    private val typeWait = 3
    private val typeLike = 4

    private var currentType = typeAll

    /**
     * Pull-to-refresh restarts at page 1 with the current filter. Because the request goes out
     * here, needRefresh is cleared. Unlike refreshFirstPage, this neither shows the loading
     * placeholder nor sets refreshing, so the old list stays visible while the request runs.
     */
    private val refreshListener = object : RefreshRecyclerview.RefreshListener {
        override fun onRefresh() {
            pageNum = 1
            needRefresh = false
            presenter!!.getComicCollectList(pageNum, typeTag)
        }
    }

    private val loadListener = object : RefreshRecyclerview.LoadMoreListener {
        // Runs only when the network is up, the user is logged in and hasMore is true. pageNum is
        // raised before the request so the response is appended; for example, after page 1 reports
        // more pages, reaching the end requests page 2.
        override fun onLoadMore(page: Int) {
            if (NetWorkManager.getInstance().isNetWorkAvailable()
                    && LoginManager.isLogin()
                    && hasMore) {
                pageNum++
                presenter!!.getComicCollectList(pageNum, typeTag)
            }
        }
    }


    /**
     * Positive button of the delete confirmation dialog opened by the delete clicks in onClick.
     */
    private val deleteClickListener = object : CommonDialog.PositiveClickListener {
        override fun onClick() {
            deleteSelected()
        }
    }

    /**
     * Registered in onAttach; scrolls the list back to the top when the tab-click broadcast
     * arrives, and does nothing if the recycler does not exist yet.
     */
    private val tabClickReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            recyclerView?.scrollToPosition(0)
        }
    }
    /**
     * On login success it forces a server reload of page 1 under the "all" filter. On logout it
     * empties the list, and showEmptyState then hides the filter bar because the user is no longer
     * logged in.
     */
    private val loginStateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == "com.qq.ac.intent.action.ACTION_USER_LOGIN") {
                val state = intent.getSerializableExtra("state") as LoginBroadcastState
                if (state == LoginBroadcastState.LOGIN_SUCCESS) {
                    needRefresh = true
                    resetFilter()
                    loadShelfData()
                } else if (state == LoginBroadcastState.LOGOUT) {
                    adapter.clearItems()
                    showEmptyState()
                }
            }
        }
    }

    /**
     * Forces a reload of page 1 under the current filter through refreshFirstPage, which shows the
     * loading placeholder and blocks filter clicks until the result arrives.
     */
    private val refreshReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == "com.qq.ac.intent.action.ACTION_COMOC_SHELF_REFRESH") {
                needRefresh = true
                refreshFirstPage()
            }
        }
    }
    /**
     * Reports the exposure of every comic in the newly visible rows, but only while the comic tab
     * is showing. Entries with target_type 4 and a detail URL are reported as a web-view item
     * keyed by that URL; all others are reported as a comic-detail item keyed by target_id. Each
     * key first passes checkIsNeedReport and is recorded with addAlreadyReportId. The position
     * sent is the one-based adapter index, so the first item reports 1.
     */
    private val reportListener: MtaRecyclerView.MtaRecyclerReportListener = object : MtaRecyclerView.MtaRecyclerReportListener {
        override fun onVisibleRangeChanged(startPos: Int, endPos: Int) {
            // Nothing to report while the adapter is empty.
            if (adapter.itemCount == 0) {
                return
            }
            // An inverted range (startPos greater than endPos) skips reporting entirely.
            if (bookShelfFragment.isComicTabShowing() && startPos <= endPos) {
                // Positions are rows: getRowComics(i) returns the comics of row i. The row list
                // may be null and entries inside it may be null, and both cases are skipped.
                for (i in startPos..endPos) {
                    val list = adapter.getRowComics(i)
                    if (list != null) {
                        for (bean in list) {
                            if (bean == null) {
                                continue
                            }
                            if (bean.target_type == 4 && !StringUtil.isEmpty(bean.comic_detail_url)) {
                                if (checkIsNeedReport(bean.comic_detail_url)) {
                                    addAlreadyReportId(bean.comic_detail_url)
                                    MtaReportUtil.reportItemView(this@BookShelfComicFragment, "", ItemTypeUtil.ItemType.ACTION_WEBVIEW_AC, bean.comic_detail_url, adapter.indexOfItem(bean) + 1, getSessionId(""), "")
                                }
                            } else {
                                if (checkIsNeedReport(bean.target_id)) {
                                    addAlreadyReportId(bean.target_id)
                                    MtaReportUtil.reportItemView(this@BookShelfComicFragment, "", ItemTypeUtil.ItemType.COMIC_DETAIL, bean.target_id, adapter.indexOfItem(bean) + 1, getSessionId(""), "")
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Public read access to the inner recycler; it is null until onCreateView has found the frame.
     */
    val recyclerView: RefreshRecyclerview?
        get() = refreshRecyclerView

    /**
     * Each filter, select-all and delete control registers its container, icon and text
     * separately, with this fragment as the listener, so onClick dispatches by view id. The
     * recycler gets the adapter, the layout manager and the three listeners. The method ends on
     * the loading placeholder until the first data arrives, and it must run after the adapter
     * exists.
     */
    private fun initViews() {
        updateOnlyContainer.setOnClickListener(this)
        iconUpdateOnly.setOnClickListener(this)
        txtUpdateOnly.setOnClickListener(this)

        waitOnlyContainer.setOnClickListener(this)
        iconWaitOnly.setOnClickListener(this)
        txtWaitOnly.setOnClickListener(this)

        likeOnlyContainer.setOnClickListener(this)
        iconLikeOnly.setOnClickListener(this)
        txtLikeOnly.setOnClickListener(this)

        selectAllBtn.setOnClickListener(this)
        selectIcon.setOnClickListener(this)
        selectText.setOnClickListener(this)

        deleteButton.setOnClickListener(this)
        deleteIcon.setOnClickListener(this)
        deleteText.setOnClickListener(this)

        retryButton.setOnClickListener(this)

        refreshRecyclerView?.adapter = adapter
        refreshRecyclerView?.layoutManager = layoutManager
        refreshRecyclerView?.setOnLoadListener(loadListener)
        refreshRecyclerView?.setOnRefreshListener(refreshListener)
        refreshRecyclerView?.setMtaRecyclerReportListener(reportListener)

        showLoading()
    }

    /**
     * True while the adapter holds no items, and also during a first-page reload, so callers see
     * an empty shelf while refreshing even if old items are still on screen.
     */
    val isEmptyList: Boolean
        get() = adapter.getItems().isEmpty() || refreshing!!

    override fun onShow() {
        // Each time the fragment is shown, it leaves edit mode, refreshes the adapter's data and
        // runs loadShelfData. That method reaches the server only if needRefresh is set or two
        // hours have passed.
        super.onShow()
        exitEditMode()
        adapter.refreshData()
        loadShelfData()
        LogUtil.info("BookShelfComicFragment", "onShow")
    }

    /**
     * Logged out leads to the empty state. When online, refresh is enabled, load-more follows
     * hasMore, and page 1 is fetched if needRefresh is set; otherwise the current items are only
     * redrawn. When offline, both gestures are disabled and the presenter is asked for the locally
     * stored list.
     */
    fun loadShelfData() {
        // 未登录 显示空的状态
        if (!LoginManager.isLogin()) {
            showEmptyState()
            return
        }
        // 距上次刷新超过2小时则重新拉取
        if (TimeUtil.getCurrentTimeSecond() - SharedPreferencesUtil.getComicShelfRefreshTime() > 7200) {
            needRefresh = true
        }
        filterContainer!!.visibility = View.VISIBLE
        val isNetWorkViable = NetWorkManager.getInstance().isNetWorkAvailable()
        if (isNetWorkViable) {
            refreshRecyclerView?.setRefreshEnable(true)
            refreshRecyclerView?.setLoadMoreEnable(hasMore)
            if (needRefresh) {
                needRefresh = false
                pageNum = 1
                showLoading()
                presenter!!.getComicCollectList(pageNum, typeTag)
                // The timestamp is written when the request is sent rather than when a response
                // arrives, so the two-hour window counts from this point.
                SharedPreferencesUtil.setComicShelfRefreshTime(TimeUtil.getCurrentTimeSecond())
            } else {
                adapter.notifyDataSetChanged()
            }
        } else {
            refreshRecyclerView?.setRefreshEnable(false)
            refreshRecyclerView?.setLoadMoreEnable(false)
            presenter!!.getLocalCollectList()
        }
    }

    private fun refreshFirstPage() {
        // Stays true until showCollectResponse gets a successful response or the load fails.
        // While it is true, filter clicks are ignored and isEmptyList reports true.
        refreshing = true
        // Page 1 makes showComicList replace the list and makes showCollectResponse call
        // refreshComplete instead of loadMoreComplete.
        pageNum = 1
        showLoading()
        presenter!!.getComicCollectList(pageNum, typeTag)
    }

    /**
     * Puts the adapter into selection mode and resets the edit bar to the not-all-selected look,
     * with a gray delete icon and text type 5. Pull-to-refresh and load-more are disabled while
     * selecting, and exitEditMode turns them back on.
     */
    fun enterEditMode() {
        adapter.enterEditMode()
        selectText!!.text = "全选"
        deleteText!!.text = "取消收藏"
        selectIcon!!.setImageResource(R.drawable.icon_select_all)
        deleteIcon!!.setImageResource(R.drawable.icon_delete_all_gray)
        deleteText.setTextType(5)
        editLayout!!.visibility = View.VISIBLE
        refreshRecyclerView?.setRefreshEnable(false)
        refreshRecyclerView?.setLoadMoreEnable(false)
        MtaReportUtil.reportButtonClick(this, editTag, editTag)
    }

    /**
     * Completes a deletion on screen: it drops the selected items from the adapter, leaves edit
     * mode, falls back to the empty state if nothing remains, and shows the delete-success toast.
     */
    override fun onLoadStart() {
        adapter.removeSelectedItems()
        exitEditMode()
        if (adapter.getItems().isEmpty()) {
            showEmptyState()
        }
        ToastHelper.showSuccess(activity, R.string.bookshelf_local_delete_success)
    }

    /**
     * Displays the list under the same page-number rules as showComicList, then marks the recycler
     * as having no further pages.
     */
    override fun showCollectList(coclist: List<ComicCollect>) {
        showComicList(coclist)
        refreshRecyclerView?.setNoMore(true, false)
    }

    /**
     * List frame visible, both placeholders hidden.
     */
    fun showContent() {
        recyclerFrame?.visibility = View.VISIBLE
        placeholderLoading!!.visibility = View.GONE
        placeholderError!!.visibility = View.GONE
    }

    /**
     * Online, the presenter changes the favourite state with code 2; offline, only markStateTwo is
     * applied. addCollect below mirrors this with code 1 and markStateOne.
     */
    fun removeCollect(comicId: String, position: Int) {
        if (NetWorkManager.getInstance().isNetWorkAvailable()) {
            presenter.changeFavouriteState(comicId, position, 2)
        } else {
            presenter.markStateTwo(comicId)
        }
    }

    /**
     * Acts only under the update filter and removes the item after 1000 ms. Handler() binds to the
     * calling thread's Looper, so this must be called from a thread that has one.
     */
    fun removeUpdateItem(comicId: String) {
        if (currentType == typeUpdate) {
            Handler().postDelayed({ adapter.removeItem(comicId) }, 1000)
        }
    }

    /**
     * When offline, shows the network-error toast and returns false; the filter clicks use it as
     * their first guard.
     */
    private fun checkNetwork(): Boolean {
        if (!NetWorkManager.getInstance().isNetWorkAvailable()) {
            ToastHelper.showError(resources.getString(R.string.net_error))
            return false
        }
        return true
    }

    fun addCollect(comicId: String, position: Int) {
        if (NetWorkManager.getInstance().isNetWorkAvailable()) {
            presenter.changeFavouriteState(comicId, position, 1)
        } else {
            presenter!!.markStateOne(comicId)
        }
    }

    /**
     * Online, the delete sends both the selected ids and the selected keys; offline, it removes
     * the collections by id only.
     */
    private fun deleteSelected() {
        if (NetWorkManager.getInstance().isNetWorkAvailable()) {
            presenter!!.delCollections(adapter.getSelectedIds(), adapter.getSelectedKeys())
        } else {
            presenter!!.removeCollections(adapter.getSelectedIds())
        }
    }

    /**
     * Besides clearing the items, it shows the empty list frame instead of either placeholder; the
     * filter bar appears only for a logged-in user.
     */
    fun showEmptyState() {
        adapter.clearItems()
        recyclerFrame?.visibility = View.VISIBLE
        placeholderLoading!!.visibility = View.GONE
        placeholderError!!.visibility = View.GONE
        if (!LoginManager.isLogin()) {
            filterContainer!!.visibility = View.GONE
        } else {
            filterContainer!!.visibility = View.VISIBLE
        }
    }

    /**
     * On success it clears refreshing, stores hasMore and shows the data. Page 1 completes the
     * refresh; later pages complete load-more with the item count. For example, page 2 with 20
     * items and hasMore false calls loadMoreComplete(20), disables load-more, marks no-more and
     * hides the footer. A response that is not successful changes nothing here.
     */
    override fun showCollectResponse(response: ComicCollectListResponse) {
        if (response.isSuccess) {
            refreshing = false
            hasMore = response.hasMore()
            showComicList(response.data)
            if (pageNum == 1) {
                refreshRecyclerView?.refreshComplete()
            } else {
                refreshRecyclerView?.loadMoreComplete(response.data.size)
            }
            refreshRecyclerView?.setLoadMoreEnable(hasMore)
            refreshRecyclerView?.setNoMore(!hasMore)
            if (hasMore) {
                refreshRecyclerView?.footerLayout?.visibility = View.VISIBLE
            } else {
                refreshRecyclerView?.footerLayout?.visibility = View.GONE
            }

        }

    }

    /**
     * Resets the parent's edit state and the adapter, then hides the edit bar. Refresh comes back
     * only when online and logged in, and load-more only if hasMore is also true; otherwise both
     * stay off.
     */
    fun exitEditMode() {
        bookShelfFragment.resetEditState()
        adapter.exitEditMode()
        editLayout!!.visibility = View.GONE
        if (!NetWorkManager.getInstance().isNetWorkAvailable() || !LoginManager.isLogin()) {
            refreshRecyclerView?.setLoadMoreEnable(false)
            refreshRecyclerView?.setRefreshEnable(false)

        } else {
            refreshRecyclerView?.setRefreshEnable(true)
            if (hasMore) {
                refreshRecyclerView?.setLoadMoreEnable(true)
            }
        }
    }

    /**
     * Keeps the select-all label and icon in step with adapter.isSelectAll().
     */
    fun updateSelectAllState() {
        if (adapter.isSelectAll()!!) {
            selectText!!.text = "取消全选"
            selectIcon!!.setImageResource(R.drawable.icon_deselect_all)
        } else {
            selectText!!.text = "全选"
            selectIcon!!.setImageResource(R.drawable.icon_select_all)
        }
    }

    /**
     * Appends comicId as the comic_id query value of both page addresses and builds a weex/ac view
     * action from them. The context cast requires the fragment to be attached to an Activity.
     */
    fun startOfflineDetail(comicId: String?) {
        val params = ActionParams()
        params.url = "https://static.comic.example/h5_hd/appHybridPage/weex/offline-comic-detail.js?comic_id=" + comicId
        params.html_url = "https://m.comic.example/event/appHtmlPage/weex/offline-comic-detail.html?comic_id=" + comicId
        params.title = "作品下架详情"
        val action = ViewAction("weex/ac", params)
        val jumpAction = ViewJumpAction(action.name, action.params, null)
        jumpAction.startToJump(context as Activity, jumpAction, "")
    }

    /**
     * Page 1 replaces the data, scrolls to the top, ends the refresh animation and reports the
     * visible items 100 ms later; any other page appends. Afterwards, an empty adapter leads to
     * the empty state and anything else to the content.
     */
    private fun showComicList(comicList: List<ComicCollect>) {
        if (pageNum == 1) {
            adapter.setData(comicList)
            refreshRecyclerView?.scrollToPosition(0)
            refreshRecyclerView?.refreshComplete()
            refreshRecyclerView?.postDelayed({ recyclerView?.reportVisibleItems() }, 100)
        } else {
            adapter.addData(comicList)
        }
        if (adapter.getItems().isEmpty()) {
            showEmptyState()
        } else {
            showContent()
        }
    }

    /**
     * Returns to the "all" filter with every filter icon unselected and the page reset to 1;
     * callers then issue the request.
     */
    private fun resetFilter() {
        pageNum = 1
        setFilterType(typeAll)
        iconUpdateOnly!!.setImageResource(R.drawable.icon_unselect_white)
        iconWaitOnly!!.setImageResource(R.drawable.icon_unselect_white)
        iconLikeOnly!!.setImageResource(R.drawable.icon_unselect_white)
    }

    /**
     * When everything is selected, the delete control gets the active look (text type 2 and the
     * colored icon); otherwise it gets the gray look with text type 6.
     */
    fun updateDeleteButton(isSelectAll: Boolean) {
        if (isSelectAll) {
            deleteText.setTextType(2)
            deleteIcon!!.setImageResource(R.drawable.icon_delete_all)
        } else {
            deleteText.setTextType(6)
            deleteIcon!!.setImageResource(R.drawable.icon_delete_all_gray)
        }
    }

    /**
     * Keeps the adapter's filter and currentType in step. typeTag reads currentType, so this must
     * run before the request is issued.
     */
    private fun setFilterType(type: Int) {
        adapter!!.setFilterType(type)
        currentType = type
    }

    /**
     * Clears refreshing. The error placeholder replaces the list only when there is nothing to
     * show; otherwise the existing items stay visible.
     */
    override fun showLoadFailed() {
        refreshing = false
        if (adapter.getItems().isEmpty()) {
            recyclerFrame?.visibility = View.GONE
            placeholderLoading!!.visibility = View.GONE
            placeholderError!!.visibility = View.VISIBLE
        } else {
            showContent()
        }
    }

    /**
     * Hides the list and the error view and shows the loading animation; showContent,
     * showEmptyState or showLoadFailed later replaces it.
     */
    override fun showLoading() {
        recyclerFrame?.visibility = View.GONE
        placeholderLoading!!.visibility = View.VISIBLE
        placeholderError!!.visibility = View.GONE

    }

    /**
     * Acts only under the like filter. After 1000 ms it removes the item and falls back to the
     * empty state if that emptied the list. The Handler uses the calling thread's Looper.
     */
    override fun onError(comicId: String) {
        if (currentType == typeLike) {
            Handler().postDelayed({
                adapter.removeItem(comicId)
                if (adapter.getItems().isEmpty()) {
                    showEmptyState()
                }
            }, 1000)
        }
    }

    /**
     * The order matters. The view is inflated, the parent is cast (so the fragment must be hosted
     * in a BookShelfFragment, or the cast throws), the views are bound, and the adapter (which
     * needs the activity) and the presenter are created. Then the recycler is looked up, and
     * initViews, which uses all of these, runs last.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.fragment_bookshelf_comic, container, false)
        bookShelfFragment = parentFragment as BookShelfFragment
        unbinder = ButterKnife.bind(this, view)
        adapter = BookShelfComicAdapter(activity!!, this)
        presenter = BookshelfComicPresenter(this)
        recyclerFrame = view?.findViewById<View>(R.id.recycler_frame) as SwipRefreshRecyclerView?
        refreshRecyclerView = recyclerFrame?.recyclerView
        refreshRecyclerView?.setUniversalHeaderLoading()
        initViews()
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        LogUtil.info("BookShelfComicFragment", "onDestroyView")
        // Empties cacheMap when the view is torn down.
        clearCache()
    }

    /**
     * Registers the network listener and three receivers; onDetach removes exactly these four, so
     * each registration lasts from attach to detach.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        NetWorkManager.getInstance().addNetWorkChangeListener(this)
        BroadcastManager.registerTabClickReceiver(activity, tabClickReceiver)
        BroadcastManager.registerLoginReceiver(activity, loginStateReceiver)
        BroadcastManager.registerComicShelfRefreshReceiver(activity, refreshReceiver)
    }

    override fun onDetach() {
        super.onDetach()
        NetWorkManager.getInstance().removeNetWorkChangeListener(this)
        BroadcastManager.unRegisterReceiver(activity, tabClickReceiver)
        BroadcastManager.unRegisterReceiver(activity, loginStateReceiver)
        BroadcastManager.unRegisterReceiver(activity, refreshReceiver)
    }


    private fun clearCache() {
        if (cacheMap != null) {
            cacheMap!!.clear()
        }
    }

    override fun reportExposure() {
        // Posting delays the exposure report until the recycler's pending work has run.
        refreshRecyclerView?.post { recyclerView?.reportVisibleItems() }
    }

    /**
     * Ignores the state argument and re-checks availability and login itself. When both hold, it
     * syncs the local collection through the presenter and enables refresh; otherwise refresh is
     * disabled. Either way the recycler updates its state at the end.
     */
    override fun netWorkChange(state: Int) {
        if (NetWorkManager.getInstance().isNetWorkAvailable() && LoginManager.isLogin()) {
            presenter.syncLocalCollect()
            refreshRecyclerView?.setRefreshEnable(true)
        } else {
            refreshRecyclerView?.setRefreshEnable(false)
        }
        refreshRecyclerView?.updateState()
    }

    override fun onClick(v: View) {
        // Each filter has three ids (container, icon, text) with identical branches, and
        // select-all and delete have three each. A filter click needs the network, no first-page
        // reload in flight and edit mode off. Tapping the active filter returns to "all"; tapping
        // another selects it and clears the others' icons. Page 1 is then reloaded. For example,
        // with currentType typeWait, tapping txtUpdateOnly sets typeUpdate, turns the update icon
        // orange and requests "update".
        when(v.id) {



            R.id.updateOnlyContainer -> {
                if (checkNetwork() && !refreshing!!) {
                    if (!bookShelfFragment.isEditMode()) {//编辑状态禁止点击
                        if (currentType == typeUpdate) {
                            setFilterType(typeAll)
                            iconUpdateOnly!!.setImageResource(R.drawable.icon_unselect_white)
                        } else {
                            setFilterType(typeUpdate)
                            iconUpdateOnly!!.setImageResource(R.drawable.icon_selected_orange)
                            iconWaitOnly!!.setImageResource(R.drawable.icon_unselect_white)
                            iconLikeOnly!!.setImageResource(R.drawable.icon_unselect_white)
                        }
                        refreshFirstPage()
                        MtaReportUtil.reportButtonClick(this@BookShelfComicFragment, updateTag, updateTag)
                    }
                }
            }
            R.id.iconUpdateOnly -> {
                if (checkNetwork() && !refreshing!!) {
                    if (!bookShelfFragment.isEditMode()) {//编辑状态禁止点击
                        if (currentType == typeUpdate) {
                            setFilterType(typeAll)
                            iconUpdateOnly!!.setImageResource(R.drawable.icon_unselect_white)
                        } else {
                            setFilterType(typeUpdate)
                            iconUpdateOnly!!.setImageResource(R.drawable.icon_selected_orange)
                            iconWaitOnly!!.setImageResource(R.drawable.icon_unselect_white)
                            iconLikeOnly!!.setImageResource(R.drawable.icon_unselect_white)
                        }
                        refreshFirstPage()
                        MtaReportUtil.reportButtonClick(this@BookShelfComicFragment, updateTag, updateTag)
                    }
                }
            }
            R.id.txtUpdateOnly -> {
                if (checkNetwork() && !refreshing!!) {
                    if (!bookShelfFragment.isEditMode()) {//编辑状态禁止点击
                        if (currentType == typeUpdate) {
                            setFilterType(typeAll)
                            iconUpdateOnly!!.setImageResource(R.drawable.icon_unselect_white)
                        } else {
                            setFilterType(typeUpdate)
                            iconUpdateOnly!!.setImageResource(R.drawable.icon_selected_orange)
                            iconWaitOnly!!.setImageResource(R.drawable.icon_unselect_white)
                            iconLikeOnly!!.setImageResource(R.drawable.icon_unselect_white)
                        }
                        refreshFirstPage()
                        MtaReportUtil.reportButtonClick(this@BookShelfComicFragment, updateTag, updateTag)
                    }
                }
            }
            R.id.waitOnlyContainer -> {
                if (checkNetwork() && !refreshing!!) {
                    if (!bookShelfFragment.isEditMode()) {//编辑状态禁止点击
                        if (currentType == typeWait) {
                            setFilterType(typeAll)
                            iconWaitOnly!!.setImageResource(R.drawable.icon_unselect_white)
                        } else {
                            setFilterType(typeWait)
                            iconUpdateOnly!!.setImageResource(R.drawable.icon_unselect_white)
                            iconWaitOnly!!.setImageResource(R.drawable.icon_selected_orange)
                            iconLikeOnly!!.setImageResource(R.drawable.icon_unselect_white)
                        }
                        refreshFirstPage()
                        MtaReportUtil.reportButtonClick(this@BookShelfComicFragment, waitTag, waitTag)
                    }
                }
            }
            R.id.iconWaitOnly -> {
                if (checkNetwork() && !refreshing!!) {
                    if (!bookShelfFragment.isEditMode()) {//编辑状态禁止点击
                        if (currentType == typeWait) {
                            setFilterType(typeAll)
                            iconWaitOnly!!.setImageResource(R.drawable.icon_unselect_white)
                        } else {
                            setFilterType(typeWait)
                            iconUpdateOnly!!.setImageResource(R.drawable.icon_unselect_white)
                            iconWaitOnly!!.setImageResource(R.drawable.icon_selected_orange)
                            iconLikeOnly!!.setImageResource(R.drawable.icon_unselect_white)
                        }
                        refreshFirstPage()
                        MtaReportUtil.reportButtonClick(this@BookShelfComicFragment, waitTag, waitTag)
                    }
                }
            }
            R.id.txtWaitOnly -> {
                if (checkNetwork() && !refreshing!!) {
                    if (!bookShelfFragment.isEditMode()) {//编辑状态禁止点击
                        if (currentType == typeWait) {
                            setFilterType(typeAll)
                            iconWaitOnly!!.setImageResource(R.drawable.icon_unselect_white)
                        } else {
                            setFilterType(typeWait)
                            iconUpdateOnly!!.setImageResource(R.drawable.icon_unselect_white)
                            iconWaitOnly!!.setImageResource(R.drawable.icon_selected_orange)
                            iconLikeOnly!!.setImageResource(R.drawable.icon_unselect_white)
                        }
                        refreshFirstPage()
                        MtaReportUtil.reportButtonClick(this@BookShelfComicFragment, waitTag, waitTag)
                    }
                }
            }
            R.id.likeOnlyContainer -> {
                if (checkNetwork() && !refreshing!!) {
                    if (!bookShelfFragment.isEditMode()) {//编辑状态禁止点击
                        if (currentType == typeLike) {
                            setFilterType(typeAll)
                            iconLikeOnly!!.setImageResource(R.drawable.icon_unselect_white)
                        } else {
                            setFilterType(typeLike)
                            iconUpdateOnly!!.setImageResource(R.drawable.icon_unselect_white)
                            iconWaitOnly!!.setImageResource(R.drawable.icon_unselect_white)
                            iconLikeOnly!!.setImageResource(R.drawable.icon_selected_orange)
                        }
                        refreshFirstPage()
                        MtaReportUtil.reportButtonClick(this@BookShelfComicFragment, likeTag, likeTag)
                    }
                }
            }
            R.id.iconLikeOnly -> {
                if (checkNetwork() && !refreshing!!) {
                    if (!bookShelfFragment.isEditMode()) {//编辑状态禁止点击
                        if (currentType == typeLike) {
                            setFilterType(typeAll)
                            iconLikeOnly!!.setImageResource(R.drawable.icon_unselect_white)
                        } else {
                            setFilterType(typeLike)
                            iconUpdateOnly!!.setImageResource(R.drawable.icon_unselect_white)
                            iconWaitOnly!!.setImageResource(R.drawable.icon_unselect_white)
                            iconLikeOnly!!.setImageResource(R.drawable.icon_selected_orange)
                        }
                        refreshFirstPage()
                        MtaReportUtil.reportButtonClick(this@BookShelfComicFragment, likeTag, likeTag)
                    }
                }
            }
            R.id.txtLikeOnly -> {
                if (checkNetwork() && !refreshing!!) {
                    if (!bookShelfFragment.isEditMode()) {//编辑状态禁止点击
                        if (currentType == typeLike) {
                            setFilterType(typeAll)
                            iconLikeOnly!!.setImageResource(R.drawable.icon_unselect_white)
                        } else {
                            setFilterType(typeLike)
                            iconUpdateOnly!!.setImageResource(R.drawable.icon_unselect_white)
                            iconWaitOnly!!.setImageResource(R.drawable.icon_unselect_white)
                            iconLikeOnly!!.setImageResource(R.drawable.icon_selected_orange)
                        }
                        refreshFirstPage()
                        MtaReportUtil.reportButtonClick(this@BookShelfComicFragment, likeTag, likeTag)
                    }
                }
            }
            // Flips the adapter's select-all flag and refreshes the selection marks, then brings
            // the label, icon and delete-button look in line with the new flag.
            R.id.select_all_button -> {
                adapter.setSelectAll(!adapter.isSelectAll()!!)
                adapter.notifySelectChanged()
                updateSelectAllState()
                updateDeleteButton(adapter.isSelectAll()!!)
                MtaReportUtil.reportButtonClick(this@BookShelfComicFragment, selectAllTag, selectAllTag)
            }
            R.id.select_text -> {
                adapter.setSelectAll(!adapter.isSelectAll()!!)
                adapter.notifySelectChanged()
                updateSelectAllState()
                updateDeleteButton(adapter.isSelectAll()!!)
                MtaReportUtil.reportButtonClick(this@BookShelfComicFragment, selectAllTag, selectAllTag)
            }
            R.id.select_img -> {
                adapter.setSelectAll(!adapter.isSelectAll()!!)
                adapter.notifySelectChanged()
                updateSelectAllState()
                updateDeleteButton(adapter.isSelectAll()!!)
                MtaReportUtil.reportButtonClick(this@BookShelfComicFragment, selectAllTag, selectAllTag)
            }
            // With nothing selected it only shows a toast; otherwise it opens the confirmation
            // dialog whose positive button runs deleteSelected. Both cases are reported under
            // cancelTag.
            R.id.delete_button -> {
                if (adapter.getSelectedIds().isEmpty()) {
                    ToastHelper.show(activity, R.string.bookshelf_delete_no_selected)
                } else {
                    DialogHelper.showDeleteCollectDialog(activity, deleteClickListener)
                }
                MtaReportUtil.reportButtonClick(this@BookShelfComicFragment, cancelTag, cancelTag)
            }
            R.id.delete_img -> {
                if (adapter.getSelectedIds().isEmpty()) {
                    ToastHelper.show(activity, R.string.bookshelf_delete_no_selected)
                } else {
                    DialogHelper.showDeleteCollectDialog(activity, deleteClickListener)
                }
                MtaReportUtil.reportButtonClick(this@BookShelfComicFragment, cancelTag, cancelTag)
            }
            R.id.delete_text -> {
                if (adapter.getSelectedIds().isEmpty()) {
                    ToastHelper.show(activity, R.string.bookshelf_delete_no_selected)
                } else {
                    DialogHelper.showDeleteCollectDialog(activity, deleteClickListener)
                }
                MtaReportUtil.reportButtonClick(this@BookShelfComicFragment, cancelTag, cancelTag)
            }
            // Forces a server fetch, but loadShelfData still applies its login and network checks
            // first.
            R.id.retry_button -> {
                needRefresh = true
                loadShelfData()
            }
            else -> {}
        }
    }

    override fun getMtaPageId(): String {
        return "BookShelfComicPage"
    }

}
