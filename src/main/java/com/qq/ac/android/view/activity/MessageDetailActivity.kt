/*
 * Shows a paged list of messages whose kind comes from the "type" intent extra, with
 * pull-to-refresh and load-more. MessageListPresenter loads the pages and holds the items
 * (dynamicItems), and the adapter is built on top of it. onNewCreate runs in a fixed order:
 * layout, presenter, views, recycler, EventBus registration, then the first request. currentPage
 * is the shared cursor: requestPage loads it, both onDataLoaded variants increment it, onRefresh
 * resets it, and showError uses it to pick a full-page or footer error. Login events with state 0
 * or 1 trigger a reload of the current page.
 */
package com.qq.ac.android.view.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.StringResourceIds
import com.qq.ac.android.ViewIds
import com.qq.ac.android.presenter.MessageListPresenter
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.view.CustomLinearLayoutManager
import com.qq.ac.android.view.PageStateView
import com.qq.ac.android.view.RefreshRecyclerview
import com.qq.ac.android.view.ReportRecyclerView
import com.qq.ac.android.view.SwipRefreshRecyclerView
import com.qq.ac.android.view.themeview.ThemeTextView
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor
import app.event3.LoginEvent
import app.dialog2.JumpHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 消息详情
 */
class MessageDetailActivity : BaseActionBarActivity(), MessageListView, View.OnClickListener, RefreshRecyclerview.RefreshListener, PageStateView.PageStateListener2 {
    /**
     * TYPE_KEY names the intent extra read in onNewCreate; FIRST_PAGE is where paging starts and
     * restarts on refresh.
     */
    companion object {
        val TYPE_KEY = "type"
        val FIRST_PAGE = 1
    }

    private var backButton: View? = null
    private var titleView: TextView? = null
    private var allReadView: ThemeTextView? = null
    private var pushSettingLayout: View? = null
    private var pushButton: View? = null
    private var swipRefreshRecyclerView: SwipRefreshRecyclerView? = null
    private var recyclerView: RefreshRecyclerview? = null
    private var pageStateView: PageStateView? = null


    private var presenter: MessageListPresenter? = null
    private var adapter: MsgDetailAdapter? = null
    private var layoutManager: LinearLayoutManager? = null
    private var type: String? = null //1是消息评论，2是消息点赞
    /**
     * Always points at the next page to request, because each successful load increments it.
     */
    private var currentPage: Int = FIRST_PAGE

    /**
     * Position 0 is not a message, so position i maps to dynamicItems[i-1] and is reported with
     * count i, e.g. position 3 gives item 2 and count 3; the index string limits each item to one
     * report.
     */
    private var reportListener: ReportRecyclerView.RecyclerReportListener = object : ReportRecyclerView.RecyclerReportListener {
        override fun onReport(firstPosition: Int, lastPosition: Int) {
            if (presenter?.dynamicItems == null) {
                return
            }
            for (i in firstPosition..lastPosition) {
                val index = i - 1
                if (index < 0) {
                    continue
                }
                val data = presenter?.dynamicItems?.get(index)
                val mark = index.toString()
                if (checkIsNeedReport(mark)) {
                    addAlreadyReportId(mark)
                    BeaconReportUtil.reportView(ReportBuilder().withPageInfo(this@MessageDetailActivity)
                            .withViewAction(data?.action)
                            .withCount(i))
                }
            }
        }
    }

    private fun styleAllReadButton() {
        // Called from onClick for the all-read view id and only sets text type 6 on that label.
        allReadView?.setTextType(6)
    }

    private fun initRecyclerView() {
        // The adapter and layout manager are created once and reused if this runs again; the
        // adapter needs the presenter, so the presenter must exist first.
        if (adapter == null) {
            adapter = MsgDetailAdapter(presenter, this)
        }
        if (layoutManager == null) {

            layoutManager = CustomLinearLayoutManager(this)
        }
        recyclerView?.layoutManager = layoutManager
        recyclerView?.setLoadMoreEnable(true)
        recyclerView?.setRefreshEnable(true)
        // Starts with no-more set until onDataLoaded sets it from hasMore.
        recyclerView?.setNoMore(true)
        // Load-more requests currentPage, which already points past the last loaded page.
        recyclerView?.setOnLoadListener { requestPage() }
        recyclerView?.setOnRefreshListener(this)
        recyclerView?.adapter = adapter
        recyclerView?.setRecyclerReportListener(reportListener)
    }

    private fun requestPage() {
        presenter?.loadMessages(currentPage, false)
    }

    private fun unregisterReceiver() {
        EventBus.getDefault().unregister(this)
    }


    private fun registerReceiver() {
        // Skips registering when already registered, because EventBus throws on a second
        // registration of the same subscriber.
        if (EventBus.getDefault().isRegistered(this)) {
            return
        }
        EventBus.getDefault().register(this)
    }

    private fun initView() {
        backButton = findViewById(ViewIds.btn_actionbar_back)
        titleView = findViewById<TextView>(ViewIds.tv_actionbar_title)
        allReadView = findViewById<ThemeTextView>(ViewIds.tv_actionbar_allread)
        pushSettingLayout = findViewById(ViewIds.push_setting_layout)
        pushButton = findViewById(ViewIds.push_btn)
        swipRefreshRecyclerView = findViewById<SwipRefreshRecyclerView>(ViewIds.recycler_frame)
        recyclerView = swipRefreshRecyclerView?.recyclerView
        recyclerView?.setUniversalHeaderLoading()
        pageStateView = findViewById<PageStateView>(ViewIds.page_state)


        backButton?.setOnClickListener(this)
        pageStateView?.setPageStateClickListener(this)
    }

    override fun showLoading(isShow: Boolean) {
        if (isShow) {
            pageStateView?.showLoading(false)
        } else {
            pageStateView?.hideLoading()
        }
    }

    override fun onRetry() {
        requestPage()
    }

    override fun showError() {
        // For a first-page failure, onDataLoaded(false) hides states, disables load-more and
        // increments currentPage, so the cursor is reset before the full-page error shows. A later
        // page only shows the footer error and keeps the cursor, so load-more retries the same
        // page.
        if (currentPage == FIRST_PAGE) {
            onDataLoaded(false)
            currentPage = FIRST_PAGE
            pageStateView?.showError(false)
        } else {
            recyclerView?.setErrorWithDefault()
        }
    }

    override fun setTitle(title: String?) {
        // A null title hides the title view instead of showing empty text.
        titleView?.visibility = View.VISIBLE
        if (title != null) {
            titleView?.text = title
        } else {
            titleView?.visibility = View.GONE
        }
    }

    /**
     * Also ends the refresh spinner; e.g. after page 1 loads, currentPage becomes 2.
     */
    override fun onDataLoaded(hasMore: Boolean) {
        pageStateView?.hideAllStates()
        recyclerView?.setNoMore(!hasMore)
        recyclerView?.finishRefreshing()
        checkListReportOnResume()
        currentPage++
    }

    /**
     * Same as onDataLoaded, but it redraws the whole list and does not call finishRefreshing.
     */
    override fun onDataLoadedWithNotify(hasMore: Boolean) {
        pageStateView?.hideAllStates()
        recyclerView?.setNoMore(!hasMore)
        adapter?.notifyDataSetChanged()
        checkListReportOnResume()
        currentPage++
    }

    override fun checkListReportOnResume() {
        super.checkListReportOnResume()
        recyclerView?.post {
            recyclerView?.reportVisibleItems()
        }
    }

    override fun showEmpty(empty: String?) {
        // Type "1" and "2" get their own empty-state text, and any other type, including null,
        // gets the generic text.
        val content = when (type) {
            "1" -> resources.getString(StringResourceIds.message_comment_empty_tips)
            "2" -> resources.getString(StringResourceIds.message_praise_empty_tips)
            else -> resources.getString(StringResourceIds.empty_view_tips)
        }
        val buttonEmpty = resources.getString(StringResourceIds.message_empty_btn_tips)
        // The empty-state button opens the home ground page.
        pageStateView?.showEmptyWithButton(true, 2, 0, content, buttonEmpty, View.OnClickListener {
            JumpHelper.openHomeGround(activity, "GO_GROUND_INDOORSY")
        })
    }

    override fun onRefresh() {
        // Resets the cursor and passes true to loadMessages, so the page 1 load is treated as a
        // refresh.
        currentPage = FIRST_PAGE
        presenter?.loadMessages(currentPage, true)
    }

    /**
     * Runs on a background thread; login states 0 and 1 both reload the current page.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun login(event: LoginEvent) {
        if (event.state == 0 || event.state == 1) {
            requestPage()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            ViewIds.btn_actionbar_back -> finish()
            ViewIds.tv_actionbar_allread -> styleAllReadButton()
        }
    }

    /**
     * Pairs with registerReceiver in onNewCreate, so the destroyed activity no longer gets login
     * events.
     */
    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver()
    }

    override val reportPageId: String get() {
        return "MessageDetailPage"
    }

    override fun onUserInteraction() {
        SilentCallMonitor.onUserInteraction()
        super.onUserInteraction()
    }

    override fun onNewCreate(bundle: Bundle?) {
        setContentView(LayoutRes2.activity_message_detail)
        type = intent.getStringExtra(TYPE_KEY)
        // Must run before initRecyclerView, because the adapter is created with this presenter.
        presenter = MessageListPresenter(this, this, type)
        initView()
        initRecyclerView()
        registerReceiver()
        requestPage()
    }

    /**
     * Left empty; the action-bar back button finishes through onClick instead.
     */
    override fun onBack() {
    }

    override fun onLoadingBack() {
    }

    override fun allowInitSystemBarConfig(): Boolean {
        return true
    }
}
