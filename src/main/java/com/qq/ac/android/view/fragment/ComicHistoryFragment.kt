/*
 * Shows the user's comic reading history as one list grouped under four day headers, loaded page
 * by page, with a multi-select delete mode. A request goes from requestHistory to the presenter,
 * which answers through showHistoryList or onHistoryMoved. showHistoryList filters the page, and
 * addHistoryItems merges it into historyList, inserting ComicHistoryDayItem headers and keeping
 * the per-bucket counts and index fields in step. historyList, selectedIds and isEditing are
 * shared by the fragment, the inner ComicAdapter, its holders and SlideHandler. EventBus record
 * and login events change or reload the list. onAttach must run before the first request so the
 * presenter exists, and the listeners registered in initView are removed in onDestroy.
 */
package com.qq.ac.android.view.fragment

import app.image.ImageLoader2
import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.R
import com.qq.ac.android.adapter.HeaderAndFooterAdapter
import com.qq.ac.android.bean.ComicHistoryDayItem
import com.qq.ac.android.bean.History
import com.qq.ac.android.eventbus.event.RecordEventType
import com.qq.ac.android.library.db.facade.ComicHistoryFacade
import com.qq.ac.android.library.manager.NetworkStateManager
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.presenter.HistoryPresenter2
import com.qq.ac.android.reader.comic.viewmodel.ComicExperienceVipHelper
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.utils.ComicReaderHelper
import com.qq.ac.android.utils.DateUtil
import com.qq.ac.android.utils.ParseHelper
import com.qq.ac.android.utils.RecordUtil2
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.CustomLinearLayoutManager
import com.qq.ac.android.view.HistoryItemDecoration
import com.qq.ac.android.view.PageStateView
import com.qq.ac.android.view.RefreshRecyclerview
import com.qq.ac.android.view.ReportRecyclerView
import com.qq.ac.android.view.SwipRefreshRecyclerView
import com.qq.ac.android.view.activity.HistoryActivity
import com.qq.ac.android.view.themeview.ThemeImageView
import com.qq.ac.android.view.themeview.ThemeLine
import com.qq.ac.android.view.themeview.ThemeTagIcon
import com.qq.ac.android.view.uistandard.covergrid.VerticalList
import app.event3.LoginEvent
import app.event3.RecordComicAsyncData
import toast.ToastHelper
import app.dialog2.DialogHelper
import app.dialog2.JumpHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ui.view.HistoryListView

/**
 * 漫画浏览历史记录界面
 */
class ComicHistoryFragment : HistoryFragment(), HistoryListView,
    View.OnClickListener, PageStateView.PageStateListener2, NetworkStateManager.NetworkChangeListener {
    /**
     * Created in onAttach and unsubscribed in onDetach. While it is null, requestHistory sends
     * nothing.
     */
    private var presenter: HistoryPresenter2? = null
    /**
     * Last page index delivered by showHistoryList. 0 means the next response replaces the list,
     * and requestHistory always asks for currentPage + 1.
     */
    private var currentPage: Int = 0
    /**
     * Number of comic entries (headers excluded) in each day bucket of historyList.
     * addHistoryItems uses these counts to compute where each bucket starts, and recountBuckets
     * rebuilds them after removals.
     */
    private var todayCount: Int = 0
    private var yesterdayCount: Int = 0
    private var lastWeekCount: Int = 0
    private var earlierCount: Int = 0
    private var scrollListener: OnScrollListener? = null
    /**
     * True in delete mode. bindComic, SlideHandler and ComicClickListener read it to choose the
     * row offset, the slide direction and the click behaviour.
     */
    private var isEditing: Boolean = false
    private var isAllSelected: Boolean = false
    /**
     * Row translation in delete mode (44dp in pixels). normalOffset is the resting translation,
     * 0dp, which is 0px.
     */
    private var deleteBarOffset: Float = 0.toFloat()
    private var normalOffset: Float = 0.toFloat()
    /**
     * Set when a changed comic cannot be read back from the database, or when a login arrives
     * while another tab is showing. onPageVisible consumes it with a full reload.
     */
    private var needReload: Boolean = false
    /**
     * Set after updateHistoryItem reorders the list. On the next visible call, onPageVisible
     * rebinds the list and scrolls to the top.
     */
    private var needRefreshList: Boolean = false
    /**
     * Lets onShow load only when no request has gone out yet.
     */
    private var hasRequested: Boolean = false
    /**
     * Guards against overlapping page requests.
     */
    private var isLoading: Boolean = false
    /**
     * Host from onAttach, cleared in onDetach. While it is non-null, isComicPage() gates requests,
     * exposure reports and the slide animation.
     */
    private var activity: HistoryActivity? = null

    //子view
    private var rootView: View? = null
    private var refreshLayout: SwipRefreshRecyclerView? = null
    private var recyclerView: RefreshRecyclerview? = null
    /**
     * Floating day label container above the list. OnScrollListener shows or hides it, and
     * daysView holds its text.
     */
    private var virtualLayout: View? = null
    private var daysView: TextView? = null
    private var pageStateView: com.qq.ac.android.view.PageStateView? = null
    private var selectAllDeleteLayout: View? = null
    private var selectAllButton: View? = null
    private var selectImg: ImageView? = null
    private var selectText: TextView? = null
    private var deleteImg: ThemeImageView? = null
    private var deleteText: TextView? = null
    private var deleteButton: View? = null
    /**
     * Used as both event type and category name in click reports.
     */
    private val selectAllKey = "select_all"
    private val deleteKey = "delete"

    /**
     * Built on the first presenter callback by initRecyclerView, so it is null until data or an
     * error has arrived.
     */
    private var comicAdapter: ComicAdapter? = null
    private var layoutManager: LinearLayoutManager? = null
    /**
     * Flat list of headers and comics in bucket order: today, yesterday, past week, earlier. Each
     * header sits directly before its own comics. Adapter position p maps to historyList[p - 1]
     * while a header view exists.
     */
    private var historyList: ArrayList<History> = ArrayList()
    /**
     * Comic IDs picked in delete mode. Written by the click listener and toggleSelectAll, read by
     * deleteSelected and updateSelectionUi.
     */
    private var selectedIds: ArrayList<String> = ArrayList()
    /**
     * Set by updateDayIndices to the list index of the last comic in each bucket, or -1 when the
     * bucket is absent. For [today header, A, B, yesterday header, C], todayIndex is 0 + 2 = 2 and
     * yesterdayIndex is 3 + 1 = 4.
     */
    private var todayIndex: Int = -1
    private var yesterdayIndex: Int = -1
    private var lastWeekIndex: Int = -1
    private var earlierIndex: Int = -1
    /**
     * The header text also serves as the bucket key in recountBuckets, updateDayIndices and
     * bindDays.
     */
    private val todayLabel = "今天"
    private val yesterdayLabel = "昨天"
    private val lastWeekLabel = "过去一周"
    private val earlierLabel = "更早"

    /**
     * Lazy because requireActivity needs an attached host. initView registers it and onDestroy
     * releases it.
     */
    private val vipHelper: ComicExperienceVipHelper by lazy {
        ComicExperienceVipHelper(requireActivity(), this)
    }

    /**
     * Must run after rootView is inflated. The non-null casts below throw if the root or any of
     * the looked-up views is missing.
     */
    private fun initView() {
        refreshLayout = rootView?.findViewById<SwipRefreshRecyclerView>(R.id.recycler_frame)
        recyclerView = refreshLayout?.recyclerView
        virtualLayout = rootView?.findViewById<View>(R.id.virtual_layout)
        daysView = rootView?.findViewById<View>(R.id.days) as TextView
        pageStateView = rootView?.findViewById<View>(R.id.page_state) as com.qq.ac.android.view.PageStateView
        pageStateView?.setPageStateClickListener(this)
        selectAllDeleteLayout = rootView?.findViewById<View>(R.id.layout_selectall_delete)
        selectAllButton = rootView?.findViewById<View>(R.id.select_all_button)
        selectImg = rootView?.findViewById<View>(R.id.select_img) as ImageView
        selectText = rootView?.findViewById<View>(R.id.select_text) as TextView
        deleteImg = rootView?.findViewById<View>(R.id.delete_img) as ThemeImageView
        deleteImg?.setImageResource(R.drawable.icon_trash)
        deleteText = rootView?.findViewById<TextView>(R.id.delete_text)
        deleteButton = rootView?.findViewById<View>(R.id.delete_button)

        selectAllButton?.setOnClickListener(this)
        deleteButton?.setOnClickListener(this)

        // The two offsets are the end points between which SlideHandler moves each row.
        deleteBarOffset = ScreenUtils.dpToPxWithContext(getActivity(), 44f).toFloat()
        normalOffset = ScreenUtils.dpToPxWithContext(getActivity(), 0f).toFloat()

        // The network listener is added only alongside the first EventBus registration, so calling
        // this again does not add either one twice. onDestroy removes both.
        if (!EventBus.getDefault().isRegistered(this)) {
            NetworkStateManager.getInstance().addListener(this)
            EventBus.getDefault().register(this)
        }
        vipHelper.register()
    }

    /**
     * Idempotent: only the first call creates and wires the adapter. It is called from both
     * presenter callbacks, so the list is set up lazily on the first response.
     */
    private fun initRecyclerView() {
        if (comicAdapter == null) {
            comicAdapter = ComicAdapter()
            layoutManager = CustomLinearLayoutManager(activity)
            layoutManager?.orientation = LinearLayoutManager.VERTICAL
            scrollListener = OnScrollListener()
            recyclerView?.adapter = comicAdapter
            recyclerView?.layoutManager = layoutManager
            // Spacing decoration of 16dp, converted to pixels with the host activity as context.
            recyclerView?.addItemDecoration(HistoryItemDecoration(ScreenUtils.dpToPxWithContext(activity, 16f)))
            recyclerView?.setOnRefreshListener(refreshListener)
            recyclerView?.setOnLoadListener(loadListener)
            scrollListener?.let { recyclerView?.addOnScrollListener(it) }

            // Exposure reporting is attached only when the list view is a ReportRecyclerView.
            if (recyclerView is ReportRecyclerView) {
                (recyclerView as ReportRecyclerView).setRecyclerReportListener(reportListener)
            }
        }
    }

    private fun requestHistory() {//请求更多的历史记录数据
        // Skips while the host shows another tab or a page request is in flight. isLoading is
        // cleared in showHistoryList and onHistoryMoved.
        if ((activity != null && !activity!!.isComicPage()) || isLoading) {
            return
        }

        // Set only when a request actually goes out. A call skipped by the guard above therefore
        // lets a later onShow try again.
        hasRequested = true

        // With nothing on screen yet, any empty or error state is cleared before loading.
        if (historyList.size == 0) {
            hidePageState()
        }
        isLoading = true
        // Pages are 1-based: after resetAndLoad, currentPage is 0, so page 1 is requested.
        presenter?.loadHistory(currentPage + 1)
    }

    /**
     * Opens the user center from the host activity.
     */
    override fun onLoggedIn() {
        JumpHelper.openUserCenter(getActivity())
    }

    /**
     * Retries the same next page, currentPage + 1, which is page 1 if the first load never
     * succeeded.
     */
    override fun onRetry() {
        super<PageStateView.PageStateListener2>.onRetry()
        requestHistory()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Pull-to-refresh resets to page 0. The old entries are cleared only when the response reaches
     * showHistoryList.
     */
    private val refreshListener = RefreshRecyclerview.RefreshListener {
        resetAndLoad()
    }

    /**
     * The view's page index is ignored; requestHistory computes the page from currentPage.
     */
    private val loadListener = RefreshRecyclerview.LoadMoreListener { pageIndex -> loadNextPage(pageIndex) }

    private fun loadNextPage(pageIndex: Int) {
        requestHistory()
    }

    /**
     * Reports each visible comic once. Adapter position 0 (the header slot) and positions past the
     * list (the footer) are skipped, and so are day headers. H5 comics are keyed by detail URL and
     * all others by comicId. The count is the comic's ordinal from getHistoryIndex.
     */
    private val reportListener = object : ReportRecyclerView.RecyclerReportListener {
        override fun onReport(firstPosition: Int, lastPosition: Int) {
            val isEmpty = comicAdapter != null && comicAdapter!!.itemCount == 0
            if (isEmpty) {
                return
            }
            if (activity != null && !activity!!.isComicPage()) {
                return
            }

            for (i in firstPosition..lastPosition) {
                if (i == 0 || i > historyList.size) {
                    continue
                }
                // i - 1 converts the adapter position into a historyList index.
                val comicItem = historyList[i - 1]
                if (comicItem is ComicHistoryDayItem) {
                    continue
                }
                val historyIndex = getHistoryIndex(i - 1)
                if (comicItem.isH5Comic) {
                    if (checkIsNeedReport(comicItem.comicDetailUrl)) {
                        addAlreadyReportId(comicItem.comicDetailUrl)
                        BeaconReportUtil.reportView(
                                ReportBuilder()
                                        .withPageInfo(this@ComicHistoryFragment)
                                        .withActionByName("webview/ac", comicItem.comicDetailUrl)
                                        .withCount(historyIndex))
                    }
                } else {
                    if (checkIsNeedReport(comicItem.comicId)) {
                        addAlreadyReportId(comicItem.comicId)
                        BeaconReportUtil.reportView(
                                ReportBuilder()
                                        .withPageInfo(this@ComicHistoryFragment)
                                        .withActionByName("comic/detail", comicItem.comicId)
                                        .withCount(historyIndex))
                    }
                }
            }
        }
    }

    /**
     * Converts a list position into the comic's index by subtracting the day headers above it.
     */
    private fun getHistoryIndex(historyIndex: Int): Int {
        // The chain picks the latest bucket whose last comic lies before the index. It subtracts
        // that bucket's header plus one for each present bucket above it, but not the header of
        // the bucket the item is in, so the result is the 1-based ordinal among comics. For
        // [today, A, B, yesterday, C]: C at index 4 matches todayIndex 2 and gives 3. A at index 1
        // matches nothing and stays 1.
        var result = historyIndex
        if (earlierIndex in 0 until result) {
            result--
            if (todayIndex >= 0) {
                result--
            }
            if (yesterdayIndex >= 0) {
                result--
            }
            if (lastWeekIndex >= 0) {
                result--
            }
        } else if (lastWeekIndex in 0 until result) {
            result--
            if (todayIndex >= 0) {
                result--
            }
            if (yesterdayIndex >= 0) {
                result--
            }
        } else if (yesterdayIndex in 0 until result) {
            result--
            if (todayIndex >= 0) {
                result--
            }
        } else if (todayIndex in 0 until result) {
            result--
        }
        return result
    }

    override fun checkListReportOnResume() {
        // Posted so the visible range is read after the pending layout pass.
        recyclerView?.post { this.refreshReportList() }
    }

    private fun refreshReportList() {
        (recyclerView as? ReportRecyclerView)?.let { it.reportVisibleItems() }
    }

    /**
     * MAIN mode: EventBus delivers this on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun comicAsyncDataEvent(event: RecordComicAsyncData) {
        // CHANGE moves or inserts the changed comic at the top. ADD and DEL clear needReload and
        // reload only when no comics remain; otherwise the list is left as it is.
        when (event.type) {
            RecordEventType.CHANGE_DATA_EVENT -> updateHistoryItem(event)
            RecordEventType.ADD_DATA_EVENT, RecordEventType.DEL_DATA_EVENT -> {
                needReload = false
                val count = countComics()
                if (count == 0) {
                    resetAndLoad()
                }
            }
            else -> {
            }
        }
    }

    /**
     * The elvis-Unit form keeps these helpers as no-ops while the page state view is null.
     */
    private fun hidePageLoading() {
        pageStateView?.hideLoading()
            ?: Unit
    }

    private fun showError() {
        pageStateView?.showError(false)
            ?: Unit
    }

    private fun hidePageState() {
        pageStateView?.hideAllStates()
            ?: Unit
    }

    /**
     * Both branches show the empty state with the same button listener; only the tip and button
     * strings depend on login state.
     */
    private fun showEmptyTips() {
        if (LoginManager.isLoggedIn().not()) {
            pageStateView?.let{
                it.showEmptyWithButton(
                    true,
                    2,
                    0,
                    getString(R.string.history_empty_logout_tips),
                    getString(R.string.empty_btn_logout_tips),
                    clickListener
                )
            }?: Unit
        } else {
            pageStateView?.let {
                it.showEmptyWithButton(
                    true,
                    2,
                    0,
                    getString(R.string.history_empty_login_tips),
                    getString(R.string.book_empty_btn_login_tips),
                    clickListener
                )
            }?: Unit
        }
    }

    /**
     * Setting currentPage to 0 makes the next showHistoryList clear the old entries and makes the
     * request ask for page 1.
     */
    private fun resetAndLoad() {
        currentPage = 0
        requestHistory()
    }

    /**
     * Filters in place and returns the same list instance. Entries are collected first and removed
     * afterwards, so the list is not changed while it is being iterated. validState 1 is the value
     * bindComic marks with the overlay and tag.
     */
    private fun removeInvalidHistories(historyList: ArrayList<History>): ArrayList<History> {
        val invalidHistories = ArrayList<History>()
        for (history in historyList) {
            if (history?.validState == 1) {
                invalidHistories.add(history)
            }
        }
        historyList.removeAll(invalidHistories)
        return historyList
    }

    /**
     * Counts are reset with the list so addHistoryItems creates headers afresh. The index fields
     * are recomputed at the end of addHistoryItems.
     */
    private fun clearHistoryData() {
        historyList.clear()
        todayCount = 0
        yesterdayCount = 0
        lastWeekCount = 0
        earlierCount = 0
    }

    /**
     * Clears the loading guard first so a later scroll can request again. The order matters: the
     * page is filtered, the view is ensured to exist, the old data is cleared if this is the first
     * page, the page is merged, currentPage advances, and then the refresh or insert is signalled.
     */
    override fun showHistoryList(historyList: ArrayList<History>, pageIndex: Int, hasMore: Boolean) {
        isLoading = false
        val m = removeInvalidHistories(historyList)
        hidePageLoading()
        initRecyclerView()
        if (currentPage == 0) {
            clearHistoryData()
            // Checked after filtering, so a first page made only of validState 1 entries also
            // shows the empty tips.
            if (m.size == 0 && historyList.size == 0) {
                showEmptyTips()
            }
        }
        addHistoryItems(m)
        currentPage = pageIndex
        // Page 1 ends the pull-to-refresh animation. Later pages report an insertion sized by the
        // filtered page.
        if (currentPage == 1) {
            recyclerView?.finishRefreshing()
        } else {
            recyclerView?.notifyItemsInserted(historyList.size)
        }
        // The footer is shown only while more pages exist.
        recyclerView?.setNoMore(hasMore.not())
        if (hasMore) {
            (recyclerView?.footerView as? RelativeLayout)?.visibility = View.VISIBLE
        } else {
            (recyclerView?.footerView as? RelativeLayout)?.visibility = View.GONE
        }

        // Posted so exposure reporting sees the new rows after layout.
        recyclerView?.post { this.refreshReportList() }
    }

    /**
     * Ends a request without adding data: the guard is cleared, the refresh stops, and the error
     * state appears only when nothing is on screen. currentPage is unchanged, so a retry asks for
     * the same page.
     */
    override fun onHistoryMoved(pageIndex: Int, loadedSize: Int) {
        isLoading = false
        hidePageLoading()
        initRecyclerView()
        recyclerView?.finishRefreshing()
        recyclerView?.notifyItemsInserted(0)
        if (historyList.size == 0) {
            showError()
        }
    }

    override fun onBack() {
        super<PageStateView.PageStateListener2>.onBack()
    }

    /**
     * Triggers a history sync on any network change that leaves the device connected.
     */
    override fun netWorkChange(netType: Int) {
        if (NetworkStateManager.getInstance().isConnected) {
            RecordUtil2.syncComicHistory()
        }
    }

    /**
     * Sorts a page into the four buckets and appends each group at the end of its bucket in
     * historyList. A bucket's header is created the first time the bucket is filled. Each
     * non-empty bucket above takes count + 1 slots. Example: with today holding 2 comics (slots 0
     * to 2), a first yesterday comic gets its header at 3 and the comic at 4. A second one later
     * goes to 3 + 1 + 1 = 5.
     */
    private fun addHistoryItems(historyList: ArrayList<History>) {
        val tempTodayList = ArrayList<History>()
        val tempYesterdayList = ArrayList<History>()
        val tempLastWeekList = ArrayList<History>()
        val tempEarlierList = ArrayList<History>()

        for (item in historyList) {//首先分日期区域
            // readTime is multiplied by 1000 before the DateUtil calls. The checks run in order
            // and the first match wins: same day, then daysBetween == 1, then <= 7, otherwise
            // earlier.
            if (DateUtil.isSameDay(item.readTime * 1000)) {
                tempTodayList.add(item)
            } else if (DateUtil.daysBetween(item.readTime * 1000, System.currentTimeMillis()) == 1) {
                tempYesterdayList.add(item)
            } else if (DateUtil.daysBetween(item.readTime * 1000, System.currentTimeMillis()) <= 7) {
                tempLastWeekList.add(item)
            } else {
                tempEarlierList.add(item)
            }
        }

        if (tempTodayList.size != 0) {
            if (todayCount == 0) {
                this.historyList.add(0, ComicHistoryDayItem(todayLabel))
                this.historyList.addAll(1, tempTodayList)
            } else {
                // + 1 skips the today header at index 0 so new items follow the existing today
                // comics.
                this.historyList.addAll(todayCount + 1, tempTodayList)
            }
            todayCount += tempTodayList.size
        }

        if (tempYesterdayList.size != 0) {
            // Yesterday starts after today's header and comics, or at 0 when today is empty.
            val yesterdayPosition = if (todayCount == 0) 0 else todayCount + 1
            if (yesterdayCount == 0) {
                this.historyList.add(yesterdayPosition, ComicHistoryDayItem(yesterdayLabel))
                this.historyList.addAll(yesterdayPosition + 1, tempYesterdayList)
            } else {
                this.historyList.addAll(yesterdayPosition + yesterdayCount + 1, tempYesterdayList)
            }
            yesterdayCount += tempYesterdayList.size
        }

        if (tempLastWeekList.size != 0) {
            val lastWeekPosition = (if (todayCount == 0) 0 else todayCount + 1) +
                    (if (yesterdayCount == 0) 0 else yesterdayCount + 1)
            if (lastWeekCount == 0) {
                this.historyList.add(lastWeekPosition, ComicHistoryDayItem(lastWeekLabel))
                this.historyList.addAll(lastWeekPosition + 1, tempLastWeekList)
            } else {
                this.historyList.addAll(lastWeekPosition + lastWeekCount + 1, tempLastWeekList)
            }
            lastWeekCount += tempLastWeekList.size
        }

        if (tempEarlierList.size != 0) {
            val earlierPosition = (if (todayCount == 0) 0 else todayCount + 1) +
                    (if (yesterdayCount == 0) 0 else yesterdayCount + 1) +
                    (if (lastWeekCount == 0) 0 else lastWeekCount + 1)
            if (earlierCount == 0) {
                this.historyList.add(earlierPosition, ComicHistoryDayItem(earlierLabel))
                this.historyList.addAll(earlierPosition + 1, tempEarlierList)
            } else {
                this.historyList.addAll(earlierPosition + earlierCount + 1, tempEarlierList)
            }
            earlierCount += tempEarlierList.size
        }

        // The indices are rebuilt after the counts change, because getHistoryIndex depends on
        // both.
        updateDayIndices()
        comicAdapter?.notifyDataSetChanged()
    }

    /**
     * Run after removals or reordering. Iterating backwards lets removeAt drop headers with no
     * comic after them (a following header, or the end of the list) without shifting the entries
     * still to be visited. For [today, yesterday, C], the today header is removed. Counts are then
     * rebuilt by attributing each comic to the most recent header above it; comics above any
     * header count nowhere.
     */
    private fun recountBuckets() {
        for (i in historyList.indices.reversed()) {
            val next = historyList.getOrNull(i + 1)
            if (historyList[i] is ComicHistoryDayItem && (next == null || next is ComicHistoryDayItem)) {
                historyList.removeAt(i)
            }
        }
        todayCount = 0
        yesterdayCount = 0
        lastWeekCount = 0
        earlierCount = 0
        var label: String? = null
        for (item in historyList) {
            if (item is ComicHistoryDayItem) {
                label = item.daysType
            } else {
                when (label) {
                    todayLabel -> todayCount++
                    yesterdayLabel -> yesterdayCount++
                    lastWeekLabel -> lastWeekCount++
                    earlierLabel -> earlierCount++
                }
            }
        }
        updateDayIndices()
    }

    /**
     * Counts only comics. updateSelectionUi, the delete path and the ADD/DEL event handler use it.
     */
    private fun countComics(): Int {
        var comicCount = 0
        for (item in historyList) {
            if (item !is ComicHistoryDayItem) {
                comicCount++
            }
        }
        return comicCount
    }

    /**
     * For each header found, stores its index plus its bucket's count, which is the index of the
     * bucket's last comic. Buckets without a header stay -1.
     */
    private fun updateDayIndices() {
        todayIndex = -1
        yesterdayIndex = -1
        lastWeekIndex = -1
        earlierIndex = -1
        for (history in historyList) {
            if (history is ComicHistoryDayItem) {
                when {
                    history.daysType == todayLabel -> {
                        todayIndex = historyList.indexOf(history)
                        todayIndex += todayCount
                    }
                    history.daysType == yesterdayLabel -> {
                        yesterdayIndex = historyList.indexOf(history)
                        yesterdayIndex += yesterdayCount
                    }
                    history.daysType == lastWeekLabel -> {
                        lastWeekIndex = historyList.indexOf(history)
                        lastWeekIndex += lastWeekCount
                    }
                    history.daysType == earlierLabel -> {
                        earlierIndex = historyList.indexOf(history)
                        earlierIndex += earlierCount
                    }
                }
            }
        }
    }

    /**
     * Reloads the changed comic from the database and puts it first in the today bucket, creating
     * the today header when the list does not start with one. A matching old entry is removed
     * first. recountBuckets then drops any header left empty and recounts. If the database has no
     * record, the list is left alone and a full reload is deferred.
     */
    private fun updateHistoryItem(event: RecordComicAsyncData) {
        if (historyList.size == 0) {
            return
        }

        val comicId = event.value
        val comic = ComicHistoryFacade.getHistory(ParseHelper.parseId(comicId)) ?: run {
            needReload = true
            return
        }
        for (history in historyList) {
            // Entries without a comicId compare as an empty string.
            val id = history?.comicId ?: ""
            if (comicId == id) {
                val firstItem = historyList[0]
                // Index 1 is the first slot after an existing today header. Otherwise the comic
                // and then a new header go in at 0, which leaves the header before the comic.
                if (firstItem is ComicHistoryDayItem && firstItem.daysType == todayLabel) {
                    historyList.remove(history)
                    historyList.add(1, comic)
                } else {
                    historyList.remove(history)
                    historyList.add(0, comic)
                    historyList.add(0, ComicHistoryDayItem(todayLabel))
                }

                needRefreshList = true
                recountBuckets()
                comicAdapter?.notifyDataSetChanged()
                // Returns right after editing the list, so the for loop never continues over the
                // changed list.
                return
            }
        }
        // No entry matched, so the comic is inserted as new at the top of the today bucket.
        val firstItem = historyList[0]
        if (firstItem is ComicHistoryDayItem && firstItem.daysType == todayLabel) {
            historyList.add(1, comic)
        } else {
            historyList.add(0, comic)
            historyList.add(0, ComicHistoryDayItem(todayLabel))
        }
        needRefreshList = true
        comicAdapter?.notifyDataSetChanged()
        recountBuckets()
    }

    /**
     * Uses the same bucket rules as addHistoryItems. The floating label uses it when the top
     * visible row is a comic rather than a header.
     */
    private fun getDaysType2(history: History): String {
        return if (DateUtil.isSameDay(history.readTime * 1000)) {
            todayLabel
        } else {
            if (DateUtil.daysBetween(
                    history.readTime * 1000,
                    System.currentTimeMillis()
                ) == 1
            ) {
                yesterdayLabel
            } else {
                if (DateUtil.daysBetween(
                        history.readTime * 1000,
                        System.currentTimeMillis()
                    ) <= 7
                ) {
                    lastWeekLabel
                } else {
                    earlierLabel
                }
            }
        }
    }

    /**
     * Loads on first display if no request has gone out yet, for example when earlier calls were
     * skipped because another tab was active.
     */
    override fun onShow() {
        super.onShow()
        if (!hasRequested) {
            requestHistory()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflated with the host activity as context and no parent.
        rootView = LayoutInflater.from(activity).inflate(R.layout.layout_comic_history, null)
        initView()
        // Requests directly only when syncComicHistory returns false; when it returns true, no
        // request is made here.
        if (!RecordUtil2.syncComicHistory()) {
            requestHistory()
        }
        return rootView
    }

    /**
     * A pending reload takes priority over a pending refresh. needRefreshList stays set when the
     * reload branch runs.
     */
    private fun onPageVisible() {
        if (historyList.size != 0) {
            RecordUtil2.syncComicHistory()
        }

        if (needReload) {
            needReload = false
            resetAndLoad()
        } else if (needRefreshList) {
            needRefreshList = false
            comicAdapter?.notifyDataSetChanged()
            layoutManager?.scrollToPosition(0)
        }
    }

    override fun onLoadingBack() {
        super<PageStateView.PageStateListener2>.onLoadingBack()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun login(event: LoginEvent) {
        // Handles only states 0 and 1. When syncComicHistory returns false, the reload runs now if
        // the comic tab is showing, or is deferred through needReload to onPageVisible.
        if (event.state == 1 || event.state == 0) {
            hidePageLoading()
            if (RecordUtil2.syncComicHistory().not()) {
                if (activity != null && activity!!.isComicPage().not()) {
                    currentPage = 0
                    needReload = true
                } else {
                    resetAndLoad()
                }
            }

        }
    }

    /**
     * onLoginStateChanged takes the edit flag, so hiding the tab leaves delete mode.
     */
    override fun onHide() {
        super.onHide()
        onLoginStateChanged(false)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            onPageVisible()
        }
    }

    override val reportPageId: String get() {
        return "HistoryComicPage"
    }

    /**
     * Returns true only once the adapter exists and historyList holds at least one entry, header
     * or comic.
     */
    override fun isPageEmpty(): Boolean {
        return comicAdapter != null && historyList.size != 0
    }

    /**
     * Toggles delete mode. Entering it shows the select/delete bar and disables refresh, load-more
     * and the footer. Leaving it clears the selection, re-enables paging and sets footer
     * visibility from isNoMore. isEditing is assigned first because setDeleteMode and the slide
     * read it. Without an adapter, only the bar and the selection UI change.
     */
    override fun onLoginStateChanged(isEditing: Boolean) {
        this.isEditing = isEditing
        if (isEditing) {
            selectAllDeleteLayout?.visibility = View.VISIBLE
            isAllSelected = false
            if (comicAdapter != null) {
                recyclerView?.setRefreshEnable(false)
                recyclerView?.setLoadMoreEnable(false)
                (recyclerView?.footerView as? RelativeLayout)?.visibility = View.GONE
                comicAdapter?.setDeleteMode(true)
            }
        } else {
            selectAllDeleteLayout?.visibility = View.GONE
            if (comicAdapter != null) {
                comicAdapter!!.clearSelection()
                recyclerView?.setRefreshEnable(true)
                recyclerView?.setLoadMoreEnable(true)
                if (recyclerView?.isNoMore == true) {
                    (recyclerView?.footerView as? RelativeLayout)?.visibility = View.GONE
                } else {
                    (recyclerView?.footerView as? RelativeLayout)?.visibility = View.VISIBLE
                }
                comicAdapter?.setDeleteMode(false)
            }
        }

        updateSelectionUi()
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // The host must be a HistoryActivity, or this cast throws. A new presenter is made on each
        // attach.
        this.activity = activity as HistoryActivity
        presenter = HistoryPresenter2(this)
    }

    override fun onDetach() {
        super.onDetach()
        activity = null
        presenter?.unSubscribe()
    }
    /**
     * Select-all flips the selection of every comic. Delete passes a snapshot of the IDs to
     * RecordUtil2, removes the rows locally, resets the host's edit mode and leaves delete mode.
     * With nothing selected, only a toast is shown. A click report is sent for either button
     * whether or not anything was deleted.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.select_all_button -> {
                comicAdapter?.toggleSelectAll()
                BeaconReportUtil.reportPageClick(
                        ReportBuilder()
                                .withPageInfo(this@ComicHistoryFragment)
                                .withEventType(selectAllKey)
                                .withCategoryName(selectAllKey))
            }
            R.id.delete_button -> {
                val isEmpty = comicAdapter?.copySelectedIds()?.size == 0
                if (isEmpty) {
                    ToastHelper.showInfoToast(FrameworkApplication.getInstance().getString(R.string.bookshelf_delete_no_selected))
                } else {
                    RecordUtil2.deleteComicHistory(comicAdapter?.copySelectedIds())
                    comicAdapter?.deleteSelected()

                    val count = countComics()
                    if (count == 0) {
                        // Clears any page state once the last comic is deleted.
                        hidePageState()
                    }
                    activity?.resetEditMode()
                    onLoginStateChanged(false)
                }
                BeaconReportUtil.reportPageClick(
                        ReportBuilder()
                                .withPageInfo(this@ComicHistoryFragment)
                                .withEventType(deleteKey)
                                .withCategoryName(deleteKey))
            }
            else -> { }
        }
    }

    /**
     * Undoes the registrations made in initView and releases the VIP helper.
     */
    override fun onDestroy() {
        super.onDestroy()
        NetworkStateManager.getInstance().removeListener(this)
        EventBus.getDefault().unregister(this)
        vipHelper.release()
    }

    /**
     * Counts as all selected when the number of selected IDs equals the number of comics. With no
     * comics and no selection, 0 == 0, so the label shows the all-selected state. The delete
     * button greys out while no ID is selected.
     */
    fun updateSelectionUi() {
        val selectCount = selectedIds.size
        val totalCount = countComics()
        isAllSelected = selectCount == totalCount
        if (isAllSelected) {
            selectText?.text = "取消全选"
            selectImg?.setImageResource(R.drawable.icon_deselect_all)
        } else {
            selectText?.text = "全选"
            selectImg?.setImageResource(R.drawable.icon_select_all)
        }

        if (comicAdapter?.copySelectedIds()?.size == 0) {
            deleteText?.setTextColor(resources.getColor(R.color.text_color_c))
            deleteImg?.setImageResource(R.drawable.icon_delete_all_gray)
        } else {
            deleteText?.setTextColor(resources.getColor(R.color.product_color_default))
            deleteImg?.setImageResource(R.drawable.icon_delete_all)
        }
    }

    /**
     * Binds historyList directly, so every change to the list must be followed by a notify call.
     * getItemCount always adds two slots for the header and footer around the list. All
     * ComicHolders created register in holders so SlideHandler can move them, including ones
     * currently off screen.
     */
    inner class ComicAdapter : HeaderAndFooterAdapter() {

        private val daysViewType = 1
        private val comicViewType = 2
        private var holders: ArrayList<ComicHolder> = ArrayList()
        /**
         * The handler receives the same holders list object, so holders created later are animated
         * too.
         */
        private var slideHandler: SlideHandler = SlideHandler(holders)

        /**
         * Shifts by one to skip the header slot when a header view is set.
         */
        fun getItem(position: Int): History {
            return if (headerView == null) {
                historyList[position]
            } else {
                historyList[position - 1]
            }
        }

        override fun getItemViewType(position: Int): Int {
            return when {
                // Header and footer slots use types 100 and 101 and are checked first, so those
                // positions never index historyList.
                isHeaderPosition(position) -> 100
                isFooterPosition(position) -> 101
                getItem(position) is ComicHistoryDayItem -> daysViewType
                else -> comicViewType
            }
        }


        override fun getItemCount(): Int {
            return historyList.size + 2
        }


        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val holder: RecyclerView.ViewHolder
            when (viewType) {
                100 -> {
                    holder = createSimpleHolder(headerView)
                }
                101 -> {
                    holder = createSimpleHolder(footerView)
                }
                daysViewType -> {
                    // Inflated with no parent.
                    val view = LayoutInflater.from(activity).inflate(R.layout.layout_history_days, null)
                    holder = DaysHolder(view)
                }
                else -> {
                    val view = LayoutInflater.from(activity).inflate(R.layout.layout_history_item, null)
                    holder = ComicHolder(view)
                }
            }
            return holder
        }


        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val type = getItemViewType(position)
            // Header and footer slots need no binding.
            when (type) {
                daysViewType -> bindDays(holder as DaysHolder, getItem(position) as ComicHistoryDayItem)
                comicViewType -> bindComic(holder as ComicHolder, getItem(position))
            }
        }


        private fun bindDays(holder: DaysHolder, item: ComicHistoryDayItem) {
            holder.daysText.text = item.daysType
            // The divider line is hidden only for the header whose text contains the today label.
            val isToday = item.daysType?.contains(todayLabel) == true
            if (isToday) {
                holder.line.visibility = View.GONE
            } else {
                holder.line.visibility = View.VISIBLE
            }
        }

        /**
         * Fills in the progress texts, styles an entry with validState 1, and attaches new click
         * listeners that capture this history entry. Page progress is read_image_index + 1 out of
         * pictureCount, capped at pictureCount: index 3 of 10 shows 4 of 10, and index 9 or more
         * shows 10 of 10. It is empty when pictureCount is 0. The third text depends on isFinish,
         * and both forms carry latedSeqno.
         */
        private fun bindComic(holder: ComicHolder, history: History) {

            ImageLoader2.getInstance().load(activity, history.coverUrl, holder.listItem.cover)
            val Message2 = if (history.pictureCount > 0) {
                if (history.read_image_index + 1 >= history.pictureCount) {
                    history.pictureCount.toString() + "页/" + history.pictureCount.toString() + "页"
                } else {
                    (history.read_image_index + 1).toString() + "页/" + history.pictureCount + "页"
                }
            } else {
                ""
            }
            val Message3 = if (history.isFinish) {
                "已完结 共" + history.latedSeqno + "话"
            } else {
                "更新至" + history.latedSeqno + "话"
            }

            var Message1 = "上次看到:第" + history.lastReadSeqno + "话" + history.chapterTitle
            holder.listItem.setMsg(history.title, Message1, Message2, Message3, null)
            holder.listItem.title?.maxLines = 2
            holder.listItem.setButton(R.drawable.continue_read, "续看")
            holder.listItem.buttonIcon?.setIconType(0)
            // Rows in mid-slide keep their current translation so a rebind does not snap them.
            // Other rows are set to the resting offset for the current mode.
            if (!holder.isAnimating) {
                if (isEditing) {
                    holder.listItem.translationX = normalOffsetEdit
                } else {
                    holder.listItem.translationX = normalOffset
                }
            }
            if (history.isSelect) {
                holder.selectIcon.setImageResource(R.drawable.item_select)
            } else {
                holder.selectIcon.setImageResource(R.drawable.item_unselect)
            }
            // validState 1 gets a pressed cover, the overlay image and a tag. Any other value
            // restores the normal cover.
            if (history.validState == 1) {
                holder.listItem.cover?.setPicPress()
                holder.obtainedImg.visibility = View.VISIBLE
                holder.tagIcon.visibility = View.VISIBLE
                holder.tagIcon.setText("下架")
                holder.tagIcon.setBackGroundWhite()
            } else {
                holder.listItem.cover?.setPicNormal()
                holder.obtainedImg.visibility = View.GONE
                holder.tagIcon.visibility = View.GONE
            }
            holder.contentView.setOnClickListener(ComicClickListener(history))
            holder.listItem.button?.setOnClickListener(ContinueReadClickListener(history))
        }

        private val normalOffsetEdit: Float
            get() = deleteBarOffset

        /**
         * Selecting rebuilds selectedIds from every comic, and deselecting clears every flag and
         * ID. The !! assumes historyList holds no nulls.
         */
        fun toggleSelectAll() {
            isAllSelected = !isAllSelected

            if (isAllSelected) {
                selectedIds.clear()
                for (comicItem in historyList) {
                    if (comicItem !is ComicHistoryDayItem) {
                        comicItem!!.isSelect = true
                        selectedIds.add(comicItem.comicId)
                    }
                }
            } else {
                for (comicItem in historyList) {
                    if (comicItem !is ComicHistoryDayItem) {
                        comicItem!!.isSelect = false
                    }
                }
                selectedIds.clear()
            }

            updateSelectionUi()
            notifyDataSetChanged()
        }

        /**
         * Resets the flag on every entry, headers included, and empties the ID list.
         */
        fun clearSelection() {
            for (item in historyList) {
                item.isSelect = false
            }
            selectedIds.clear()
        }

        /**
         * Collects first and removes afterwards, then recountBuckets drops any header left without
         * comics.
         */
        fun deleteSelected() {
            val toDelete = ArrayList<History>()
            for (item in historyList) {
                if (item !is ComicHistoryDayItem && selectedIds.contains(item.comicId)) {
                    toDelete.add(item)
                }
            }
            historyList.removeAll(toDelete)
            recountBuckets()
            notifyDataSetChanged()
        }

        /**
         * Returns a copy, so callers can keep it while selectedIds changes.
         */
        fun copySelectedIds(): ArrayList<String> {
            return ArrayList(selectedIds)
        }

        /**
         * Cancels any slide in progress. The slide direction comes from isEditing, which
         * onLoginStateChanged assigns before calling here. On the comic tab, every holder is
         * marked animating and SlideHandler starts. Otherwise the rows jump straight to their end
         * offset.
         */
        fun setDeleteMode(isDeleteMode: Boolean) {
            slideHandler.removeMessages(0)
            val isTop = activity != null && activity!!.isComicPage()

            if (isTop) {
                holders.forEach { holder ->
                    holder.isAnimating = true
                }
                slideHandler.sendEmptyMessage(0)
            } else {
                resetHolderStates()
            }
        }

        /**
         * Sets only listItem's translation and clears the animating flag.
         */
        fun resetHolderStates() {
            for (holder in holders) {
                holder.isAnimating = false
                if (isEditing) {
                    holder.listItem.translationX = deleteBarOffset
                } else {
                    holder.listItem.translationX = normalOffset
                }
            }
        }

        inner class DaysHolder(item: View) : RecyclerView.ViewHolder(item) {
            val daysText: TextView = item.findViewById(R.id.days)
            val line: ThemeLine = item.findViewById<View>(R.id.line) as ThemeLine
        }

        inner class ComicHolder(val contentView: View) : RecyclerView.ViewHolder(contentView) {


            val listItem: VerticalList = contentView.findViewById<View>(R.id.item) as VerticalList
            val selectIcon: ImageView = contentView.findViewById<View>(R.id.delete_select_icon) as ImageView
            val tagIcon: ThemeTagIcon = contentView.findViewById<View>(R.id.tag) as ThemeTagIcon
            val obtainedImg: ImageView = contentView.findViewById<View>(R.id.obtained) as ImageView
            var isAnimating = false

            /**
             * Each new holder adds itself to the shared holders list, and the contains check
             * prevents duplicates. getActivity()!! requires the fragment to be attached.
             */
            init {
                listItem.buttonIcon?.setIconType(9)
                listItem.buttonText?.setTextColor(getActivity()!!.resources.getColor(R.color.text_color_9))

                if (!holders.contains(this)) {
                    holders.add(this)
                }

                tagIcon.setRadiusType("radius_right")
                tagIcon.tagText.setTextColor(resources.getColor(R.color.text_color_3))
                // The overlay matches the cover width, is 0.58 of that width tall, and is pushed
                // down so its bottom meets the cover's bottom. For a 100×140 cover: height 58 and
                // top margin 82.
                val layoutParams = obtainedImg.layoutParams as FrameLayout.LayoutParams
                layoutParams.width = listItem.coverWidth
                layoutParams.height = (layoutParams.width * 0.58).toInt()
                layoutParams.topMargin = listItem.coverHeight - layoutParams.height
                obtainedImg.layoutParams = layoutParams
            }
        }

        /**
         * Slides the items in 10px steps every 5ms towards the edit or normal offset.
         */
        inner class SlideHandler(viewList: ArrayList<ComicHolder>) : Handler() {
            private var holderList = ArrayList<ComicHolder>()

            init {
                this.holderList = viewList
            }

            /**
             * Each tick moves every holder 10px toward the target and clamps any overshoot. It
             * stops as soon as any holder starts a tick at its target, then clears the animating
             * flags and rebinds, which puts every row at its resting offset. Example: at a density
             * where 44dp is 132px, a row goes 0, 10, …, 130, 140 and is clamped to 132. The next
             * tick sees it has arrived and ends the slide.
             */
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                var isTransitionEnd = false
                for (holder in holderList) {
                    if (isEditing) {
                        if (holder.listItem.translationX < deleteBarOffset) {
                            holder.listItem.translationX = holder.listItem.translationX + 10
                            holder.tagIcon.translationX = holder.tagIcon.translationX + 10
                            holder.obtainedImg.translationX = holder.obtainedImg.translationX + 10
                        } else {
                            isTransitionEnd = true
                        }
                        if (holder.listItem.translationX > deleteBarOffset) {
                            holder.listItem.translationX = deleteBarOffset
                            holder.tagIcon.translationX = deleteBarOffset
                            holder.obtainedImg.translationX = deleteBarOffset
                        }
                    } else {
                        if (holder.listItem.translationX > normalOffset) {
                            holder.listItem.translationX = holder.listItem.translationX - 10
                            holder.tagIcon.translationX = holder.tagIcon.translationX - 10
                            holder.obtainedImg.translationX = holder.obtainedImg.translationX - 10
                        } else {
                            isTransitionEnd = true
                        }
                        if (holder.listItem.translationX < normalOffset) {
                            holder.listItem.translationX = normalOffset
                            holder.tagIcon.translationX = normalOffset
                            holder.obtainedImg.translationX = normalOffset
                        }
                    }
                }

                // Reschedules itself every 5ms until the end condition is met.
                if (!isTransitionEnd)
                    this.sendEmptyMessageDelayed(0, 5)
                else {
                    for (holder in holderList) {
                        holder.isAnimating = false
                    }
                    this@ComicAdapter.notifyDataSetChanged()
                }
            }
        }

        //跳转漫画详情
        inner class ComicClickListener(private var info: History) : View.OnClickListener {
            /**
             * In delete mode, a click toggles the item's selection. Otherwise an entry with
             * validState 1 shows a dialog, a normal comic opens its detail page, and an H5 comic
             * opens its detail URL. Each opening is reported with the item's comic ordinal.
             */
            override fun onClick(v: View?) {
                if (isEditing) {
                    info.isSelect = !info.isSelect
                    if (info.isSelect) {
                        selectedIds.add(info.comicId)
                    } else {
                        selectedIds.remove(info.comicId)
                        if (selectedIds.size == 0 && isAllSelected) isAllSelected = false
                    }

                    updateSelectionUi()
                    this@ComicAdapter.notifyDataSetChanged()
                } else {
                    if (info.validState == 1) {
                        DialogHelper.showGlobalNovelRetryDialog(getActivity())
                    } else {
                        // indexOf returns a historyList index, which is what getHistoryIndex
                        // expects.
                        val historyIndex = getHistoryIndex(historyList.indexOf(info))
                        if (info.isNormalComic) {
                            JumpHelper.openComicDetailWithChapter(getActivity(), info.comicId, "", getFromId(""))
                            BeaconReportUtil.reportClick(
                                    ReportBuilder()
                                            .withPageInfo(this@ComicHistoryFragment)
                                            .withActionByName("comic/detail", info.comicId)
                                            .withCount(historyIndex)
                            )
                        } else if (info.isH5Comic) {
                            JumpHelper.openWebPage(getActivity(), info.comicDetailUrl, info.title)
                            BeaconReportUtil.reportClick(
                                    ReportBuilder()
                                            .withPageInfo(this@ComicHistoryFragment)
                                            .withActionByName("webview/ac", info.comicDetailUrl)
                                            .withCount(historyIndex)
                            )
                        }
                    }
                }
            }

        }

        //继续阅读
        inner class ContinueReadClickListener(private var info: History) : View.OnClickListener {
            /**
             * Does not check isEditing. A normal comic opens the reader at lastReadChapter, and an
             * H5 comic opens its chapter URL, each with a click report.
             */
            override fun onClick(v: View?) {
                    if (info.validState == 1) {
                        DialogHelper.showGlobalNovelRetryDialog(getActivity())
                    } else {
                        val historyIndex = getHistoryIndex(historyList.indexOf(info))
                        if (info.isNormalComic) {
                            ComicReaderHelper.startComicReader(getActivity(), info.comicId, ("" + info.lastReadChapter), null, "", getFromId(""))
                            BeaconReportUtil.reportClick(
                                    ReportBuilder()
                                            .withPageInfo(this@ComicHistoryFragment)
                                            .withActionByName("comic/view", info.comicId)
                                            .withCount(historyIndex)
                            )
                        } else if (info.isH5Comic) {
                            JumpHelper.openWebPage(getActivity(), info.chapterUrl, info.chapterTitle)
                            BeaconReportUtil.reportClick(
                                    ReportBuilder()
                                            .withPageInfo(this@ComicHistoryFragment)
                                            .withActionByName("webview/ac", info.chapterUrl)
                                            .withCount(historyIndex)
                            )
                        }
                    }

            }
        }
    }

    inner class OnScrollListener : RecyclerView.OnScrollListener() {
        /**
         * Keeps the floating day label in step with the top visible row. It is hidden for the
         * header slot (position 0), the footer and positions past the list. Otherwise it shows the
         * header's text, or the bucket label computed from the comic's read time.
         */
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            val adapterNull = comicAdapter == null || comicAdapter!!.itemCount == 0
            val first = layoutManager?.findFirstVisibleItemPosition()
            if (adapterNull || first == null || first < 1 || first > historyList.size) {
                virtualLayout?.visibility = View.GONE
                return
            }
            virtualLayout?.visibility = View.VISIBLE
            // The position is read again, and the method returns if the layout manager is missing.
            val first2 = layoutManager?.findFirstVisibleItemPosition()
                ?: return
            if (first2 - 1 >= historyList.size) {
                return
            }
            // - 1 converts the adapter position into a historyList index.
            val history = historyList[first2 -1]
            if (history is ComicHistoryDayItem) {
                daysView?.text = history.daysType
            } else {
                daysView?.text = getDaysType2(history)
            }
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
        }
    }

}
