/*
 * The screen shows the user's messages in a paged, pull-to-refresh list backed by
 * MessagePresenter, plus a banner that asks the user to enable notifications. onNewCreate builds
 * the presenter, binds views, configures the list, registers on EventBus and then requests page
 * FIRST_PAGE. The presenter reports back through the MessageRefreshView methods. setEmptyVisible
 * and setRetryVisible move pageIndex to the next page, and pull-to-refresh or a login event resets
 * it to FIRST_PAGE. Leaving through either back path posts RefreshMessageEvent(true), and exposure
 * reporting maps visible list rows onto presenter.dynamicViews.
 */
package com.qq.ac.android.view.activity

import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.qq.ac.android.R
import com.qq.ac.android.presenter.MessagePresenter
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.utils.AppPreferences
import com.qq.ac.android.utils.DateUtil
import com.qq.ac.android.utils.NotificationHelper
import com.qq.ac.android.view.CustomLinearLayoutManager
import com.qq.ac.android.view.PageStateView
import com.qq.ac.android.view.RefreshRecyclerview
import com.qq.ac.android.view.ReportRecyclerView
import com.qq.ac.android.view.SwipRefreshRecyclerView
import com.qq.ac.android.view.themeview.ThemeTextView
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor
import app.event3.LoginEvent
import app.event3.RefreshMessageEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MyMessageActivity : BaseActionBarActivity(), MessageRefreshView, View.OnClickListener, RefreshRecyclerview.RefreshListener, PageStateView.PageStateListener2 {
    private var backButton: View? = null
    private var titleView: TextView? = null
    private var allReadButton: ThemeTextView? = null
    private var pushSettingLayout: View? = null
    private var pushButton: View? = null
    private var presenter: MessagePresenter? = null
    private var adapter: MyMsgAdapter? = null

    private var swipRefreshRecyclerView: SwipRefreshRecyclerView? = null
    private var recyclerView: RefreshRecyclerview? = null
    private var pageStateView: PageStateView? = null
    private var layoutManager: LinearLayoutManager? = null

    //标识从系统设置返回后需要检查权限
    private var pendingSettingCheck = false

    /**
     * 判断通知权限是否开启
     */
    private fun hasNotificationPermission(): Boolean {
        // Below KITKAT no check is made and permission counts as granted, so the banner stays
        // hidden.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            NotificationHelper.isNotificationEnabled(this)
        } else {
            true
        }
    }

    /**
     * The next page to request. setEmptyVisible and setRetryVisible increment it after each page,
     * and onRefresh and the first-page branch of showError put it back to FIRST_PAGE.
     */
    private var pageIndex = FIRST_PAGE

    override fun allowInitSystemBarConfig(): Boolean {
        return true
    }

    override fun setLoading(isLoading: Boolean) {
        if (isLoading) {
            pageStateView?.showLoading(false)
        } else {
            pageStateView?.hideLoading()
        }
    }

    private fun initView() {
        backButton = findViewById(R.id.btn_actionbar_back)
        titleView = findViewById(R.id.tv_actionbar_title)
        allReadButton = findViewById(R.id.tv_actionbar_allread)
        pushSettingLayout = findViewById(R.id.push_setting_layout)
        pushButton = findViewById(R.id.push_btn)

        swipRefreshRecyclerView = findViewById(R.id.recycler_frame)
        recyclerView = swipRefreshRecyclerView?.recyclerView
        recyclerView?.setUniversalHeaderLoading()
        pageStateView = findViewById(R.id.page_state)
        backButton?.setOnClickListener(this)
        pushSettingLayout?.setOnClickListener(this)
        pushButton?.setOnClickListener(this)
        pageStateView?.setPageStateClickListener(this)
        // The banner state is decided once here; after that, onResume can only hide it.
        updateSettingBanner()
    }

    /**
    * 更新设置横幅显示状态（每天仅显示一次）
    */
    private fun updateSettingBanner() {
        if (hasNotificationPermission()) {
            // 已授权，隐藏横幅
            pushSettingLayout?.visibility = View.GONE
        } else if (!DateUtil.isSameDay(AppPreferences.getMessagePushSetting())) {
            // 未授权且今天未显示过，显示横幅并记录时间
            pushSettingLayout?.visibility = View.VISIBLE
            AppPreferences.setMessagePushSetting(System.currentTimeMillis())
        } else {
            // 今天已显示过，隐藏横幅
            pushSettingLayout?.visibility = View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        // Readable by other code through the companion object, but only this class can set it.
        lastResumeTime = System.currentTimeMillis()
        // 从系统设置返回后重新检查权限并更新横幅状态
        if (pendingSettingCheck && hasNotificationPermission()) {
            pushSettingLayout?.visibility = View.GONE
            // The flag is cleared only once permission is found, so if the user returns without
            // enabling it, a later resume still hides the banner after they do.
            pendingSettingCheck = false
        }
    }

    override fun setMessage(message: String?) {
        // The all-read button is hidden and the empty state shown; a null message becomes empty
        // text.
        allReadButton?.visibility = View.GONE
        pageStateView?.showEmpty(false, R.drawable.empty_msg, message ?: "")
    }

    override fun onRetry() {
        loadMessages()
    }

    override val reportPageId: String get() {
        return "MessagePage"
    }

    override fun onLoadingBack() {

    }

    /**
     * With isMore false the list shows its no-more state. The method then clears page-state
     * overlays, stops the refresh animation and schedules an exposure check. Finally it advances
     * pageIndex so the next loadMessages asks for the following page.
     */
    override fun setEmptyVisible(isMore: Boolean) {
        recyclerView?.setNoMore(!isMore)
        pageStateView?.hideAllStates()
        recyclerView?.finishRefreshing()
        checkListReportOnResume()
        pageIndex++
    }

    override fun onBack() {

    }

    /**
     * It does the same as setEmptyVisible, except that it refreshes the adapter's data instead of
     * ending the refresh animation.
     */
    override fun setRetryVisible(isMore: Boolean) {
        recyclerView?.setNoMore(!isMore)
        pageStateView?.hideAllStates()
        adapter?.notifyDataSetChanged()
        checkListReportOnResume()
        pageIndex++
    }


    /**
     * A non-null title is shown; a null title hides the view.
     */
    override fun setTitle(title: String?) {
        titleView?.visibility = View.VISIBLE
        if (title != null) {
            titleView?.setText(title)
        } else {
            titleView?.visibility = View.GONE
        }
    }

    /**
     * On the first page a full-screen error replaces the list. setEmptyVisible(false) increments
     * pageIndex, for example from 1 to 2, so it is reset to FIRST_PAGE right after. On later pages
     * the error appears in the list and pageIndex is left alone, so load-more retries the same
     * page.
     */
    override fun showError() {
        if (pageIndex == FIRST_PAGE) {
            setEmptyVisible(false)
            pageIndex = FIRST_PAGE
            pageStateView?.showError(false)
        } else {
            recyclerView?.setErrorWithDefault()
        }
    }

    private fun loadMessages() {
        // Load-more passes false here, while onRefresh passes true.
        presenter?.loadMessages(pageIndex, false)
    }

    private fun resetAllReadButton() {
        // This is the same style setLoading2(false) applies, but unlike that path the click
        // listener stays attached.
        allReadButton?.setTextType(5)
    }

    private fun openSystemSettings() {
        NotificationHelper.openNotificationSettings(this, -1)
        // Set after opening settings so the next onResume re-checks permission.
        pendingSettingCheck = true
    }

    private fun setupRecyclerView() {
        // The adapter and layout manager are created only once and reused if this method runs
        // again.
        if (adapter == null) {
            adapter = MyMsgAdapter(presenter, this)
        }
        if (layoutManager == null) {
            layoutManager = CustomLinearLayoutManager(this)
        }
        recyclerView?.setLayoutManager(layoutManager)
        recyclerView?.setLoadMoreEnable(true)
        recyclerView?.setRefreshEnable(true)
        recyclerView?.setNoMore(false)
        // Load-more requests the current pageIndex, which was already advanced after the previous
        // page.
        recyclerView?.setOnLoadListener {
            loadMessages()
        }
        recyclerView?.setOnRefreshListener(this)
        recyclerView?.setAdapter(adapter)
        recyclerView?.setRecyclerReportListener(reportListener)
    }

    private fun registerReceiver() {
        // The guard is needed because EventBus throws if the same subscriber registers twice.
        if (EventBus.getDefault().isRegistered(this)) {
            return
        }
        EventBus.getDefault().register(this)
    }

    private fun unregisterReceiver() {
        EventBus.getDefault().unregister(this)
    }

    override fun onNewCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_my_message)
        presenter = MessagePresenter(this, this)
        initView()
        setupRecyclerView()
        // Registration happens before the first load, so a login event during that load still
        // triggers a refresh.
        registerReceiver()
        loadMessages()
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver()
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun login(event: LoginEvent) {
        onRefresh()
    }

    /**
     * Pull-to-refresh and login both restart from the first page.
     */
    override fun onRefresh() {
        pageIndex = FIRST_PAGE
        presenter?.loadMessages(pageIndex, true)
    }

    /**
     * Loading true makes the all-read button clickable with style 2, and false applies style 5 and
     * removes the listener. Either way the button becomes visible, undoing setMessage's hide.
     */
    override fun setLoading2(loading: Boolean) {
        if (loading) {
            allReadButton?.setTextType(2)
            allReadButton?.setOnClickListener(this)
        } else {
            allReadButton?.setTextType(5)
            allReadButton?.setOnClickListener(null)
        }
        allReadButton?.visibility = View.VISIBLE
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_actionbar_back -> {
                // It posts the same event as onBackPressed, so both exit paths notify subscribers.
                EventBus.getDefault().post(RefreshMessageEvent(true))
                finish()
            }
            R.id.tv_actionbar_allread -> {
                presenter?.markAllRead()
                resetAllReadButton()
                var builder = ReportBuilder()
                        .withPageInfo(this)
                        .withEventType("read")
                        .withCategoryName("read")
                BeaconReportUtil.reportPageClick(builder)
            }
            R.id.push_setting_layout, R.id.push_btn -> {
                openSystemSettings()
                var builder = ReportBuilder()
                        .withPageInfo(this)
                        .withEventType("push")
                        .withCategoryName("push")
                BeaconReportUtil.reportPageClick(builder)
            }
        }

    }

    override fun onBackPressed() {
        super.onBackPressed()
        EventBus.getDefault().post(RefreshMessageEvent(true))
    }

    override fun checkListReportOnResume() {
        super.checkListReportOnResume()
        // Posted so the check runs after the list has laid out the new data.
        recyclerView?.post {
            recyclerView?.checkReport()
        }
    }

    /**
     * Reports exposure for visible rows. Adapter position 0 is the header, so position i maps to
     * dynamicViews index i - 1. An item is reported only if its title is non-empty and its index
     * string has not been reported before. For example, visible positions 0..3 report data items
     * 0..2 with counts 1..3, because withCount receives the adapter position.
     */
    private var reportListener: ReportRecyclerView.RecyclerReportListener = object : ReportRecyclerView.RecyclerReportListener {
        override fun onReport(startPosition: Int, lastPosition: Int) {
            if (presenter?.dynamicViews == null) return
            for (i in startPosition .. lastPosition) {
                // list positions are shifted by one for the header
                if (i - 1 >= 0) {
                    val dData = presenter?.dynamicViews?.get(i - 1)
                    if (!TextUtils.isEmpty(dData?.view?.title) && checkIsNeedReport((i - 1).toString())) {
                        addAlreadyReportId((i - 1).toString())
                        val builder = ReportBuilder().withPageInfo(this@MyMessageActivity)
                                .withViewAction(dData?.action)
                                .withCount(i)
                                .withExts(dData?.view?.title)
                        BeaconReportUtil.reportView(builder)
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Same string as reportPageId.
         */
        val MESSAGE_PAGE_ID = "MessagePage"
        val FIRST_PAGE = 1
        var lastResumeTime: Long = 0
            private set
    }

    override fun onUserInteraction() {
        // The monitor is told about the interaction before normal handling.
        SilentCallMonitor.onUserInteraction()
        super.onUserInteraction()
    }
}
