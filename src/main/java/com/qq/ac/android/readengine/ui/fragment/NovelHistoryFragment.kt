/*
 * Shows the user's novel reading history as a list grouped under 今天, 昨天, 过去一周 and 更早 headers, with
 * paging, pull-to-refresh, an edit mode for selecting and deleting records, and exposure and click
 * reporting. Pages come from NovelHistoryPresenter through loadData; onHistoryLoaded filters each
 * page, sorts it into day buckets by read time and splices it into one flat itemList that mixes
 * NovelHistoryDayItem headers with record rows, which HistoryAdapter renders after a leading
 * header view. The per-group counters and the derived group-end indexes must stay in step with
 * itemList: appendHistory, recountGroups and updateDayIndexes maintain them, while adjustPosition
 * and the floating date label read them. EventBus events, login changes and network changes sync
 * local records through RecordUtil and then move a record to the top, reload the first page, or
 * set the needRefresh and needScrollTop flags that onShowRefresh acts on when the fragment becomes
 * visible again.
 */
package com.qq.ac.android.readengine.ui.fragment

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.adapter.HeaderAndFooterAdapter
import com.qq.ac.android.library.manager.NetworkStateManager
import com.qq.ac.android.readengine.bean.NovelHistory
import com.qq.ac.android.readengine.bean.NovelHistoryDayItem
import com.qq.ac.android.readengine.ui.activity.NovelDetailActivity
import com.qq.ac.android.readengine.ui.activity.NovelReadActivity
import com.qq.ac.android.readengine.utils.RecordUtil
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.utils.DateUtil
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.PageStateView
import com.qq.ac.android.view.RefreshRecyclerview
import com.qq.ac.android.view.ReportRecyclerView
import com.qq.ac.android.view.SwipRefreshRecyclerView
import com.qq.ac.android.view.fragment.base.ComicBaseFragment
import com.qq.ac.android.view.themeview.ThemeImageView
import com.qq.ac.android.view.themeview.ThemeLine
import com.qq.ac.android.view.themeview.ThemeTagIcon
import com.qq.ac.android.view.uistandard.covergrid.VerticalList
import com.qq.ac.export.ILoginService
import app.novel.view.NovelHistoryView
import app.control.Controller
import app.listener.DependenceHolder
import event.RecordsSavedEvent
import event.RecordsDeletedEvent
import app.event2.NovelIdEvent
import app.image.ImageLoader2
import app.storage.JumpActions
import app.event3.LoginEvent
import novel.NovelHistoryFacade
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.novel.presenter.NovelHistoryPresenter
import reader.ReaderActions
import app.ralratix.beacon.ViewEventListener
import resource.R
import locator.ServiceLocator
import toast.ToastHelper

class NovelHistoryFragment : ComicBaseFragment(), NovelHistoryView, View.OnClickListener, PageStateView.PageStateListener2, NetworkStateManager.NetworkChangeListener {
    companion object {

        /**
         * Builds the fragment with its Controller already set. loadData and the report listener do
         * nothing until that Controller exists and reports isActive.
         */
        fun newInstance(callback: Controller): NovelHistoryFragment {
            val fragment = NovelHistoryFragment()
            fragment.setCallbackInternal(callback)
            return fragment
        }
    }

    /**
     * View type for date-group header rows. It must differ from 100 and 101, which HistoryAdapter
     * uses for its header and footer views.
     */
    private val ITEM_TYPE_DAYS = 1

    /**
     * 小说的itemView类型
     */
    private val ITEM_TYPE_NOVEL = 2

    /**
     * 分页参数
     */
    private var page = 0

    /**
     * 今天记录的个数
     */
    private var todayCount = 0

    /**
     * 昨天记录的个数
     */
    private var yesterdayCount = 0

    /**
     * 过去一周记录的个数
     */
    private var lastWeekCount = 0

    /**
     * 更早记录的个数
     */
    private var earlierCount = 0

    /**
     * RecyclerView 滚动监听器
     */
    private var scrollListener: OnScrollListener? = null

    /**
     * 编辑模式标志
     */
    private var isEditMode = false

    /**
     * 是否已经全选
     */
    private var isAllSelected = false

    /**
     * 编辑模式（显示选择按钮）下，小说记录的左偏移量
     */
    private var maxTranslationX = 0f

    /**
     * 非编辑模式（隐藏选择按钮）下，小说记录的左偏移量
     */
    private var minTranslationX = 0f

    /**
     * 标记位，再次唤出时（ShowRefresh），判断是否需要刷新
     */
    private var needRefresh = false

    /**
     * 标记位，再次唤出时（ShowRefresh），判断是否需要滚动到最顶部
     */
    private var needScrollTop = false

    /**
     * 是否已经请求过数据，请求过后再显示时就不会自动加载
     */
    private var hasLoaded = false

    /**
     * Set just before the presenter is asked for a page and cleared in both onHistoryLoaded and
     * onHistoryRangeChanged. While it is set, loadData returns at once, and reloadFirstPage only
     * records needRefresh.
     */
    private var isRequesting = false

    /**
     * Assigned in onAttach, so it can only be read after the fragment is attached; onCreateView
     * inflates with it.
     */
    private lateinit var mContext: Activity

    /**
     * Read only through hasCallback, except after a delete, where start() is called on it.
     */
    private var callback: Controller? = null

    private var rootView: View? = null

    private var swipRecyclerView: SwipRefreshRecyclerView? = null
    private var recyclerView: RefreshRecyclerview? = null
    private var virtualLayout: View? = null
    private var daysText: TextView? = null

    private var pageStateView: PageStateView? = null

    private var selectAllDeleteLayout: View? = null
    private var selectAllButton: View? = null
    private var selectImg: ImageView? = null
    private var selectText: TextView? = null
    private var deleteImg: ThemeImageView? = null
    private var deleteText: TextView? = null
    private var deleteButton: View? = null

    /**
     *  adapter
     */
    private var adapter: HistoryAdapter? = null
    private var layoutManager: LinearLayoutManager? = null

    /**
     * Created in onAttach and unsubscribed in onDetach. Its results come back through
     * onHistoryLoaded and onHistoryRangeChanged.
     */
    private var presenter: NovelHistoryPresenter? = null

    /**
     * Used as both the event type and the category name in the click report for the select-all
     * button.
     */
    private val selectAllTag = "select_all"

    private val deleteTag = "delete"

    override val reportPageId: String get() {
        return "HistoryNovelPage"
    }

    /**
     * Clears the rows and the four group counters together. The counters decide where
     * appendHistory inserts, so clearing one without the others would misplace the next page.
     */
    private fun resetHistory() {
        itemList.clear()
        todayCount = 0
        yesterdayCount = 0
        lastWeekCount = 0
        earlierCount = 0
    }

    /**
     * Controller是否存在且活跃
     */
    private fun hasCallback(): Boolean {
        // An absent Controller and an inactive one are treated the same. Both stop loading, stop
        // exposure reports and make animateHolders snap rows into place instead of animating them.
        return if (callback != null) {
            callback!!.isActive
        } else {
            false
        }
    }

    /**
     * 空页面按钮点击：未登录时跳转登录
     */
    private fun onLoginButtonClick(v: View) {
        // The empty-page button either opens login through JumpActions or, for a logged-in user,
        // runs openFeedback.
        if (!loginService.isLogin()) {
            loginNavigator.openHome(activity!!)
        } else {
            openFeedback()
        }
    }

    private fun openFeedback() {
        // Copies a fixed text through the app dependence; no screen is opened.
        DependenceHolder.dependence.copyText(mContext, "6673448")
    }

    private val emptyButtonListener = View.OnClickListener { v -> onLoginButtonClick(v) }

    /**
     * Looked up again on every access, not cached; the three ServiceLocator getters below work the
     * same way and assert that the service is non-null.
     */
    private val readerHelperOf: ReaderActions
        get() = DependenceHolder.dependence

    private val reportManager: ViewEventListener
        get() = ServiceLocator.get(ViewEventListener::class.java)!!

    private val loginService: ILoginService
        get() = ServiceLocator.get(ILoginService::class.java)!!

    private val loginNavigator: JumpActions
        get() = ServiceLocator.get(JumpActions::class.java)!!

    override fun onLoadingBack() {
        super<PageStateView.PageStateListener2>.onLoadingBack()
    }

    /**
     * The load-more page index passed in is ignored. loadData always requests page + 1, based on
     * the last page that loaded.
     */
    private fun onLoadRetry(pos: Int) {
        loadData()
    }

    /**
     * 刷新当前页面
     */
    private fun onRefreshAction() {
        reloadFirstPage()
    }

    private fun reloadFirstPage() {
        // A refresh during an in-flight request only stops the spinner and sets needRefresh, so
        // onShowRefresh reloads later instead of starting a second request.
        if (isRequesting) {
            recyclerView?.finishRefreshing()
            needRefresh = true
            return
        }
        // page 0 tells onHistoryLoaded to clear itemList before appending, so the reply replaces
        // the list instead of extending it.
        page = 0
        loadData()
    }

    /**
     * 移除空的日期分组，并重新统计各分组的记录个数
     */
    private fun recountGroups() {
        // A header counts as empty when it is the last element or is followed directly by another
        // header. Example: [今天, A, 昨天, 过去一周, B] drops 昨天 and keeps the rest.
        val emptyHeaders = itemList.filterIndexed { i, h ->
            h is NovelHistoryDayItem && (i == itemList.size - 1 || itemList[i + 1] is NovelHistoryDayItem)
        }
        itemList.removeAll(emptyHeaders)
        // Counts are rebuilt from scratch: each record is credited to the daysType of the nearest
        // header above it, so [今天, A, 过去一周, B, C] gives today 1 and last week 2.
        todayCount = 0
        yesterdayCount = 0
        lastWeekCount = 0
        earlierCount = 0
        var type: String? = null
        for (history in itemList) {
            if (history is NovelHistoryDayItem) {
                type = history.daysType
            } else when (type) {
                todayText -> todayCount++
                yesterdayText -> yesterdayCount++
                lastWeekText -> lastWeekCount++
                earlierText -> earlierCount++
            }
        }
        // The group-end indexes depend on the fresh counts, so this call has to come after the
        // loop.
        updateDayIndexes()
    }

    /**
     * 设置编辑模式
     */
    fun setEditMode(mode: Boolean) {
        // Entering edit mode turns off pull-to-refresh and load-more and hides the footer. Leaving
        // restores them and shows the footer only if more pages remain. In both cases rows slide
        // between minTranslationX and maxTranslationX.
        isEditMode = mode
        if (isEditMode) {
            selectAllDeleteLayout?.visibility = View.VISIBLE
            isAllSelected = false
            if (adapter != null) {
                recyclerView?.setRefreshEnable(false)
                recyclerView?.setLoadMoreEnable(false)
                recyclerView?.footerView?.visibility = View.GONE
                adapter?.animateHolders(isEditMode)
            }
        } else {
            selectAllDeleteLayout?.visibility = View.GONE
            if (adapter != null) {
                // Leaving edit mode always drops every selection, so re-entering starts with
                // nothing selected.
                adapter?.clearSelection()
                recyclerView?.setRefreshEnable(true)
                recyclerView?.setLoadMoreEnable(true)
                if (recyclerView?.isNoMore == true) {
                    recyclerView?.footerView?.visibility = View.GONE
                } else {
                    recyclerView?.footerView?.visibility = View.VISIBLE
                }
                adapter?.animateHolders(isEditMode)
            }
        }
        // Runs even before the adapter exists, so the select-all label and the delete button
        // colours always match selectedIds.
        updateSelectState()
    }

    private fun setCallbackInternal(callback: Controller) {
        this.callback = callback
    }


    /**
     * 历史列表数据
     */
    private val itemList = ArrayList<NovelHistory>()

    /**
     * 删除、全选的选择集合
     */
    private val selectedIds = ArrayList<String>()

    /**
     * 分组排列的类型标志
     */
    private val todayText = "今天"

    private val yesterdayText = "昨天"

    private val lastWeekText = "过去一周"

    private val earlierText = "更早"

    /**
     * 分组章节的index
     */
    private var todayIndex = -1

    private var yesterdayIndex = -1

    private var lastWeekIndex = -1

    private var earlierIndex = -1

    /**
     * 将数据插入历史列表
     */
    private fun appendHistory(list: List<NovelHistory>) {
        // Buckets the incoming records by read time. Each bucket is then inserted at the end of
        // its existing group, or with a new header after the groups that come before it, so the
        // four groups stay in fixed order.
        var index: Int
        val todayList = ArrayList<NovelHistory>()
        val yesterdayList = ArrayList<NovelHistory>()
        val dayBeforeList = ArrayList<NovelHistory>()
        val oldList = ArrayList<NovelHistory>()
        for (history in list) {
            // readTime is scaled by 1000 before the date checks, so it is taken as seconds. Checks
            // run in order: same day, then exactly one day back, then up to seven days, and
            // anything else goes to 更早.
            if (DateUtil.isSameDay(history.readTime * 1000)) {
                todayList.add(history)
            } else if (DateUtil.daysBetween(
                    history.readTime * 1000,
                    System.currentTimeMillis()
                ) == 1
            ) {
                yesterdayList.add(history)
            } else if (DateUtil.daysBetween(
                    history.readTime * 1000,
                    System.currentTimeMillis()
                ) <= 7
            ) {
                dayBeforeList.add(history)
            } else {
                oldList.add(history)
            }
        }
        if (todayList.size != 0) {
            // With an existing 今天 header at 0, the end of the group is todayCount + 1. Example:
            // todayCount 2 puts the new rows at index 3, after rows 1 and 2.
            index = if (todayCount == 0) 0 else todayCount + 1
            if (todayCount == 0) {
                itemList.add(0, NovelHistoryDayItem(todayText))
                itemList.addAll(1, todayList)
            } else {
                itemList.addAll(index, todayList)
            }
            todayCount += todayList.size
        }
        if (yesterdayList.size != 0) {
            // The yesterday section starts after the today header and its rows. Example:
            // todayCount 2 gives index 3; a new 昨天 header goes to 3 and its rows to 4. If
            // yesterdayCount is already 1, new rows go to 3 + 1 + 1 = 5.
            index = if (todayCount == 0) 0 else todayCount + 1
            if (yesterdayCount == 0) {
                itemList.add(index, NovelHistoryDayItem(yesterdayText))
                itemList.addAll(index + 1, yesterdayList)
            } else {
                itemList.addAll(index + yesterdayCount + 1, yesterdayList)
            }
            yesterdayCount += yesterdayList.size
        }
        if (dayBeforeList.size != 0) {
            // Each earlier section adds its count plus one for its header, and only when that
            // section exists. Example: today 2 and yesterday 0 give index 3 for the 过去一周 header.
            index =
                (if (todayCount == 0) 0 else todayCount + 1) + if (yesterdayCount == 0) 0 else yesterdayCount + 1
            if (lastWeekCount == 0) {
                itemList.add(index, NovelHistoryDayItem(lastWeekText))
                itemList.addAll(index + 1, dayBeforeList)
            } else {
                itemList.addAll(index + lastWeekCount + 1, dayBeforeList)
            }
            lastWeekCount += dayBeforeList.size
        }
        if (oldList.size != 0) {
            // Same sum over the three earlier sections. Example: today 1, yesterday 2 and last
            // week 0 give (1+1) + (2+1) = 5 for the 更早 header.
            index =
                (if (todayCount == 0) 0 else todayCount + 1) +
                        (if (yesterdayCount == 0) 0 else yesterdayCount + 1) +
                        if (lastWeekCount == 0) 0 else lastWeekCount + 1
            if (earlierCount == 0) {
                itemList.add(index, NovelHistoryDayItem(earlierText))
                itemList.addAll(index + 1, oldList)
            } else {
                itemList.addAll(index + earlierCount + 1, oldList)
            }
            earlierCount += oldList.size
        }
        // The counters were updated above, so the group-end indexes are recomputed before the
        // adapter redraws.
        updateDayIndexes()
        adapter?.notifyDataSetChanged()
    }

    /**
     * 更新日期章节的index
     */
    private fun updateDayIndexes() {
        // All four reset to -1 first, so a group whose header has gone keeps no stale index.
        todayIndex = -1
        yesterdayIndex = -1
        lastWeekIndex = -1
        earlierIndex = -1
        for (history in itemList) {
            if (history is NovelHistoryDayItem) {
                if (history.daysType == todayText) {
                    // Header position plus group size gives the last row of the group. Example: 今天
                    // at 0 with 2 rows gives 2, and 昨天 at 3 with 1 row gives 4.
                    todayIndex = itemList.indexOf(history) + todayCount
                } else if (history.daysType == yesterdayText) {
                    yesterdayIndex = itemList.indexOf(history) + yesterdayCount
                } else if (history.daysType == lastWeekText) {
                    lastWeekIndex = itemList.indexOf(history) + lastWeekCount
                } else if (history.daysType == earlierText) {
                    earlierIndex = itemList.indexOf(history) + earlierCount
                }
            }
        }
    }


    /**
     * 获取本条记录分组的type
     */
    private fun getDaysTypeOf(history: NovelHistory): String {
        // Same bucketing rules as appendHistory, used for one record. The floating date label
        // calls it when the top visible row is a record, not a header.
        return if (DateUtil.isSameDay(history.readTime * 1000)) {
            todayText
        } else if (DateUtil.daysBetween(
                history.readTime * 1000,
                System.currentTimeMillis()
            ) == 1
        ) {
            yesterdayText
        } else if (DateUtil.daysBetween(
                history.readTime * 1000,
                System.currentTimeMillis()
            ) <= 7
        ) {
            lastWeekText
        } else {
            earlierText
        }
    }

    private fun checkReportOnResume() {
        recyclerView?.checkReport()
    }

    /**
     * The check is posted so it runs after the RecyclerView has laid out its current children.
     */
    override fun checkListReportOnResume() {
        recyclerView?.post { checkReportOnResume() }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflated without a parent, so layout params from the root of layout_novel_history are
        // not applied from the container.
        rootView = LayoutInflater.from(mContext).inflate(R.layout.layout_novel_history, null)
        initView()
        // When local records were pushed, no load starts here. The saved and deleted event
        // handlers below reload the first page when the list holds no records.
        val hasLogin = syncLocalRecords()
        if (!hasLogin) {
            loadData()
        }
        return rootView
    }

    /**
     * 尝试同步本地记录
     * @return true 表示有记录需要同步
     */
    private fun syncLocalRecords(): Boolean {
        // True whenever a local addition or deletion was sent, whatever the name suggests; nothing
        // is sent while logged out.
        var nologin = false
        if (loginService.isLogin()) {
            // 登陆后本地阅读记录的同步工作
            val addedList: ArrayList<NovelHistory>? = NovelHistoryFacade.addedHistories
            // Pending local additions from NovelHistoryFacade are saved in one call; null and
            // empty lists are skipped.
            if (addedList != null && addedList.size != 0) {
                RecordUtil.saveRecords(addedList)
                nologin = true
            }
            val deletedList: ArrayList<NovelHistory>? = NovelHistoryFacade.deletedHistories
            if (deletedList != null && deletedList.size != 0) {
                // Deletions are sent as novelIds gathered from the pending deleted records.
                val deleteIds = ArrayList<String>()
                for (history in deletedList) {
                    deleteIds.add(history.novelId)
                }
                RecordUtil.deleteRecords(deleteIds)
                nologin = true
            }
        }
        return nologin
    }

    private fun initView() {
        swipRecyclerView = rootView?.findViewById(R.id.recycler_frame)
        recyclerView = swipRecyclerView?.recyclerView
        virtualLayout = rootView?.findViewById(R.id.virtual_layout)
        daysText = rootView?.findViewById<View>(R.id.days) as TextView
        pageStateView = rootView?.findViewById<View>(R.id.page_state) as PageStateView
        pageStateView?.setPageStateClickListener(this)

        selectAllDeleteLayout = rootView?.findViewById(R.id.layout_selectall_delete)
        selectAllButton = rootView?.findViewById(R.id.select_all_button)
        selectImg = rootView?.findViewById<View>(R.id.select_img) as ImageView
        selectText = rootView?.findViewById<View>(R.id.select_text) as TextView
        deleteImg = rootView?.findViewById<View>(R.id.delete_img) as ThemeImageView
        deleteImg!!.setImageResource(R.drawable.icon_trash)
        deleteText = rootView?.findViewById(R.id.delete_text)
        deleteButton = rootView?.findViewById(R.id.delete_button)
        selectAllButton?.setOnClickListener(this)
        deleteButton?.setOnClickListener(this)
        // Rows in edit mode shift right by 44dp to make room for the select icon; outside edit
        // mode the shift is 0.
        maxTranslationX = ScreenUtils.dpToPxWithContext(activity, 44f).toFloat()
        minTranslationX = ScreenUtils.dpToPxWithContext(activity, 0f).toFloat()
        // The network listener is added inside the same guard, so a repeated initView cannot add
        // the fragment twice. onDestroy removes both registrations.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
            NetworkStateManager.getInstance().addListener(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        NetworkStateManager.getInstance().removeListener(this)
    }

    /**
     * 界面唤回时判断是否需要刷新，或者更新最新记录并置顶
     */
    private fun onShowRefresh() {
        // Local records are synced only once rows are already shown; the first sync happens in
        // onCreateView.
        if (itemList.size != 0) {
            syncLocalRecords()
        }
        // A pending refresh wins over a pending scroll. The reload rebuilds the list from page 1,
        // so scrolling first would be pointless.
        if (needRefresh) {
            needRefresh = false
            reloadFirstPage()
        } else if (needScrollTop) {
            needScrollTop = false
            // readNovelCallback already moved the record in itemList; this redraws it and brings
            // the top into view.
            adapter?.notifyDataSetChanged()
            layoutManager?.scrollToPosition(0)
        }
    }

    /**
     * Both states use the same button listener; only the tip texts differ by login state.
     * onLoginButtonClick decides at click time whether to open login.
     */
    private fun showEmptyView() {
        if (!loginService.isLogin()) {
            if (pageStateView != null) {
                pageStateView!!.showEmptyWithButton(
                    true,
                    2,
                    0,
                    getString(R.string.history_empty_logout_tips),
                    getString(R.string.empty_btn_logout_tips),
                    emptyButtonListener
                )
            }
        } else {
            if (pageStateView != null) {
                pageStateView!!.showEmptyWithButton(
                    true,
                    2,
                    0,
                    getString(R.string.history_empty_login_tips),
                    getString(R.string.book_empty_btn_login_tips),
                    emptyButtonListener
                )
            }
        }
    }

    override fun onRetry() {
        super<PageStateView.PageStateListener2>.onRetry()
        loadData()
    }

    /**
     * 再次读取记录
     */
    private fun loadData() {
        // Without an active Controller or while a request is in flight, nothing is requested and
        // hasLoaded stays as it was, so onShow will try again.
        if (!hasCallback() || isRequesting) {
            return
        }
        // Set before the request is sent, so a later onShow does not start another automatic load
        // even if this one fails.
        hasLoaded = true
        // When no rows exist yet, hideLoading calls showLoading(false) on the page state view.
        if (itemList.size == 0) {
            hideLoading()
        }
        isRequesting = true
        // page holds the last page that loaded, with 0 meaning none, so the request is always for
        // the next page.
        presenter?.loadHistory(page + 1)
    }

    override fun onDetach() {
        super.onDetach()
        presenter?.unsubscribe()
    }


    /**
     * The presenter is created here, so loadData before attachment sees a null presenter and sends
     * nothing.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = activity!!
        presenter = NovelHistoryPresenter(this)
    }

    /**
     * Select-all only toggles selection through the adapter; delete acts on the adapter's copy of
     * selectedIds.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.select_all_button -> {
                adapter?.selectAll()
                reportManager.onClick(
                    ReportBuilder()
                        .withPageInfo(this@NovelHistoryFragment)
                        .withEventType(selectAllTag)
                        .withCategoryName(selectAllTag)
                )
            }

            R.id.delete_button -> {
                // An empty selection only shows a toast. Edit mode is still left below and the
                // click is still reported.
                if (adapter?.getSelectedIds()?.size == 0) {
                    ToastHelper.showErrorToast(
                        FrameworkApplication.getInstance().getString(
                        R.string.bookshelf_delete_no_selected))
                } else {
                    ToastHelper.showErrorToast("删除成功")
                    // Records are deleted through RecordUtil first, then removed from the list by
                    // id; removeSelected also drops headers that became empty.
                    RecordUtil.deleteRecords(adapter?.getSelectedIds())
                    adapter?.removeSelected()
                    // When the last record is gone, hideLoading is called on the page state view.
                    if (getNovelCount() == 0) {
                        hideLoading()
                    }
                    if (callback != null) {
                        callback!!.start()
                    }
                }
                // Runs for both branches, which also clears any leftover selection and restores
                // refresh and load-more.
                setEditMode(false)
                reportManager.onClick(
                    ReportBuilder()
                        .withPageInfo(this@NovelHistoryFragment)
                        .withEventType(deleteTag)
                        .withCategoryName(deleteTag)
                )
            }
        }
    }

    /**
     * 再次显示时就在这里刷新
     */
    override fun onShow() {
        // Only the first showing loads automatically; after that, loading is driven by refresh,
        // load-more, events and onShowRefresh.
        super.onShow()
        if (!hasLoaded) {
            loadData()
        }
    }

    override fun onBack() {
        super<PageStateView.PageStateListener2>.onBack()
    }

    /**
     * 加载成功，按今天、昨天等分组展示
     */
    override fun onHistoryLoaded(
        list: ArrayList<NovelHistory>,
        loadedPage: Int,
        hasMoreData: Boolean
    ) {
        // Cleared first, so a refresh or load-more started from the code below is not blocked.
        isRequesting = false
        // list is filtered in place and returned, so list and validList are the same object and
        // list.size below counts only kept records.
        val validList = filterValidItems(list)
        hideState()
        initAdapter()
        // page 0 means a first-page load: rows and counters are cleared before the new page is
        // appended.
        if (page == 0) {
            resetHistory()
            if (validList.size == 0 && list.size == 0) {
                showEmptyView()
            }
        }
        // Records are grouped and inserted at their group ends, and notifyDataSetChanged runs
        // inside appendHistory.
        appendHistory(validList)
        // Stored so the next loadData asks for loadedPage + 1.
        page = loadedPage
        // Page 1 ends pull-to-refresh; later pages tell the list how many rows arrived.
        if (loadedPage == 1) {
            recyclerView?.finishRefreshing()
        } else {
            recyclerView?.notifyItemsInserted(list.size)
        }
        // The footer is visible only while more pages remain; setEditMode later reads isNoMore to
        // restore it the same way.
        recyclerView?.setNoMore(!hasMoreData)
        if (hasMoreData) {
            recyclerView?.footerView?.visibility = View.VISIBLE
        } else {
            recyclerView?.footerView?.visibility = View.GONE
        }
        // Posted so the exposure check sees the rows laid out after notifyDataSetChanged.
        recyclerView?.post { this@NovelHistoryFragment.checkReportVisible() }
    }

    private fun checkReportVisible() {
        recyclerView?.checkReport()
    }

    /**
     * 删除无效的记录
     */
    private fun filterValidItems(history: ArrayList<NovelHistory>): ArrayList<NovelHistory> {
        // Collects every record with validState 1, then removes them from the given list and
        // returns that list; no new list is built.
        val filtered = ArrayList<NovelHistory>()
        for (novelHistory in history) {
            val validState = novelHistory.validState
            if (validState == 1) {
                //已下架的记录
                filtered.add(novelHistory)
            }
        }
        history.removeAll(filtered)
        return history
    }

    /**
     * 加载失败
     */
    override fun onHistoryRangeChanged(errorCode: Int, errorType: Int) {
        // Called when a load fails. The flags and views are reset as on success, but page is kept,
        // so a retry asks for the same page again.
        isRequesting = false
        hideState()
        initAdapter()
        recyclerView?.finishRefreshing()
        // Zero rows are reported to the refresh list, which closes out a pending load-more without
        // adding rows.
        recyclerView?.notifyItemsInserted(0)
        // The error view only replaces an empty list; rows already shown stay visible after a
        // failed later page.
        if (itemList.size == 0) {
            showError()
        }
    }

    private fun hideState() {
        pageStateView?.hideAllStates()
    }

    private fun showError() {
        pageStateView?.showError(false)
    }

    private fun hideLoading() {
        pageStateView?.showLoading(false)
    }

    /**
     * 当前状态下的记录总数
     */
    private fun getNovelCount(): Int {
        // Counts record rows only, skipping headers. It is compared with selectedIds.size for the
        // select-all state and used to spot an empty list after deletes and events.
        var count = 0
        for (history in itemList) {
            if (history !is NovelHistoryDayItem) {
                ++count
            }
        }
        return count
    }

    /**
     * 初始化adapter
     */
    private fun initAdapter() {
        // Built once, on the first presenter reply of either kind, so listeners, decoration and
        // the scroll listener are attached a single time.
        if (adapter == null) {
            layoutManager = LinearLayoutManager(mContext)
            adapter = HistoryAdapter()
            layoutManager!!.orientation = RecyclerView.VERTICAL
            scrollListener = OnScrollListener()
            recyclerView?.adapter = adapter
            recyclerView?.layoutManager = layoutManager
            recyclerView?.addItemDecoration(getItemDecoration())
            recyclerView?.setOnRefreshListener(refreshListener)
            recyclerView?.setOnLoadListener(loadListener)
            recyclerView?.addOnScrollListener(scrollListener!!)
            recyclerView?.setRecyclerReportListener(reportListener)
        }
    }

    /**
     * Pull-to-refresh always restarts from page 1 through reloadFirstPage.
     */
    private val refreshListener: RefreshRecyclerview.RefreshListener
        =
        RefreshRecyclerview.RefreshListener { onRefreshAction() }

    private val loadListener: RefreshRecyclerview.LoadMoreListener
        =
        RefreshRecyclerview.LoadMoreListener { nextPageIndex -> onLoadRetry(nextPageIndex) }

    /**
     * Reports an exposure for each visible record row between adapter positions first and end.
     * Adapter position i maps to itemList[i - 1] because of the header view, and each novelId is
     * reported once through checkIsNeedReport and addAlreadyReportId.
     */
    private val reportListener = object : ReportRecyclerView.RecyclerReportListener {
        override fun onReport(first: Int, end: Int) {
            if (adapter != null && adapter!!.itemCount == 0) {
                return
            }
            if (!hasCallback()) {
                return
            }
            // An inverted range reports nothing.
            if (first > end) {
                return
            }
            var i = first
            while (i <= end) {
                // Position 0 is the header view, and positions past the last row (the footer) are
                // skipped by the size check.
                if (i != 0 && i - 1 < itemList.size) {
                    val history = itemList[i - 1]
                    if (history !is NovelHistoryDayItem) {
                        // Converts the list index into a 1-based record number with headers not
                        // counted; see adjustPosition.
                        val count = adjustPosition(i - 1)
                        if (checkIsNeedReport(history.novelId)) {
                            addAlreadyReportId(history.novelId)
                            reportManager.onExposure(
                                ReportBuilder()
                                    .withPageInfo(this@NovelHistoryFragment)
                                    .withActionByName("novel/detail", history.novelId)
                                    .withCount(count)
                            )
                        }
                    }
                }
                // The loop ends on end itself, so the last position is handled before the break.
                if (i == end) {
                    break
                }
                ++i
            }
        }
    }

    /**
     * 列表项的间距
     * @return ItemDecoration
     */
    private fun getItemDecoration(): RecyclerView.ItemDecoration {
        // Every row except the adapter header at position 0 gets a 16dp bottom gap.
        return object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                val position = parent.getChildAdapterPosition(view)
                // Position 0 is the header view from HeaderAndFooterAdapter, so it gets no gap.
                if (position == 0) {
                    outRect.bottom = 0
                } else {
                    outRect.bottom = ScreenUtils.dpToPxWithContext(mContext, 16f)
                }
            }
        }
    }

    /**
     * 更新全选和删除按钮的状态
     */
    fun updateSelectState() {
        // Compares selection size with the record count. With no records and nothing selected both
        // are 0, so the label reads 取消全选.
        isAllSelected = selectedIds.size == getNovelCount()
        if (isAllSelected) {
            selectText?.text = "取消全选"
            selectImg?.setImageResource(R.drawable.icon_deselect_all)
        } else {
            selectText?.text = "全选"
            selectImg?.setImageResource(R.drawable.icon_select_all)
        }
        // The delete button is grey with nothing selected and coloured otherwise. It reads the
        // adapter's copy of selectedIds.
        if (adapter?.getSelectedIds()?.size == 0) {
            deleteText?.setTextColor(resources.getColor(R.color.text_color_c))
            deleteImg?.setImageResource(R.drawable.icon_delete_all_gray)
        } else {
            deleteText?.setTextColor(resources.getColor(R.color.product_color_default))
            deleteImg?.setImageResource(R.drawable.icon_delete_all)
        }
    }

    /**
     * 去掉日期分组标题后的记录位置，用于上报
     */
    private fun adjustPosition(position: Int): Int {
        // Takes an itemList index of a record and returns its 1-based record number. Each branch
        // removes the headers whose group ends before the position. Example with [今天, A, B, 昨天,
        // C]: todayIndex 2 and yesterdayIndex 4, so A gives 1, B gives 2 and C gives 4 - 1 = 3.
        var newPosition = position
        // Branches go from the latest group to the earliest. The first group end below the
        // position decides, and one header is removed for each earlier group that exists.
        if (earlierIndex in 0..<position) {
            newPosition--
            if (todayIndex >= 0) newPosition--
            if (yesterdayIndex >= 0) newPosition--
            if (lastWeekIndex >= 0) newPosition--
        } else if (lastWeekIndex in 0..<position) {
            newPosition--
            if (todayIndex >= 0) newPosition--
            if (yesterdayIndex >= 0) newPosition--
        } else if (yesterdayIndex in 0..<position) {
            newPosition--
            if (todayIndex >= 0) newPosition--
        } else if (todayIndex in 0..<position) {
            newPosition--
        }
        return newPosition
    }

    /**
     * Keeps the floating date label above the list in step with the first visible row; its state
     * callback does nothing extra.
     */
    inner class OnScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            //更新顶部悬浮的日期分组
            if (adapter == null) {
                virtualLayout?.visibility = View.GONE
                return
            }
            if (adapter!!.itemCount == 0) {
                virtualLayout?.visibility = View.GONE
                return
            }
            // First visible position 0 is the header view, so the label is hidden while the list
            // is at the top.
            if (layoutManager!!.findFirstVisibleItemPosition() < 1) {
                virtualLayout?.visibility = View.GONE
                return
            }
            if (layoutManager!!.findFirstVisibleItemPosition() > itemList.size) {
                virtualLayout?.visibility = View.GONE
                return
            }
            virtualLayout?.visibility = View.VISIBLE
            // The adapter position is shifted by one for the header view. A header row shows its
            // own label; a record row gets its group from its read time.
            val index = layoutManager!!.findFirstVisibleItemPosition() - 1
            if (index >= itemList.size) {
                return
            }
            val history = itemList[index]
            if (history is NovelHistoryDayItem) {
                daysText?.setText(history.daysType)
            } else {
                daysText?.setText(getDaysTypeOf(history))
            }
        }
    }

    /**
     * 历史记录Adapter
     */
    inner class HistoryAdapter : HeaderAndFooterAdapter() {
        /**
         * 所有展示的row集合，便于控制编辑模式切换时的动画
         */
        private val holders = ArrayList<NovelHolder>()

        /**
         * 控制编辑模式切换的动画
         */
        private val animationHandler = AnimationHandler(holders)

        /**
         * 获取item的数量
         */
        override fun getItemCount(): Int {
            // Two extra slots hold the header view at the start and the footer view at the end.
            return itemList.size + 2
        }

        override fun getItemViewType(position: Int): Int {
            // Header and footer get types 100 and 101, apart from the two row types.
            if (isHeaderPosition(position)) {
                return 100
            } else if (isFooterPosition(position)) {
                return 101
            }
            // Every other position maps into itemList through getHistoryAt.
            return if (getHistoryAt(position) is NovelHistoryDayItem) {
                ITEM_TYPE_DAYS
            } else {
                ITEM_TYPE_NOVEL
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val viewType = getItemViewType(position)
            // Header and footer types fall through both branches, so HeaderAndFooterAdapter views
            // are not bound here.
            if (viewType == ITEM_TYPE_DAYS) {
                bindDaysHolder(
                    holder as DaysHolder, getHistoryAt(
                        position
                    ) as NovelHistoryDayItem
                )
            } else if (viewType == ITEM_TYPE_NOVEL) {
                bindNovelHolder(holder as NovelHolder, getHistoryAt(position))
            }
        }

        private fun bindDaysHolder(viewHolder: DaysHolder, history: NovelHistoryDayItem) {
            viewHolder.daysText.text = history.daysType
            // The divider line is hidden for the 今天 header and shown for every other group.
            if (history.daysType?.contains(todayText) == true) {
                viewHolder.line.visibility = View.GONE
            } else {
                viewHolder.line.visibility = View.VISIBLE
            }
        }

        private fun bindNovelHolder(viewHolder: NovelHolder, history: NovelHistory) {
            ImageLoader2.getInstance().load(mContext, history.pic, viewHolder.verticalList.cover)
            val readPercent: Any
            // Percent of the current chapter read, cut down to an integer. Example: 1500 of 3000
            // words gives 50, and values above 100 are capped. A zero on either side shows 不足1
            // instead of a number.
            readPercent = if (history.chapterWords == 0 || history.readWords == 0) {
                "不足1"
            } else {
                var temp = history.readWords.toFloat() / history.chapterWords * 100
                if (temp > 100) temp = 100f
                temp.toInt()
            }
            val readText: String
            // finishState 2 is shown as finished with a chapter total; any other value shows the
            // latest chapter.
            if (history.finishState == 2) {
                readText = "已完结 共" + history.lastSeqno + "章"
            } else {
                readText = "更新至" + history.lastSeqno + "章"
            }
            viewHolder.verticalList.setMsg(
                history.title,
                "上次看到:" + history.chapterTitle,
                "本章已读$readPercent%",
                readText,
                null
            )
            viewHolder.verticalList.title?.maxLines = 2
            viewHolder.verticalList.setButton(R.drawable.continue_read, "续看")
            viewHolder.verticalList.buttonIcon?.setIconType(0)
            // Holders in the middle of the slide animation keep their current offset; the others
            // snap to the offset for the current mode, so recycled rows match it.
            if (!viewHolder.editMode) {
                if (isEditMode) {
                    viewHolder.verticalList.translationX = maxTranslationX
                } else {
                    viewHolder.verticalList.translationX = minTranslationX
                }
            }
            if (history.isSelect) {
                viewHolder.selectIcon.setImageResource(R.drawable.item_select)
            } else {
                viewHolder.selectIcon.setImageResource(R.drawable.item_unselect)
            }

            // -- 处理无效小说的样式
            val validState = history.validState
            // validState 1 greys the cover and shows the overlay and the 下架 tag; any other value
            // hides both.
            if (validState == 1) {
                //小说已下架
                viewHolder.verticalList.cover?.setPicPress()
                viewHolder.obtainedIcon.visibility = View.VISIBLE
                viewHolder.tagIcon.visibility = View.VISIBLE
                viewHolder.tagIcon.setText("下架")
                viewHolder.tagIcon.setBackGroundWhite()
            } else {
                //小说没有下架
                viewHolder.verticalList.cover?.setPicNormal()
                viewHolder.obtainedIcon.visibility = View.GONE
                viewHolder.tagIcon.visibility = View.GONE
            }
            // -- 处理无效小说的样式

            // 绑定点击事件，阅读和跳转详情
            viewHolder.itemRoot.setOnClickListener(ItemClickListener(history))
            // New listeners are made on every bind, so each click sees the record currently bound
            // to this row.
            viewHolder.verticalList.button?.setOnClickListener(ReadClickListener(history))
        }

        override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val viewHolder: RecyclerView.ViewHolder
            // Header and footer views come from HeaderAndFooterAdapter. Day and record rows are
            // inflated without a parent, like the root view.
            if (viewType == 100) {
                viewHolder = createHeaderAndFooterViewHolder(headerView)
            } else if (viewType == 101) {
                viewHolder = createHeaderAndFooterViewHolder(footerView)
            } else if (viewType == ITEM_TYPE_DAYS) {
                val dayView = LayoutInflater.from(mContext).inflate(R.layout.layout_history_days, null)
                viewHolder = DaysHolder(dayView)
            } else { //历史条目
                val novelView = LayoutInflater.from(mContext)
                    .inflate(R.layout.layout_history_item, null)
                viewHolder = NovelHolder(novelView)
            }
            return viewHolder
        }

        /**
         * 全选和取消全选
         */
        fun selectAll() {
            // Toggles against isAllSelected. Selecting rebuilds selectedIds from every record row;
            // deselecting clears each row's flag and empties the set.
            isAllSelected = !isAllSelected
            if (isAllSelected) {
                selectedIds.clear()
                for (history in itemList) {
                    if (history !is NovelHistoryDayItem) {
                        history.isSelect = true
                        selectedIds.add(history.novelId)
                    }
                }
            } else {
                for (history in itemList) {
                    if (history !is NovelHistoryDayItem) {
                        history.isSelect = false
                    }
                }
                selectedIds.clear()
            }
            updateSelectState()
            notifyDataSetChanged()
        }

        /**
         * 清空已选项集合
         */
        fun clearSelection() {
            // Clears isSelect on every element, header objects included, and empties selectedIds;
            // isAllSelected itself is left unchanged.
            for (history in itemList) {
                history.isSelect = false
            }
            selectedIds.clear()
        }

        /**
         * 删除所有已选项
         */
        fun removeSelected() {
            // Rows are matched by novelId against selectedIds, so every row sharing a selected id
            // is removed.
            val removedList = ArrayList<NovelHistory>()
            for (history in itemList) {
                if (history !is NovelHistoryDayItem) {
                    if (selectedIds.contains(history.novelId)) {
                        removedList.add(history)
                    }
                }
            }
            // Novel rows are removed, then headers left without rows are dropped and groups
            // recounted.
            itemList.removeAll(removedList)
            // recountGroups drops headers left empty and rebuilds the counters and group-end
            // indexes before the redraw.
            recountGroups()
            notifyDataSetChanged()
        }

        /**
         * 动态执行动画
         */
        fun animateHolders(mode: Boolean) {
            // Any animation step still queued is dropped first, so two mode switches in a row do
            // not run two animation loops.
            animationHandler.removeMessages(0)
            // All tracked holders are marked as animating so bindNovelHolder leaves their offset
            // alone. Without an active Controller rows snap straight to the target offset.
            if (hasCallback()) {
                for (holder in holders) {
                    holder.editMode = true
                }
                animationHandler.sendEmptyMessage(0)
            } else {
                resetHolderPositions()
            }
        }

        /**
         * Ends any animation state and puts every tracked row at the final offset for the current
         * isEditMode.
         */
        fun resetHolderPositions() {
            for (holder in holders) {
                holder.editMode = false
                if (isEditMode) {
                    holder.verticalList.translationX = maxTranslationX
                } else {
                    holder.verticalList.translationX = minTranslationX
                }
            }
        }

        /**
         * 历史条目点击事件
         */
        inner class ItemClickListener(private val history: NovelHistory) : View.OnClickListener {
            override fun onClick(v: View?) {
                // In edit mode a tap only toggles selection. Unselecting the last row also clears
                // isAllSelected, so the next select-all tap selects everything.
                if (isEditMode) {
                    history.isSelect = !history.isSelect
                    if (history.isSelect) {
                        selectedIds.add(history.novelId)
                    } else {
                        selectedIds.remove(history.novelId)
                        if (selectedIds.size == 0 && isAllSelected) {
                            isAllSelected = false
                        }
                    }
                    updateSelectState()
                    notifyDataSetChanged()
                    return
                }

                // -- 处理无效小说的点击事件
                val validState = history.validState
                // Rows with validState 1 open nothing here; finishActivity is called on the host
                // activity instead.
                if (validState == 1) {
                    readerHelperOf.finishActivity(activity)
                    return
                }
                // -- 处理无效小说的点击事件

                // 处理正常小说的点击事件
                val position = adjustPosition(itemList.indexOf(history))
                // The click report uses the same 1-based record number as the exposure report.
                NovelDetailActivity.start(mContext, history.novelId, "", getFromId(""))
                reportManager.onClick(
                    ReportBuilder()
                        .withPageInfo(this@NovelHistoryFragment)
                        .withActionByName("novel/detail", history.novelId)
                        .withCount(position)
                )
                // 处理正常小说的点击事件
            }
        }

        /**
         * 历史阅读记录展示项
         */
        inner class NovelHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            /**
             * Each holder looks up its views once in init; bindNovelHolder and the animation
             * handler reuse them.
             */
            val itemRoot: View
            val verticalList: VerticalList
            val selectIcon: ImageView
            val tagIcon: ThemeTagIcon
            val obtainedIcon: ImageView
            /**
             * True while the slide animation runs. bindNovelHolder then leaves translationX alone,
             * and the animation clears it when it finishes.
             */
            var editMode = false

            init {
                itemRoot = itemView
                verticalList = itemView.findViewById(R.id.item)
                selectIcon = itemView.findViewById(R.id.delete_select_icon)
                tagIcon = itemView.findViewById(R.id.tag)
                obtainedIcon = itemView.findViewById(R.id.obtained)
                verticalList.buttonIcon?.setIconType(9)
                verticalList.buttonText?.setTextColor(activity!!.resources.getColor(R.color.text_color_9))
                // Every holder created is recorded in holders so the animation can move rows that
                // are currently on screen.
                if (!holders.contains(this)) {
                    holders.add(this)
                }

                // 为下架角标设置样式
                tagIcon.setRadiusType("radius_right")
                tagIcon.tagText.setTextColor(resources.getColor(R.color.text_color_3))
                // The unavailable overlay matches the cover width, is 0.58 of that tall and sits
                // on the cover's bottom edge. Example: a width of 200 gives a height of 116 and a
                // top margin of coverHeight - 116.
                val layoutParams = obtainedIcon.getLayoutParams() as FrameLayout.LayoutParams
                layoutParams.width = verticalList.coverWidth
                layoutParams.height = (layoutParams.width * 0.58).toInt()
                layoutParams.topMargin = verticalList.coverHeight - layoutParams.height
                obtainedIcon.layoutParams = layoutParams
                // 为下架角标设置样式
            }
        }

        /**
         * 点击续看按钮打开阅读页
         */
        inner class ReadClickListener(private val history: NovelHistory) : View.OnClickListener {
            override fun onClick(v: View?) {
                val validState = history.validState
                // As with the row click, validState 1 calls finishActivity instead of opening the
                // reader.
                if (validState == 1) {
                    readerHelperOf.finishActivity(activity)
                } else {
                    // Opens the reader at the saved chapter and reports a novel/view click with
                    // the 1-based record number.
                    val position = adjustPosition(itemList.indexOf(history))
                    NovelReadActivity.launch(
                        mContext,
                        history.novelId,
                        history.chapterId,
                        "",
                        getFromId("")
                    )
                    reportManager.onClick(
                        ReportBuilder()
                            .withPageInfo(this@NovelHistoryFragment)
                            .withActionByName("novel/view", history.novelId)
                            .withCount(position)
                    )
                }
            }
        }

        /**
         * 处理编辑模式切换时的平移动画
         */
        inner class AnimationHandler(private val viewList: ArrayList<NovelHolder>) :
            Handler() {
            /**
             * Each message moves every tracked row 10px towards the target and queues the next
             * step 5ms later. Example: with a 132px target the rows reach 130 after 13 steps,
             * overshoot to 140 on step 14 and are clamped to 132; the next message then stops.
             */
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                // Cleared as soon as any row is already at or past the target. All rows move
                // together, so one finished row ends the loop.
                var need = true
                for (holder in viewList) {
                    if (isEditMode) {
                        if (holder.verticalList.translationX < maxTranslationX) {
                            holder.verticalList.translationX = holder.verticalList.translationX + 10
                            holder.tagIcon.translationX = holder.tagIcon.translationX + 10
                            holder.obtainedIcon.translationX = holder.obtainedIcon.translationX + 10
                        } else {
                            need = false
                        }
                        // The clamp sets the tag and overlay to the exact target as well, so
                        // overshoot never shows.
                        if (holder.verticalList.translationX > maxTranslationX) {
                            holder.verticalList.translationX = maxTranslationX
                            holder.tagIcon.translationX = maxTranslationX
                            holder.obtainedIcon.translationX = maxTranslationX
                        }
                    } else {
                        if (holder.verticalList.translationX > minTranslationX) {
                            holder.verticalList.translationX = holder.verticalList.translationX - 10
                            holder.tagIcon.translationX = holder.tagIcon.translationX - 10
                            holder.obtainedIcon.translationX = holder.obtainedIcon.translationX - 10
                        } else {
                            need = false
                        }
                        if (holder.verticalList.translationX < minTranslationX) {
                            holder.verticalList.translationX = minTranslationX
                            holder.tagIcon.translationX = minTranslationX
                            holder.obtainedIcon.translationX = minTranslationX
                        }
                    }
                }
                // When the loop ends, holders leave animation mode and a redraw lets
                // bindNovelHolder apply the final offsets to every row.
                if (need) {
                    sendEmptyMessageDelayed(0, 5)
                } else {
                    for (holder in viewList) {
                        holder.editMode = false
                    }
                    this@HistoryAdapter.notifyDataSetChanged()
                }
            }
        }

        /**
         * 根据位置，获取历史记录
         */
        fun getHistoryAt(position: Int): NovelHistory {
            // Adapter positions are shifted by one only when a header view exists.
            return if (headerView == null) {
                itemList[position]
            } else {
                //有添加了一个头部的占位view
                itemList[position - 1]
            }
        }

        /**
         * Returns a new list, so callers such as the delete click can use it after selectedIds
         * changes.
         */
        fun getSelectedIds(): ArrayList<String> {
            val res = ArrayList<String>()
            for (id in selectedIds) {
                res.add(id)
            }
            return res
        }

        /**
         * 历史记录分类展示项
         */
        inner class DaysHolder(item: View) :
            RecyclerView.ViewHolder(item) {
            /**
             * The day header row; bindDaysHolder sets its text and whether the divider shows.
             */
            val daysText: TextView
            val line: ThemeLine

            init {
                daysText = item.findViewById(R.id.days)
                line = item.findViewById(R.id.line)
            }
        }
    }

    /**
     * 阅读小说后，将该记录移到今天分组的最前面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun readNovelCallback(bookEvent: NovelIdEvent) {
        // Ignored while the list is empty; the first load will include the record.
        if (itemList.size == 0) {
            return
        }
        val novelId = bookEvent.novelId
        // The latest copy of the record comes from NovelHistoryFacade; if it is missing, the list
        // is reloaded the next time it is shown.
        val newNovel: NovelHistory? = NovelHistoryFacade.getHistory(novelId)
        if (newNovel == null) {
            needRefresh = true
            return
        }
        // An existing row is replaced by the new copy at the top of 今天, and a 今天 header is added
        // when the list does not start with one.
        for (history in itemList) {
            if (novelId == history.novelId) { //列表中已有这条记录
                if (itemList[0] is NovelHistoryDayItem
                    && (itemList[0] as NovelHistoryDayItem).daysType == todayText
                ) {
                    // Removing inside the loop is only allowed because the method returns right
                    // after, before the iterator advances.
                    itemList.remove(history)
                    itemList.add(1, newNovel)
                } else {
                    itemList.remove(history)
                    itemList.add(0, newNovel)
                    itemList.add(0, NovelHistoryDayItem(todayText))
                }
                needScrollTop = true
                // A group emptied by the move loses its header here, and the counters and
                // group-end indexes are rebuilt.
                recountGroups()
                adapter?.notifyDataSetChanged()
                return
            }
        }
        //列表中还没有这条记录
        if (itemList[0] is NovelHistoryDayItem
            && (itemList[0] as NovelHistoryDayItem).daysType == todayText
        ) {
            // A record not yet listed is added at the top the same way; needScrollTop makes
            // onShowRefresh bring it into view.
            itemList.add(1, newNovel)
        } else {
            itemList.add(0, newNovel)
            itemList.add(0, NovelHistoryDayItem(todayText))
        }
        needScrollTop = true
        recountGroups()
        adapter?.notifyDataSetChanged()
    }

    /**
     * 添加了历史记录
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun addNovelRecord(addEvent: RecordsSavedEvent) {
        // A pending refresh is dropped. The first page is reloaded only when the list holds no
        // records; otherwise rows stay as they are.
        needRefresh = false
        if (getNovelCount() == 0) {
            reloadFirstPage()
        }
    }

    /**
     * 删除了历史记录
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun delNovelRecord(addEvent: RecordsDeletedEvent) {
        // Same rule as for saved records: reload only when no records remain.
        needRefresh = false
        if (getNovelCount() == 0) {
            reloadFirstPage()
        }
    }

    /**
     * 监听账号登录状态的变化
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginStateChange(loginEvent: LoginEvent) {
        // Local records are pushed first. A full reload happens only when nothing was pushed, and
        // waits for visibility if there is no active Controller.
        hideState()
        val hasRecords = syncLocalRecords()
        if (!hasRecords) {
            if (!hasCallback()) {
                // page is reset now so the deferred reload in onShowRefresh starts from the first
                // page.
                page = 0
                needRefresh = true
            } else {
                reloadFirstPage()
            }
        }
    }

    override fun netWorkChange(networkType: Int) {
        // Pending local records are synced whenever a connection comes back; the list itself is
        // not reloaded here.
        if (NetworkStateManager.getInstance().isConnected) {
            syncLocalRecords()
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Becoming visible runs onShowRefresh, which acts on needRefresh and needScrollTop.
        if (isVisibleToUser) {
            onShowRefresh()
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onHide() {
        super.onHide()
        // Hiding the page always leaves edit mode, which clears the selection and restores refresh
        // and load-more.
        setEditMode(false)
    }


    /** Whether the list holds any record (day headers aside). */
    fun hasHistory(): Boolean = getNovelCount() > 0
}
