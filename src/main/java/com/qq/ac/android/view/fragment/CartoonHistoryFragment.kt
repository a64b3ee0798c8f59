/*
 * Shows the user's animation viewing history as a paged list grouped under day headers, and
 * supports selecting and deleting entries in an edit mode. requestData asks
 * CartoonHistoryPresenter for the next page. The showHistory or onHistoryChanged callback then
 * hands the filtered page to showData, which splices entries and CartoonHistoryDayItem headers
 * into the flat historyList and keeps the per-group counters and index markers in step.
 * CartoonAdapter renders historyList behind one header row and one footer row, so adapter position
 * p maps to historyList[p - 1]. EventBus events, network changes and the mNeedReFresh flag decide
 * when to reload, and reloads that are deferred run from onResume or a visible hint.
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
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.ColorRes2
import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.StringResourceIds
import com.qq.ac.android.ViewIds
import com.qq.ac.android.adapter.HeaderAndFooterAdapter
import com.qq.ac.android.bean.CartoonHistory
import com.qq.ac.android.bean.CartoonHistoryDayItem
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.eventbus.event.RecordEventType
import com.qq.ac.android.library.manager.NetworkStateManager
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.presenter.CartoonHistoryPresenter
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.utils.DateUtil
import com.qq.ac.android.utils.RecordUtil2
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.CustomLinearLayoutManager
import com.qq.ac.android.view.PageStateView
import com.qq.ac.android.view.RefreshRecyclerview
import com.qq.ac.android.view.ReportRecyclerView
import com.qq.ac.android.view.RoundImageView
import com.qq.ac.android.view.SwipRefreshRecyclerView
import com.qq.ac.android.view.activity.HistoryActivity
import com.qq.ac.android.view.dynamicview.bean.ActionParams
import com.qq.ac.android.view.dynamicview.bean.ViewAction
import com.qq.ac.android.view.themeview.ThemeImageView
import com.qq.ac.android.view.themeview.ThemeLine
import com.qq.ac.android.view.themeview.ThemeTagIcon
import com.qq.ac.android.view.themeview.ThemeTextView
import app.event3.LoginEvent
import app.event3.RecordCartoonAsyncData
import toast.ToastHelper
import app.dialog2.JumpHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ui.view.HistoryView

class CartoonHistoryFragment : HistoryFragment(), HistoryView, View.OnClickListener, PageStateView.PageStateListener2, NetworkStateManager.NetworkChangeListener {
    /**
     * Created in onAttach and unsubscribed in onDetach; all page loads go through it.
     */
    private var mPresenter1: CartoonHistoryPresenter? = null
    /**
     * Number of pages already shown. Zero means the next response replaces the list; requestData
     * asks for page showPage + 1 and showHistory stores the returned pageCount here.
     */
    private var showPage = 0
    /**
     * Entry counts, headers excluded, for the today, yesterday, week and older groups. showData
     * derives its insertion positions from them, so they must always match historyList.
     */
    private var recentCnt = 0
    private var yesterdayCnt = 0
    private var weekCnt = 0
    private var oldCnt = 0
    private var mScrollListener: OnScrollListener? = null
    /**
     * Read by row binding and by ItemAnimHandler to choose which translation a row should sit at.
     */
    private var isEditMode = false
    private var selectAll = false
    /**
     * Row offset in edit mode: 44 dp converted to pixels in initView. translationMin is the
     * resting offset of 0.
     */
    private var translationMax = 0f
    private var translationMin = 0f
    /**
     * Deferred reload flag, consumed and cleared by init() on the next onResume or visible hint.
     */
    private var mNeedReFresh = false
    /**
     * Set once requestData has issued a request; onShow only loads while it is still false.
     */
    private var mShow = false


    /**
     * Blocks overlapping page requests; both presenter callbacks clear it.
     */
    private var mIsLoading = false
    private var mContext: HistoryActivity? = null
    private var contentView: View? = null
    private var refreshView: SwipRefreshRecyclerView? = null
    private var mRefreshRecyclerView: RefreshRecyclerview? = null
    private var topView: View? = null
    private var dateText: TextView? = null
    private var pageStateView: PageStateView? = null
    private var selectLayout: View? = null
    private var selectBox: View? = null
    private var selectImg: ImageView? = null
    private var selectText: TextView? = null
    private var deleteImg: ThemeImageView? = null
    private var deleteText: TextView? = null
    private var deleteBox: View? = null
    private var mCartoonAdapter: CartoonAdapter? = null
    private var manager: LinearLayoutManager? = null
    /**
     * Used as both the event type and the category name of the beacon click reports for the edit
     * bar buttons.
     */
    private val selectAction = "select_all"
    private val deleteAction = "delete"
    /**
     * These labels are the header text and also the group keys that initDays, recountGroups and
     * getDays compare against.
     */
    private val today = "今天"
    private val yesterday = "昨天"
    private val week = "过去一周"
    private val older = "更早"
    /**
     * Flat list in the order today, yesterday, week, older. Each present group is one
     * CartoonHistoryDayItem header followed by its entries.
     */
    private var historyList = ArrayList<CartoonHistory>()
    /**
     * Cartoon ids picked in edit mode; the rows' isSelect flags are kept in step with it.
     */
    private var mSelectedList = ArrayList<String>()
    /**
     * Set by initDays to the header index plus the group count, which is the index of the group's
     * last entry; -1 when the group is absent. mapPosition compares item indexes against these.
     */
    private var indexRecent = -1
    private var indexYesterday = -1
    private var indexWeek = -1
    private var indexOlder = -1

    private fun reset() {
        // Starting again from page 0 makes the next response clear the list and counters.
        showPage = 0
        requestData()
    }

    private fun hideLoading() {
        // Called by requestData only while historyList is empty, and after a delete leaves no
        // entries.
        pageStateView?.showLoading(false)
    }

    private fun showError() {
        //正在加载数据出现了错误
        pageStateView?.showError(false)
    }

    /**
     * Splits one page by last play time, which is stored in seconds and scaled to milliseconds.
     * Each group is appended at the end of its own section, and the group's header is inserted
     * first if it is missing. Pages therefore merge into the existing sections without reordering
     * them.
     */
    private fun showData(list: ArrayList<CartoonHistory>) {
        //需要将list数据切割（按今天，昨天，一周和更早分），再加入historyList
        val listToday = ArrayList<CartoonHistory>()
        val listYesterday = ArrayList<CartoonHistory>()
        val listWeek = ArrayList<CartoonHistory>()
        val listOld = ArrayList<CartoonHistory>()
        //1.先分割数据
        list.forEach {
            // The test order matters: same calendar day wins first, then exactly one day apart,
            // then up to seven days; everything else goes to older.
            if (DateUtil.isSameDay(it.getLastPlayTime() * 1000)) {
                listToday.add(it)
            } else if (DateUtil.daysBetween(it.getLastPlayTime() * 1000, System.currentTimeMillis()) == 1) {
                listYesterday.add(it)
            } else if (DateUtil.daysBetween(it.getLastPlayTime() * 1000, System.currentTimeMillis()) <= 7) {
                listWeek.add(it)
            } else {
                listOld.add(it)
            }
        }
        //2.分列表加入history中，同时调整标志变量
        //加入数据
        if (listToday.size != 0) {
            // With no today entries yet, the header goes to index 0 and the entries follow it.
            // Otherwise, for example with recentCnt 2, position becomes 3, right after the
            // existing header and two entries.
            var position = recentCnt
            if (recentCnt == 0) {
                historyList.add(0, CartoonHistoryDayItem(today))
                position++
            } else {
                position += 1
            }
            historyList.addAll(position, listToday)
            recentCnt += listToday.size
        }
        if (listYesterday.size != 0) {
            // Skips the whole today section (header plus recentCnt entries) when it exists.
            // Example: with [T, a, b, Y, c], recentCnt 2 and yesterdayCnt 1, position is 3 and
            // then 3 + 2 = 5, so new yesterday entries land after c.
            var position = recentCnt
            if (recentCnt == 0) {
                position = 0
            } else {
                position += 1
            }
            if (yesterdayCnt == 0) {
                historyList.add(position, CartoonHistoryDayItem(yesterday))
                position += 1
            } else {
                position += yesterdayCnt + 1
            }
            historyList.addAll(position, listYesterday)
            yesterdayCnt += listYesterday.size
        }
        if (listWeek.size != 0) {
            // Same walk as for yesterday, adding one more section to skip before locating the week
            // section.
            var position = recentCnt
            if (recentCnt == 0) {
                position = 0
            } else {
                position += 1
            }
            if (yesterdayCnt != 0) {
                position += yesterdayCnt + 1
            }
            if (weekCnt == 0) {
                historyList.add(position, CartoonHistoryDayItem(week))
                position += 1
            } else {
                position += weekCnt + 1
            }
            historyList.addAll(position, listWeek)
            weekCnt += listWeek.size
        }
        if (listOld.size != 0) {
            // Skips every earlier section that is present, each as its count plus one header,
            // before placing older entries.
            var position = recentCnt
            if (recentCnt == 0) {
                position = 0
            } else {
                position += 1
            }
            if (yesterdayCnt != 0) {
                position += yesterdayCnt + 1
            }
            if (weekCnt != 0) {
                position += weekCnt + 1
            }
            if (oldCnt == 0) {
                historyList.add(position, CartoonHistoryDayItem(older))
                position++
            } else {
                position += oldCnt + 1
            }
            historyList.addAll(position, listOld)
            oldCnt += listOld.size
        }
        //放置日期标志
        initDays()
        mCartoonAdapter?.notifyDataSetChanged()
    }

    /**
     * Counts real entries only; headers are excluded. Selection totals and the empty checks rely
     * on this count.
     */
    private fun getSize(): Int {
        var count = 0
        historyList.forEach {
            if (it !is CartoonHistoryDayItem) {
                count++
            }
        }
        return count
    }

    /**
     * Example: for [T, a, b, Y, c] with recentCnt 2 and yesterdayCnt 1, indexRecent is 0 + 2 = 2
     * and indexYesterday is 3 + 1 = 4. Groups without a header stay at -1.
     */
    private fun initDays() {
        //初始化日期标志
        indexRecent = -1
        indexYesterday = -1
        indexWeek = -1
        indexOlder = -1
        historyList.forEach {
            if (it is CartoonHistoryDayItem) {
                when (it.daysType) {
                    today -> {
                        indexRecent = historyList.indexOf(it) + recentCnt
                    }
                    yesterday -> {
                        indexYesterday = historyList.indexOf(it) + yesterdayCnt
                    }
                    week -> {
                        indexWeek = historyList.indexOf(it) + weekCnt
                    }
                    older -> {
                        indexOlder = historyList.indexOf(it) + oldCnt
                    }
                }
            }
        }
    }

    /**
     * Uses the same rules as showData. The sticky date label uses it to name the group of an entry
     * row.
     */
    private fun getDays(it: CartoonHistory): String {
        //根据数据，返回日期标志
        return if (DateUtil.isSameDay(it.getLastPlayTime() * 1000)) {
            today
        } else if (DateUtil.daysBetween(it.getLastPlayTime() * 1000, System.currentTimeMillis()) == 1) {
            yesterday
        } else if (DateUtil.daysBetween(it.getLastPlayTime() * 1000, System.currentTimeMillis()) <= 7) {
            week
        } else {
            older
        }
    }

    /**
     * The non-null assertions throw if the inflated layout lacks those views.
     */
    private fun initView() {
        refreshView = contentView?.findViewById(ViewIds.recycler_frame)
        mRefreshRecyclerView = refreshView?.recyclerView
        topView = contentView?.findViewById(ViewIds.virtual_layout)
        dateText = contentView?.findViewById<TextView>(ViewIds.days)!!
        pageStateView = contentView?.findViewById<PageStateView>(ViewIds.page_state)!!
        pageStateView?.setPageStateClickListener(this)
        selectLayout = contentView?.findViewById(ViewIds.layout_selectall_delete)
        selectBox = contentView?.findViewById(ViewIds.select_all_button)
        selectImg = contentView?.findViewById<ImageView>(ViewIds.select_img)!!
        selectText = contentView?.findViewById<TextView>(ViewIds.select_text)!!
        deleteImg = contentView?.findViewById<ThemeImageView>(ViewIds.delete_img)!!
        deleteImg?.setImageResource(DrawableRes2.icon_trash)
        deleteText = contentView?.findViewById(ViewIds.delete_text)
        deleteBox = contentView?.findViewById(ViewIds.delete_button)
        selectBox?.setOnClickListener(this)
        deleteBox?.setOnClickListener(this)
        translationMax = ScreenUtils.dpToPxWithContext(activity, 44f).toFloat()
        translationMin = ScreenUtils.dpToPxWithContext(activity, 0f).toFloat()
        // The isRegistered check keeps a second view creation from registering twice. Both
        // registrations are undone in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            NetworkStateManager.getInstance().addListener(this)
            EventBus.getDefault().register(this)
        }
    }


    private fun init() {
        // Clearing the flag before reset keeps one deferred request from triggering repeated
        // reloads.
        if (mNeedReFresh) {
            mNeedReFresh = false
            reset()
        }
    }

    /*
    过滤失效漫画
     */
    private fun checkNetData(data: ArrayList<CartoonHistory>): ArrayList<CartoonHistory> {
        // Entries whose getValidState() is 1 are removed from the given list in place. The same
        // list object is returned, so in showHistory data and newList refer to one list.
        val removeList = ArrayList<CartoonHistory>()
        data.let {
            for (h in it) {
                if (h?.getValidState() == 1) {
                    removeList.add(h)
                }
            }
            it.removeAll(removeList)
        }
        return data
    }

    private fun showEmptyState() {
        if (!LoginManager.isLoggedIn()) {
            // The tip text and button label depend on login state; both variants use the inherited
            // clickListener.
            pageStateView?.showEmptyWithButton(true, 2, 0, getString(StringResourceIds.history_empty_logout_tips), getString(StringResourceIds.empty_btn_logout_tips), clickListener)
        } else {
            pageStateView?.showEmptyWithButton(true, 2, 0, getString(StringResourceIds.history_empty_login_tips), getString(StringResourceIds.book_empty_btn_login_tips), clickListener)
        }
    }

    private fun requestData() {
        // Loads only while the host activity reports the cartoon page as current, and never while
        // a request is in flight.
        if (mContext != null && !mContext!!.isCartoonPage()) {
            return
        }
        if (mIsLoading) {
            return
        }
        mShow = true
        mIsLoading = true
        if (historyList.size == 0) {
            hideLoading()
        }
        mPresenter1?.loadCartoonHistory(showPage + 1)
    }

    override val reportPageId: String get() {
        return "HistoryAnimationPage"
    }

    /**
     * Posting delays the exposure check until the list has laid out.
     */
    override fun checkListReportOnResume() {
        //上报判断
        mRefreshRecyclerView?.post(Runnable { this.mRefreshRecyclerView?.checkReport() })
    }

    /**
     * The adapter is created lazily here, so the list gets its layout manager and listeners only
     * once the first response arrives.
     */
    override fun showHistory(data: ArrayList<CartoonHistory>, pageCount: Int, hasMore: Boolean) {
        mIsLoading = false
        val newList = checkNetData(data)
        hidePageState()
        initAdapter()
        //覆盖顶部显示
        if (showPage == 0) {
            historyList.clear()
            recentCnt = 0
            yesterdayCnt = 0
            weekCnt = 0
            oldCnt = 0
            if (newList.size == 0 && data.size == 0) {
                showEmptyState()
            }
        }
        showData(newList)
        // A first-page result ends the pull-to-refresh animation. Later pages notify the insertion
        // with the size of the filtered page.
        showPage = pageCount
        if (showPage == 1) {
            mRefreshRecyclerView?.finishRefreshing()
        } else {
            mRefreshRecyclerView?.notifyItemsInserted(data.size)
        }
        mRefreshRecyclerView?.setNoMore(!hasMore)
        val footer = mRefreshRecyclerView?.footerView
        // The footer shows only while more pages exist.
        footer?.visibility = if (hasMore) View.VISIBLE else View.GONE
        mRefreshRecyclerView?.post(Runnable { this.mRefreshRecyclerView?.checkReport() })
    }

    override fun onHistoryChanged(page: Int, count: Int) {
        // Fallback for the load-failure path: the loading state is cleared, and the error page
        // appears only when nothing is shown yet.
        mIsLoading = false
        hidePageState()
        initAdapter()
        mRefreshRecyclerView?.finishRefreshing()
        mRefreshRecyclerView?.notifyItemsInserted(0)
        if (historyList.size == 0) {
            showError()
        }
    }

    override fun onHide() {
        super.onHide()
        // Leaves edit mode when the page is hidden. In this class, onLoginStateChanged toggles
        // edit mode.
        onLoginStateChanged(false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun login(event: LoginEvent) {
        // Reacts only to event states 0 and 1. A reload happens here only when syncCartoonHistory
        // returns false.
        if (event.state == 0 || event.state == 1) {
            hidePageState()
            if (!RecordUtil2.syncCartoonHistory()) {
                //不是当前页则切到当前页面再进行刷新
                if (mContext != null && !mContext!!.isCartoonPage()) {
                    showPage = 0
                    mNeedReFresh = true
                    return
                }
                reset()
            }
        }
    }


    override fun isPageEmpty(): Boolean {
        return mCartoonAdapter != null && historyList.size != 0
    }

    /**
     * Delivered on the main thread. Adding or deleting records cancels a pending refresh and
     * reloads only when no entries are left. A change event defers the reload to the next onResume
     * or visible hint, through init().
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun cartoonAsyncDataEvent(event: RecordCartoonAsyncData) {
        //根据漫画数据变动的不同类型来处理
        when (event.type) {
            RecordEventType.ADD_DATA_EVENT, RecordEventType.DEL_DATA_EVENT -> {
                //数据删除或添加的情况下不启用修改
                mNeedReFresh = false
                if (getSize() == 0) {
                    reset()
                }
            }
            RecordEventType.CHANGE_DATA_EVENT -> {
                //漫画数据发生变化后允许进行刷新
                mNeedReFresh = true
            }
            null -> {}
        }

    }

    override fun netWorkChange(netType: Int) {
        // A reconnect only triggers a history sync; no page is requested from here.
        if (NetworkStateManager.getInstance().isConnected) {
            RecordUtil2.syncCartoonHistory()
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // The fragment must be attached to a HistoryActivity; the cast throws otherwise.
        mContext = activity as HistoryActivity
        mPresenter1 = CartoonHistoryPresenter(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            ViewIds.select_all_button -> {
                mCartoonAdapter?.toggleSelectAll()
                BeaconReportUtil.reportPageClick(ReportBuilder().withPageInfo(this).withEventType(selectAction).withCategoryName(selectAction))
            }
            ViewIds.delete_button -> {
                // Deleting with no selection only shows a toast. In both branches the fragment
                // leaves edit mode afterwards, which clears the selection.
                if (mCartoonAdapter?.selectedCartoonIds?.size == 0) {
                    ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(StringResourceIds.bookshelf_delete_no_selected))
                } else {
                    ToastHelper.showErrorToast("删除成功")
                    // The ids are marked deleted before the rows are removed, using the copy
                    // returned by selectedCartoonIds.
                    RecordUtil2.markCartoonsDeleted(mCartoonAdapter?.selectedCartoonIds)
                    mCartoonAdapter?.deleteSelected()
                    if (getSize() == 0) {
                        hideLoading()
                    }
                    mContext?.resetEditMode()
                }
                onLoginStateChanged(false)
                BeaconReportUtil.reportPageClick(ReportBuilder().withPageInfo(this).withEventType(deleteAction).withCategoryName(deleteAction))
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflated without a parent. If syncCartoonHistory returns false, the first page is
        // requested at once.
        contentView = LayoutInflater.from(mContext).inflate(LayoutRes2.layout_cartoon_history, null)
        initView()
        if (!RecordUtil2.syncCartoonHistory()) {
            requestData()
        }
        return contentView
    }

    override fun onDestroy() {
        super.onDestroy()
        NetworkStateManager.getInstance().removeListener(this)
        EventBus.getDefault().unregister(this)
    }

    override fun onDetach() {
        super.onDetach()
        mContext = null
        // The presenter is unsubscribed so no callback reaches a fragment that is no longer
        // attached.
        mPresenter1?.unSubscribe()
    }

    override fun onResume() {
        super.onResume()
        init()
    }

    override fun onShow() {
        super.onShow()
        if (!mShow) {
            requestData()
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            init()
        }
    }


    /**
     * Entering edit mode disables refresh and load-more, hides the footer and slides rows to
     * translationMax. Leaving clears the selection, re-enables both, restores the footer unless
     * there are no more pages, and slides rows back.
     */
    override fun onLoginStateChanged(edit: Boolean) {
        isEditMode = edit
        //进入编辑模式
        if (edit) {
            selectLayout?.visibility = View.VISIBLE
            selectAll = false
            if (mCartoonAdapter != null) {
                mRefreshRecyclerView?.setRefreshEnable(false)
                mRefreshRecyclerView?.setLoadMoreEnable(false)
                mRefreshRecyclerView?.footerView?.visibility = View.GONE
                mCartoonAdapter?.startSlideAnimation(true)
            }
        } else {
            selectLayout?.visibility = View.GONE
            if (mCartoonAdapter != null) {
                mCartoonAdapter?.clearSelection()
                mRefreshRecyclerView?.setRefreshEnable(true)
                mRefreshRecyclerView?.setLoadMoreEnable(true)
                mRefreshRecyclerView?.footerView?.visibility = (if (mRefreshRecyclerView != null && mRefreshRecyclerView?.isNoMore()!!) View.GONE else View.VISIBLE)
                mCartoonAdapter?.startSlideAnimation(false)
            }
        }

        updateSelectNum()

    }

    override fun onRetry() {
        super.onRetry()
        requestData()
    }

    override fun onLoggedIn() {
        JumpHelper.openLogin(activity)
    }

    fun updateSelectNum() {
        // Select-all is on when the selected count equals the entry count. An empty list with
        // nothing selected therefore also counts as all selected.
        val selectNum = mSelectedList.size
        val total = getSize()
        selectAll = selectNum == total
        //设置文案
        if (selectAll) {
            selectText?.text = "取消全选"
            selectImg?.setImageResource(DrawableRes2.icon_deselect_all)
        } else {
            selectText?.text = "全选"
            selectImg?.setImageResource(DrawableRes2.icon_select_all)
        }
        //设置删除按钮的enable状态
        if (mCartoonAdapter?.selectedCartoonIds?.size == 0) {
            deleteText?.setTextColor(resources.getColor(ColorRes2.text_color_c))
            deleteImg?.setImageResource(DrawableRes2.icon_delete_all_gray)
        } else {
            deleteText?.setTextColor(resources.getColor(ColorRes2.product_color_default))
            deleteImg?.setImageResource(DrawableRes2.icon_delete_all)
        }
    }


    private fun initAdapter() {
        // 仅初始化一次
        if (mCartoonAdapter != null) {
            return
        }
        mCartoonAdapter = CartoonAdapter()
        manager = CustomLinearLayoutManager(mContext)
        manager?.orientation = RecyclerView.VERTICAL
        mRefreshRecyclerView?.layoutManager = manager
        mRefreshRecyclerView?.setAdapter(mCartoonAdapter)
        mRefreshRecyclerView?.setOnRefreshListener(mRefreshListener)
        mRefreshRecyclerView?.setOnLoadListener(mLoadListener)
        val mScrollListener = OnScrollListener()
        this.mScrollListener = mScrollListener
        mRefreshRecyclerView?.addOnScrollListener(mScrollListener)
        mRefreshRecyclerView?.setRecyclerReportListener(mListener)
    }

    /**
     * Pull-to-refresh restarts from page 0; load-more requests the following page.
     */
    private val mRefreshListener = RefreshRecyclerview.RefreshListener { reset() }
    private val mLoadListener = RefreshRecyclerview.LoadMoreListener { requestData() }
    private val mListener: ReportRecyclerView.RecyclerReportListener = object : ReportRecyclerView.RecyclerReportListener {
        // start and end are adapter positions. Position 0 is the header, so historyList[i - 1] is
        // the row, and i above historyList.size is the footer.
        override fun onReport(start: Int, end: Int) {
            if (mCartoonAdapter != null && mCartoonAdapter?.itemCount == 0) {
                return
            }
            if (mContext != null && !mContext!!.isCartoonPage()) {
                return
            }
            if (start > end) {
                return
            }
            for (i in start..end) {
                if (i > historyList.size) {
                    continue
                }
                //header不触发
                if (i == 0) {
                    continue
                }
                //过滤日期列表
                if (historyList[i - 1] is CartoonHistoryDayItem) {
                    continue
                }
                val finalPosition = mapPosition(i - 1)
                val history = historyList[i - 1]
                // Only entries where isV_QQ is true are reported. Each cartoon and play vid pair
                // is reported once, through the inherited checkIsNeedReport and
                // addAlreadyReportId.
                if (history.isV_QQ && checkIsNeedReport(history.getCartoonId(), history.getPlayVid())) {
                    addAlreadyReportId(history.getCartoonId(), history.getPlayVid())
                    BeaconReportUtil.reportView(ReportBuilder()
                            .withPageInfo(this@CartoonHistoryFragment)
                            .withActionByName("animation/view/v_qq", history.getCartoonId())
                            .withCount(finalPosition))
                }
            }
        }

    }

    /**
     * Converts a historyList index into the entry's 1-based rank among entries by subtracting the
     * headers after the first that precede it. Example: in [T, a, b, Y, c], indexRecent is 2 and
     * indexYesterday is 4. For c at index 4, indexRecent lies in 0..3, so the result is 3.
     */
    private fun mapPosition(i: Int): Int {
        var finalPos = i
        if (indexOlder in 0..(i - 1)) {
            finalPos--
            if (indexRecent >= 0) {
                finalPos--
            }
            if (indexYesterday >= 0) {
                finalPos--
            }
            if (indexWeek >= 0) {
                finalPos--
            }
        } else if (indexWeek in 0..(i - 1)) {
            finalPos--
            if (indexRecent >= 0) {
                finalPos--
            }
            if (indexYesterday >= 0) {
                finalPos--
            }
        } else if (indexYesterday in 0..(i - 1)) {
            finalPos--
            if (indexRecent >= 0) {
                finalPos--
            }
        } else if (indexRecent in 0..(i - 1)) {
            finalPos--
        }
        return finalPos
    }

    private fun hidePageState() {
        pageStateView?.hideAllStates()
    }

    /**
     * Rebuilds the counters by walking the list and assigning each entry to the most recent header
     * seen. Headers whose group is now empty are then dropped. Example: deleting c from [T, a, Y,
     * c] leaves yesterdayCnt 0, so Y is removed.
     */
    private fun recountGroups() {
        recentCnt = 0
        yesterdayCnt = 0
        weekCnt = 0
        oldCnt = 0
        var type: String? = null
        for (h in historyList) {
            if (h is CartoonHistoryDayItem) {
                type = h.daysType
            } else {
                when (type) {
                    today -> recentCnt++
                    yesterday -> yesterdayCnt++
                    week -> weekCnt++
                    older -> oldCnt++
                }
            }
        }
        historyList.removeAll { it is CartoonHistoryDayItem && (when (it.daysType) { today -> recentCnt; yesterday -> yesterdayCnt; week -> weekCnt; else -> oldCnt }) == 0 }
        initDays()
    }

    inner class OnScrollListener : RecyclerView.OnScrollListener() {

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
        }

        /**
         * Drives the sticky date label: it is hidden while the list header (position 0) or
         * anything past the rows is first visible, and otherwise shows the group of the first
         * visible row.
         */
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            if (mCartoonAdapter == null || mCartoonAdapter?.itemCount == 0) {
                topView?.visibility = View.GONE
                return
            }
            // manager is set in initAdapter together with the adapter, and the null-adapter check
            // above returns before this line.
            val firstVisible = manager?.findFirstVisibleItemPosition()!!
            if (firstVisible < 1 || manager?.findFirstVisibleItemPosition()!! > historyList.size) {
                topView?.visibility = View.GONE
                return
            }
            topView?.visibility = View.VISIBLE
            val firstPos = manager?.findFirstVisibleItemPosition()!! - 1
            if (firstPos >= historyList.size) {
                return
            }
            val history = historyList[firstPos]
            if (history is CartoonHistoryDayItem) {
                dateText?.text = history.daysType
            } else {
                dateText?.text = getDays(history)
            }
        }
    }

    inner class CartoonAdapter : HeaderAndFooterAdapter() {
        /**
         * View types 100 and 101 are used for the header and footer, so the two row types must not
         * take those values.
         */
        private val daysViewType = 0x1
        private val cartoonViewType = 0x2
        /**
         * Every CartoonHolder ever created, including recycled ones that are off screen. The slide
         * animation moves all of them.
         */
        private val holders = java.util.ArrayList<CartoonHolder>()
        private var itemAnimHandler = ItemAnimHandler(holders)

        fun startSlideAnimation(slideToEdit: Boolean) {
            // Any running animation is cancelled first. Holders are flagged as translated so that
            // rebinding does not snap them while the handler moves them.
            itemAnimHandler.removeMessages(0)
            //正在处于当前页面
            if (mContext != null && mContext!!.isCartoonPage()) {
                for (holder in holders) {
                    holder.isTranslated = true
                }
                itemAnimHandler.sendEmptyMessage(0)
            } else {
                // When the cartoon page is not current, rows jump straight to their final offset
                // without animating.
                resetTranslation()
            }
        }

        private fun resetTranslation() {
            for (holder in holders) {
                holder.isTranslated = false
                if (isEditMode) {
                    holder.converView.translationX = translationMax
                } else {
                    holder.converView.translationX = translationMin
                }
            }
        }

        /**
         * Selecting all replaces mSelectedList with the id of every entry. Deselecting clears
         * every flag and the list.
         */
        fun toggleSelectAll() {
            // 切换全选状态
            selectAll = !selectAll
            if (selectAll) {
                //变为全选
                mSelectedList.clear()
                for (h in historyList) {
                    if (h !is CartoonHistoryDayItem) {
                        h.isSelect = true
                        mSelectedList.add(h.getCartoonId())
                    }
                }
            } else {
                //取消全选
                for (h in historyList) {
                    if (h !is CartoonHistoryDayItem) {
                        h.isSelect = false
                    }
                }
                mSelectedList.clear()
            }
            updateSelectNum()
            notifyDataSetChanged()
        }


        inner class CartoonHolder(item: View) : RecyclerView.ViewHolder(item) {
            var converView: View = item.findViewById(ViewIds.container)
            var cover: RoundImageView = item.findViewById(ViewIds.cover)
            var title: ThemeTextView = item.findViewById(ViewIds.title)
            var desc: ThemeTextView = item.findViewById(ViewIds.desc)
            var desc2: ThemeTextView = item.findViewById(ViewIds.desc2)
            var btnText: ThemeTextView = item.findViewById(ViewIds.playText)
            val updateFlag: ThemeTagIcon = item.findViewById(ViewIds.updateFlag)
            val likeFlag: ThemeImageView = item.findViewById(ViewIds.likeFlag)
            val startFlag: ThemeImageView = item.findViewById(ViewIds.startFlag)
            val likeEdit: ThemeImageView = item.findViewById(ViewIds.likeEdit)
            val selectImg: ImageView = item.findViewById(ViewIds.delete_select_icon)
            val rightConverView: RelativeLayout = item.findViewById(ViewIds.rightContainer)
            var isTranslated = false
            var itemView: View = item
            /**
             * Registers each new holder for the slide animation.
             */
            init {
                if (!holders.contains(this)) {
                    holders.add(this)
                }
            }
        }

        inner class ItemClickListener(private val itemCartoonHistory: CartoonHistory) : View.OnClickListener {

            override fun onClick(v: View?) {
                // In edit mode a tap toggles selection. Removing the last id also turns off
                // select-all.
                if (isEditMode) {
                    itemCartoonHistory.isSelect = !itemCartoonHistory.isSelect
                    if (itemCartoonHistory.isSelect) {
                        mSelectedList.add(itemCartoonHistory.getCartoonId())
                    } else {
                        mSelectedList.remove(itemCartoonHistory.getCartoonId())
                        if (mSelectedList.size == 0 && selectAll) {
                            selectAll = false
                        }
                    }
                    updateSelectNum()
                    notifyDataSetChanged()
                } else {
                    //触发跳转
                    val finalPosition = mapPosition(historyList.indexOf(itemCartoonHistory))

                    // The type checks run in this order. Short-video and fallback rows both open
                    // the pgc action, new-video rows open the default detail, and rows where
                    // isV_QQ is true open the detail from the start. Every jump reports its
                    // element id with the rank from mapPosition.
                    if (itemCartoonHistory.isShortVideoType()) {
                        var params = ActionParams()
                        params.animationId = itemCartoonHistory.getCartoonId()
                        params.vid = itemCartoonHistory.getVid()
                        var action = ViewAction("animation/view/pgc", params)
                        PubJumpType.startToJump(mActivity, action, "", "")
                        reportItemClick("animation/view/pgc", finalPosition, itemCartoonHistory.getCartoonId())
                    } else if (itemCartoonHistory.isNewVideoType()) {
                        JumpHelper.openVideoDetailDefault(mContext, itemCartoonHistory.getCartoonId(), itemCartoonHistory.getPlayVid(), null, getFromId(""))
                        reportItemClick("animation/view/agc", finalPosition, itemCartoonHistory.getCartoonId())
                    } else if (itemCartoonHistory.isV_QQ) {
                        JumpHelper.openVideoDetailFromStart(mContext, itemCartoonHistory.getCartoonId(), itemCartoonHistory.getPlayVid(), null, getFromId(""))
                        reportItemClick("animation/view/v_qq", finalPosition, itemCartoonHistory.getCartoonId())
                    } else {
                        var params = ActionParams()
                        params.animationId = itemCartoonHistory.getCartoonId()
                        params.vid = itemCartoonHistory.getVid()
                        var action = ViewAction("animation/view/pgc", params)
                        PubJumpType.startToJump(mActivity, action, "", "")
                        reportItemClick("animation/view/pgc", finalPosition, itemCartoonHistory.getCartoonId())
                    }

                }
            }

            /**
             * 内容项点击事件上报
             */
            private fun reportItemClick(elementId: String, position: Int, cartoonId: String) {
                val builder = ReportBuilder()
                        .withPageInfo(this@CartoonHistoryFragment)
                        .withActionByName(elementId, cartoonId)
                        .withCount(position)

                BeaconReportUtil.reportClick(builder)
            }
        }

        /**
         * Removes selected entries and the day headers of groups left empty.
         */
        fun deleteSelected() {
            val deleteList = ArrayList<CartoonHistory>()
            for (history in historyList) {
                if (history !is CartoonHistoryDayItem) {
                    if (mSelectedList.contains(history.getCartoonId())) {
                        deleteList.add(history)
                    }
                }
            }

            // Removing whole rows leaves headers and counters stale, so recountGroups must run
            // before the adapter is notified.
            historyList.removeAll(deleteList.toList())
            recountGroups()
            notifyDataSetChanged()
        }

        fun getHistoryAt(position: Int): CartoonHistory {
            // Maps an adapter position to a list index, allowing for the header row when one
            // exists.
            return if (headerView == null) {
                historyList[position]
            } else {
                historyList[position - 1]
            }
        }

        val selectedCartoonIds: ArrayList<String>
            get() {
                // Returns a fresh copy on each read, so callers keep a snapshot that later
                // selection changes do not alter.
                val list = ArrayList<String>()
                for (id in mSelectedList) {
                    list.add(id)
                }
                return list
            }

        fun clearSelection() {
            for (history in historyList) {
                // Headers are CartoonHistory too, so their flag is reset along with the entries.
                history.isSelect = false
            }
            mSelectedList.clear()
        }

        override fun getItemViewType(position: Int): Int {
            return if (isHeaderPosition(position)) {
                100
            } else if (isFooterPosition(position)) {
                101
            } else {
                val item = getHistoryAt(position)
                if (item is CartoonHistoryDayItem) {
                    daysViewType
                } else {
                    cartoonViewType
                }

            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val viewHolder: RecyclerView.ViewHolder
            if (viewType == 100) {
                viewHolder = createSimpleHolder(headerView)
            } else if (viewType == 101) {
                viewHolder = createSimpleHolder(footerView)
            } else if (viewType == daysViewType) {
                // Rows are inflated without a parent; the header and footer reuse the adapter's
                // own views.
                val itemView = LayoutInflater.from(mContext).inflate(LayoutRes2.layout_history_days, null)
                viewHolder = DaysHolder(itemView)
            } else {
                val itemView = LayoutInflater.from(mContext).inflate(LayoutRes2.layout_cartoon_history_item, null)
                viewHolder = CartoonHolder(itemView)
            }
            return viewHolder
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val type = getItemViewType(position)

            if (type == daysViewType) {
                val item = holder as DaysHolder
                val history = getHistoryAt(position) as CartoonHistoryDayItem
                bindDaysItem(item, history)
            } else if (type == cartoonViewType) {
                val item = holder as CartoonHolder
                val history = getHistoryAt(position)
                bindCartoonItem(item, history)
            }

        }

        private fun bindDaysItem(holder: DaysHolder, history: CartoonHistoryDayItem) {
            holder.dayText.text = history.daysType
            //判断是否隐藏底部分割线
            if (history.daysType.equals(today)) {
                holder.dayLine.visibility = View.GONE
            } else {
                holder.dayLine.visibility = View.VISIBLE
            }
        }

        //绑定漫画数据
        private fun bindCartoonItem(holder: CartoonHolder, history: CartoonHistory) {


            holder.cover.setBorderRadiusInDP(4)
            ImageLoader2.getInstance().loadInto(mContext, history.getPic(), holder.cover)
            holder.title.text = history.getTitle()
            //处理描述部分显示
            if (!history.isFinish() && !history.getUpdateInfo().contains("全")) {
                //未完结的漫画
                if (!history.getUpdateInfo().contains("更新至")) {
                    holder.desc.text = "更新至：" + history.getUpdateInfo()
                } else {
                    holder.desc.text = history.getUpdateInfo()
                }
            } else {
                holder.desc.text = history.getUpdateInfo().toString()
            }
            //根据播放历史显示显示第二行文字
            //显示动漫播放进度
            if (history.getLength() != 0L) {
                if ("0%" == history.getProgress()) {
                    holder.desc2.text = "观看不足1%"
                } else {
                    holder.desc2.text = "观看至" + history.getProgress()
                }
                holder.desc2.visibility = View.VISIBLE
            } else {
                holder.desc2.visibility = View.GONE
            }
            holder.btnText.text = " 续看 " + history.getPlayInfo()
            //原始位置设置
            if (!holder.isTranslated) {
                if (isEditMode) {
                    holder.converView.translationX = translationMax
                } else {
                    holder.converView.translationX = translationMin
                }
            }
            //勾选设置
            if (history.isSelect) {
                holder.selectImg.setImageResource(DrawableRes2.item_select)
            } else {
                holder.selectImg.setImageResource(DrawableRes2.item_unselect)
            }

            holder.itemView.setOnClickListener(ItemClickListener(history))
        }

        override fun getItemCount(): Int {
            // Adds two rows, one for the header and one for the footer.
            return historyList.size + 2
        }


        inner class ItemAnimHandler(private var holderList: ArrayList<CartoonHolder>) : Handler() {

            /**
             * Each frame moves every holder 10 px toward the target and clamps it there, then
             * schedules another frame 5 ms later. Example: with translationMax at 132 px, the rows
             * reach it after 14 frames. Animation stops on the first frame in which some holder
             * already sits at the target; the translated flags are then cleared and all rows
             * rebound.
             */
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                var needDelay = true
                for (holder in holderList) {
                    if (isEditMode) {
                        if (holder.converView.translationX < translationMax) {
                            holder.converView.translationX = holder.converView.translationX + 10
                        } else {
                            needDelay = false
                        }
                        if (holder.converView.translationX > translationMax) {
                            holder.converView.translationX = translationMax
                        }

                    } else {
                        if (holder.converView.translationX > translationMin) {
                            holder.converView.translationX = holder.converView.translationX - 10
                        } else {
                            needDelay = false
                        }
                        if (holder.converView.translationX < translationMin) {
                            holder.converView.translationX = translationMin
                        }

                    }
                }
                if (needDelay) {
                    sendEmptyMessageDelayed(0, 5)
                } else {
                    for (holder in holderList) {
                        holder.isTranslated = false
                    }
                    this@CartoonAdapter.notifyDataSetChanged()
                }
            }
        }


        inner class DaysHolder(item: View) : RecyclerView.ViewHolder(item) {
            /**
             * Holder for a day header row: the label text and the divider that bindDaysItem shows
             * or hides.
             */
            var dayText: TextView = item.findViewById(ViewIds.days)
            var dayLine: ThemeLine = item.findViewById(ViewIds.line)
        }
    }
}
