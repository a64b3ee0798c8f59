/*
 * Runs a live-room gift panel that has no view of its own and works through the adapter passed to
 * init. onCreate sets up storage and reporting, then whitelists tab 1, plus tab 6 when the
 * backpack tab is configured visible. Opening the panel checks the network, builds a fresh
 * LiveGiftRewardDialog and queries all gifts once the dialog exists; initBackpackGiftDot runs the
 * same query with no dialog. Each result is pruned to the whitelist, then backpack timestamps are
 * compared with a stored show time to decide on the entry and red dots. init must run before
 * onCreate.
 */
package com.qq.ac.android.live.gift

import android.content.Context
import android.util.Log
import android.view.View
import com.qq.ac.android.live.gift.bean.CustomOpenGiftPanelReq
import com.qq.ac.android.live.gift.utils.GiftSpUtil
import com.tencent.falco.utils.CollectionsUtil
import com.tencent.falco.utils.NetworkUtil
import com.tencent.ilive.giftpanelcomponent_interface.GiftPanelComponent
import com.tencent.ilive.giftpanelcomponent_interface.GiftPanelComponentAdapter
import com.tencent.ilive.giftpanelcomponent_interface.GiftPanelUICustoms
import com.tencent.ilive.giftpanelcomponent_interface.callback.PanelEventListener
import com.tencent.ilive.giftpanelcomponent_interface.callbacksimple.SimpleUiServiceCallback
import com.tencent.ilive.giftpanelcomponent_interface.model.OpenPanelReq
import com.tencent.ilive.giftpanelcomponent_interface.model.PanelGiftInfo
import com.tencent.ilive.giftpanelcomponent_interface.model.QueryAllGiftRsp
import com.tencent.ilive.giftpanelcomponent_interface.model.TabInfo
import com.tencent.ilive.uicomponent.UIBaseComponent
import com.tencent.ilive.uicomponent.UIView
import com.tencent.ilive.uicomponent.UIViewModel

/**
 * 礼物面板
 */
class GiftPanelComponentImpl: UIBaseComponent(), GiftPanelComponent {
    /**
     * Set in init by a cast that throws unless the argument is a non-null
     * CustomGiftPanelComponentAdapter.
     */
    private var adapter: CustomGiftPanelComponentAdapter? = null
    /**
     * Replaced on every successful open; query callbacks push results into whichever dialog is
     * current.
     */
    private var rewardDialog: LiveGiftRewardDialog? = null

    private var entryView: View? = null
    private var eventListener: PanelEventListener? = null
    /**
     * Stays false unless the adapter had a dataReport at onCreate, and red-dot handling is skipped
     * while it is false.
     */
    private var backpackTabVisible = false
    private var context: Context? = null
    /**
     * Newest backpack timestamp from the latest query; stored as the show time when the entry is
     * hidden.
     */
    private var latestTimestamp = 0L

    /**
     * Filled only by initTabFilter; while it is empty, filterTabs strips every tab and each query
     * result is dropped.
     */
    private val allowedTabIds = HashSet<Int>()

    override fun getView(): UIView? {
        return null
    }

    override fun getViewModel(): UIViewModel? {
        return null
    }

    override fun init(adapter: GiftPanelComponentAdapter?) {
        this.adapter = adapter as CustomGiftPanelComponentAdapter
    }

    override fun onCreate(rootView: View) {
        super.onCreate(rootView)
        Log.d("GiftPanelComponentImpl", "onCreate")
        context = rootView.context

        GiftSpUtil.init(rootView.context)
        val dataReport = adapter?.dataReport
        // The tab whitelist is built only when reporting is available.
        if (dataReport != null) {
            DataReport.setDataReport(dataReport)
            initTabFilter()
        }
    }

    override fun setUserAuthResult(authSuccess: Boolean) {
    }

    override fun setUserIsAdult(isAdult: Boolean) {
    }

    override fun openGiftPanel(openPanelReq: OpenPanelReq, listener: PanelEventListener?) {
        // Without a network the user gets a toast and nothing else happens.
        if (!checkNetwork()) return

        // Runs before the already-showing check, so a repeated open still reports.
        DataReport.reportCloseBag()

        if (rewardDialog?.isDialogShowing() == true) {
            return
        }

        // Defaults kept for a plain OpenPanelReq: no preselected gift, source 1, enter time 0.
        var selectGiftId = 0
        var source = 1
        var enterRoomTime = 0L
        if (openPanelReq is CustomOpenGiftPanelReq) {
            selectGiftId = openPanelReq.selectGiftId
            source = openPanelReq.source
            enterRoomTime = openPanelReq.enterRoomTime
        }

        rewardDialog = LiveGiftRewardDialog()
        rewardDialog?.setPanelParams(adapter, selectGiftId, source, enterRoomTime)
        // The dialog receives the listener stored by setPEL.
        rewardDialog?.setParentListener(eventListener)
        rewardDialog?.showDialog(context, object: LiveGiftRewardDialog.LifeCycleCallback {
            override fun onCreatedDialog() {
                // The query waits for the dialog's creation so onGetAllGifts has a dialog to fill.
                loadAllGifts(openPanelReq, true)
            }
        })
    }

    override fun closeGiftPanel() {
        rewardDialog?.dismiss()
    }

    override fun setPEL(eventLinstener: PanelEventListener?) {
        this.eventListener = eventLinstener
    }

    override fun initBackpackGiftDot() {
        // A stored red-dot flag means the entry is shown without any query.
        if (GiftSpUtil.isRedDotShown()) {
            // 背包已显示，无需加载
            setEntryVisible(true)
            return
        }

        // Built from the adapter's room settings, so the adapter must already be set.
        val openPanelReq = OpenPanelReq().apply {
            this.roomId = adapter!!.roomId
            this.roomType = adapter!!.roomType
            this.giftSortingMethod = adapter!!.giftSortingMethod
        }
        // With updateDialog false, only the entry and red-dot state can change.
        loadAllGifts(openPanelReq, false)
    }

    private fun loadAllGifts(openPanelReq: OpenPanelReq, updateDialog: Boolean) {
        adapter?.queryAllGifts(openPanelReq, object : SimpleUiServiceCallback() {
            override fun onQueryAllGifts(queryAllGiftRsp: QueryAllGiftRsp) {
                // filterTabs prunes the response in place.
                val success = filterTabs(queryAllGiftRsp)
                if (!success) return

                if (backpackTabVisible) {
                    // 是否显示红点
                    var bagTab: TabInfo? = null
                    // If several tabs have id 6, the last one wins.
                    if (!CollectionsUtil.isEmpty(queryAllGiftRsp.mTabList)) {
                        for (tabInfo in queryAllGiftRsp.mTabList) {
                            if (tabInfo.mTabId == 6) {
                                bagTab = tabInfo
                            }
                        }
                    }
                    // The backpack gift list is looked up by tab id 6 and may be null, in which
                    // case nothing changes.
                    updateRedDot(bagTab, queryAllGiftRsp.mGiftTypeMap[6], updateDialog)
                }

                if (updateDialog) {
                    rewardDialog?.onGetAllGifts(queryAllGiftRsp.mGiftTypeMap, queryAllGiftRsp.mTabList, adapter?.roomInfoService?.hasClub() == true)
                }
            }
        })
    }

    private fun updateRedDot(bagTab: TabInfo?, bagGiftList: List<PanelGiftInfo>?, updateDialog: Boolean) {
        if (bagGiftList != null && !CollectionsUtil.isEmpty(bagGiftList)) {
            latestTimestamp = findLatestTimestamp(bagGiftList)
            val showTime = GiftSpUtil.getBackpackShowTime()
            // The first non-empty backpack only sets a baseline: stored 0 and latest 500 stores
            // 500 with no dot; a later latest of 700 exceeds 500 and shows the entry.
            if (showTime == 0L) {
                // 第一次背包有数据，记录时间戳
                GiftSpUtil.setBackpackShowTime(latestTimestamp)
                return
            }
            if (showTime < latestTimestamp) {
                // 有更新的背包数据
                setEntryVisible(true)
                if (updateDialog) {
                    bagTab?.mShowRedDot = true
                    val showTime = GiftSpUtil.getBackpackShowTime()
                    // Only gifts newer than the stored time get a dot: with a stored 500, gifts at
                    // 600 and 700 are marked and 400 is not.
                    for (giftInfo in bagGiftList) {
                        if (giftInfo.mTimestamp > showTime) {
                            giftInfo.needShowRedDot = true
                        }
                    }
                }
            }
        }
    }

    private fun findLatestTimestamp(bagGiftList: List<PanelGiftInfo>): Long {
        // Sorting method 0 takes the first element as the newest; other methods scan for the
        // maximum, so [3, 9, 5] gives 9. updateRedDot ensures the list is non-empty.
        if (adapter!!.giftSortingMethod == 0) {
            return bagGiftList[0].mTimestamp
        }
        var timestamp = bagGiftList[0].mTimestamp
        for (i in 1 until bagGiftList.size) {
            if (bagGiftList[i].mTimestamp > timestamp) {
                timestamp = bagGiftList[i].mTimestamp
            }
        }
        return timestamp
    }

    private fun setEntryVisible(visible: Boolean) {
        entryView?.visibility = if (visible) View.VISIBLE else View.GONE
        // Persisting the flag lets a later initBackpackGiftDot skip the query.
        GiftSpUtil.setRedDotShown(visible)
        if (!visible) {
            // 消除红点时更新时间戳
            GiftSpUtil.setBackpackShowTime(latestTimestamp)
        }
    }

    private fun checkNetwork(): Boolean {
        if (!NetworkUtil.isNetworkAvailable(context)) {
            adapter?.toast?.showToast("当前没有网络连接", true)
            return false
        }
        return true
    }

    private fun initTabFilter() {
        // Tab 1 is always allowed.
        allowedTabIds.add(1)

        // The backpack tab follows the UI customisation's visibility setting.
        backpackTabVisible = GiftPanelUICustoms.GIFT_BACKPACK_TAB_VISIBLE.visibility == View.VISIBLE
        if (backpackTabVisible) {
            // 背包标签页
            allowedTabIds.add(6)
        }
    }

    private fun filterTabs(queryAllGiftRsp: QueryAllGiftRsp): Boolean {
        val mTabList = queryAllGiftRsp.mTabList
        val typeMap = queryAllGiftRsp.mGiftTypeMap
        if (CollectionsUtil.isEmpty(mTabList)) return false
        // Iterator removal prunes the list without a ConcurrentModificationException.
        val tabsListItr = mTabList.iterator()
        while (tabsListItr.hasNext()) {
            val tab = tabsListItr.next()
            if (!allowedTabIds.contains(tab.mTabId)) {
                tabsListItr.remove()
            }
        }

        // Gift-type map keys are tab ids and are pruned with the same whitelist.
        val typeItr = typeMap.iterator()
        while (typeItr.hasNext()) {
            val entry = typeItr.next()
            if (!allowedTabIds.contains(entry.key)) {
                typeItr.remove()
            }
        }
        // Returns false if the tab list was empty or became empty after pruning.
        return !CollectionsUtil.isEmpty(mTabList)
    }
}
