/*
 * A bar of four mutually exclusive challenge tabs: limited-time, daily, weekly and monthly. A
 * click first reports a page-click event when the hosting context is a ReportTarget, then
 * selectTab walks every tab. The clicked tab notifies the listener based on its state before
 * toggling, and each other tab is forced unselected. Because the notification comes before the
 * toggle, clicking the already selected tab fires onCurrentTabReselected and then deselects it,
 * which leaves no tab selected. The listener is optional: without setOnTabListener, clicks still
 * restyle the tabs and report.
 */
package com.qq.ac.android.challenge.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.ralratix.beacon.ReportTarget
import com.qq.ac.android.LayoutRes
import com.qq.ac.android.ViewIds
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil

/**
 * 挑战tab选项卡tab栏
 */
class ChallengeTabView : LinearLayout {
    /**
     * Every tab report uses challengeListKey as its event type; the four keys below are the
     * category names, one per tab.
     */
    private val challengeListKey = "challenge_list"
    private val limitTimeKey = "limit_time_challenge"
    private val dailyKey = "daily_challenge"
    private val weeklyKey = "weekly_challenge"
    private val monthlyKey = "monthly_challenge"

    private var tabListener: TabListener? = null

    /**
     * The iteration order of selectTab follows the order tabs are added in setupTabs.
     */
    private val tabs = ArrayList<ChallengeTabItem>()
    private lateinit var tabLimit: ChallengeTabItem
    private lateinit var tabDay: ChallengeTabItem
    private lateinit var tabWeek: ChallengeTabItem
    private lateinit var tabMonth: ChallengeTabItem

    constructor(context: Context) : super(context) {
        setupTabs()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setupTabs()
    }

    /**
     * 初始化选项卡
     */
    private fun setupTabs() {
        LayoutInflater.from(context).inflate(LayoutRes.challenge_tab_layout, this)
        tabLimit = findViewById(ViewIds.tab_limit)
        tabDay = findViewById(ViewIds.tab_day)
        tabWeek = findViewById(ViewIds.tab_week)
        tabMonth = findViewById(ViewIds.tab_month)
        // 保存所有Tab
        tabs.add(tabLimit)
        tabs.add(tabDay)
        tabs.add(tabWeek)
        tabs.add(tabMonth)

        tabLimit.setOnClickListener { onLimitTabClicked(it) }
        tabDay.setOnClickListener { onDayTabClicked(it) }
        tabWeek.setOnClickListener { onWeekTabClicked(it) }
        tabMonth.setOnClickListener { onMonthTabClicked(it) }
    }

    // 限时挑战tab
    private fun onLimitTabClicked(view: View) {
        reportTab(limitTimeKey)
        selectTab(tabLimit)
    }

    // 日常挑战选项卡
    private fun onDayTabClicked(view: View) {
        reportTab(dailyKey)
        selectTab(tabDay)
    }

    // 周挑战选项卡
    private fun onWeekTabClicked(view: View) {
        reportTab(weeklyKey)
        selectTab(tabWeek)
    }

    // 月挑战选项卡
    private fun onMonthTabClicked(view: View) {
        reportTab(monthlyKey)
        selectTab(tabMonth)
    }

    /**
     * 通知选中事件
     */
    private fun notifyTabListener(item: ChallengeTabItem) {
        // This check runs before toggle in selectTab, so true means the tab was already selected
        // when it was clicked. For example, with the daily tab selected, tapping daily gives
        // onCurrentTabReselected and tapping weekly gives onWeekSelected.
        if (item.isTabSelected()) {
            tabListener?.onCurrentTabReselected()
        } else if (item == tabLimit) {
            tabListener?.onLimitSelected()
        } else if (item == tabDay) {
            tabListener?.onDaySelected()
        } else if (item == tabWeek) {
            tabListener?.onWeekSelected()
        } else if (item == tabMonth) {
            tabListener?.onMonthSelected()
        }
    }

    /**
     * 上报点击的选项卡
     */
    private fun reportTab(categoryName: String) {
        val target = context
        // When the context does not implement ReportTarget, nothing is reported, but the click
        // handlers still go on to selectTab.
        if (target is ReportTarget) {
            BeaconReportUtil.reportPageClick(ReportBuilder()
                    .withPageInfo(target)
                    .withEventType(challengeListKey)
                    .withCategoryName(categoryName))
        }
    }

    /**
     * 选出选项卡, 互斥
     */
    private fun selectTab(item: ChallengeTabItem) {
        for (t in tabs) {
            if (t == item) {
                notifyTabListener(t)
                // Using toggle instead of setIsSelected(true) is what makes a repeat click on the
                // current tab unselect it.
                item.toggle()
            } else {
                // Clearing every other tab keeps at most one tab selected.
                t.setIsSelected(false)
            }
        }
    }

    /**
     * 监听选项卡
     */
    fun setOnTabListener(listener: TabListener) {
        tabListener = listener
    }

    interface TabListener {
        fun onLimitSelected()
        fun onDaySelected()
        fun onWeekSelected()
        fun onMonthSelected()
        fun onCurrentTabReselected()
    }
}
