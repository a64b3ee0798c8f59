/*
 * Shows a bottom-anchored gift dialog with a one-tab ViewPager that hosts a CommonPageGiftView,
 * coin and stone balance labels, a top bar and an optional fans-club tip. The caller first calls
 * setPanelParams and setParentListener, then showDialog; onCreateDialog inflates the layout and
 * bindViews wires the views, builds the gift page and queries the balance. onGetAllGifts then
 * delivers the gift list, picks the starting page and registers for noble updates. Send events
 * from the gift view pass through panelEventListener to the parent listener and the adapter, and
 * their results rewrite the balance labels and BalanceHelper. The top bar shows either noble info
 * or the selected gift's tip, and nobleGroupVisibility carries the noble state across that swap.
 */
package com.qq.ac.android.live.gift

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.ac.router.ProxyContainer
import com.qq.ac.android.live.BaseDialogFragment
import com.qq.ac.android.live.LiveManager
import com.qq.ac.android.live.R
import com.qq.ac.android.live.balance.bean.LiveBalanceInfo
import com.qq.ac.android.live.gift.bean.PanelSendGiftInfo
import com.qq.ac.android.live.gift.utils.NobleLevelIconUtil
import com.qq.ac.android.live.gift.widget.CommonPageGiftView
import com.qq.ac.android.live.gift.widget.LiveGiftRadioGroup
import com.qq.ac.android.live.noble.OnLiveNobleInfoListener
import com.qq.ac.android.live.report.ReportSendGift
import com.qq.ac.android.live.request.bean.GetNobleInfoResponse
import com.qq.ac.android.live.request.bean.LiveGiftConf
import com.qq.ac.export.IAppService
import com.tencent.falco.base.libapi.hostproxy.HostChargeCallback
import com.tencent.falco.utils.ThreadCenter
import com.tencent.ilive.giftpanelcomponent_interface.GiftPanelComponentAdapter
import com.tencent.ilive.giftpanelcomponent_interface.callback.GiftPanelResProvider
import com.tencent.ilive.giftpanelcomponent_interface.callback.PanelEventListener
import com.tencent.ilive.giftpanelcomponent_interface.callbacksimple.SimplePanelEventListener
import com.tencent.ilive.giftpanelcomponent_interface.callbacksimple.SimpleUiServiceCallback
import com.tencent.ilive.giftpanelcomponent_interface.model.BalanceInfo
import com.tencent.ilive.giftpanelcomponent_interface.model.PanelGiftInfo
import com.tencent.ilive.giftpanelcomponent_interface.model.PanelSendGiftEvent
import com.tencent.ilive.giftpanelcomponent_interface.model.TabInfo
import com.tencent.ilivesdk.giftservice_interface.model.GiftExtType
import com.tencent.ilivesdk.giftservice_interface.model.GiftMessage

import java.util.ArrayList
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * setPanelParams must run before the dialog is created, because bindViews, initGiftPanel and
 * applyResProvider read panelAdapter and resProvider while onCreateDialog runs.
 */
class LiveGiftRewardDialog : BaseDialogFragment(), ThreadCenter.HandlerKeyable {

    /**
     * Preselected gift id; onGetAllGifts passes it to giftView.getPageForTime to find the page
     * that holds it.
     */
    private var giftId = 0
    private var panelAdapter: CustomGiftPanelComponentAdapter? = null
    private var parentListener: PanelEventListener? = null
    private var lifeCycleCallback: LifeCycleCallback? = null
    private var resProvider: GiftPanelResProvider? = null
    private var rechargeDialog: ReChargeDialog? = null
    private var webDialog: WebDialog? = null


    /**
     * Set to true in showDialog before the show call and cleared in onDismiss; isDialogShowing
     * returns it.
     */
    private var isShowing: Boolean = false

    /**
     * Epoch milliseconds; when greater than 0, reportSendGift derives the watch duration in
     * seconds from it.
     */
    private var startTime: Long = 0
    /**
     * Holds a copy of the filtered gift list; refreshGiftPage hands it to giftView.
     */
    private var gifts: MutableList<PanelGiftInfo>? = null

    private var stoneBalanceView: TextView? = null
    private var coinBalanceView: TextView? = null
    private var chargeLayout: View? = null
    private var chargeView: TextView? = null
    private var giftView: CommonPageGiftView? = null
    private var viewPager: ViewPager? = null
    private var containerLayout: FrameLayout? = null
    private var wordView: View? = null

    // noble area
    private var topBarLayout: ConstraintLayout? = null
    private var nobleInfoGroup: Group? = null
    private var nobleIcon: ImageView? = null
    private var levelProgress: ProgressBar? = null
    private var levelDesc: TextView? = null
    private var goRights: LinearLayout? = null

    // gift tip area
    private var giftTipsGroup: Group? = null
    private var giftTipsIcon: ImageView? = null
    private var giftTipsText: TextView? = null
    private var giftTipsArrow: ImageView? = null

    // fans club area
    private var fanIcon: ImageView? = null
    private var lordeRioTip: TextView? = null

    /**
     * Serves the pages listed in tabInfos; updateTabs notifies it when the tab ids change.
     */
    private val pagerAdapter = GiftTabAdapter()

    /**
     * Holds the noble group's visibility while the gift tips occupy the top bar, so hideGiftTips
     * can restore it.
     */
    private var nobleGroupVisibility = View.GONE

    /**
     * Sentinel for selectedPage and pendingTabId; Integer.MIN_VALUE is never a valid tab index.
     */
    private val unsetValue = Integer.MIN_VALUE
    /**
     * Page views keyed by tab id; initGiftPanel stores giftView under id 1, and instantiateItem
     * looks pages up here.
     */
    private val pageViews = mutableMapOf<Int, View?>()

    /**
     * Starts empty, gets the local tab from initTabs, and is replaced by updateTabs when a
     * non-empty list arrives.
     */
    private var tabInfos: MutableList<TabInfo>? = ArrayList()

    /**
     * Forwarded unchanged as the gift source in the send report.
     */
    private var sendSource: Int = 1

    /**
     * Set on giftView in initGiftPanel; each callback updates local state and forwards the event
     * to parentListener.
     */
    private val panelEventListener = object : SimplePanelEventListener() {

        // Notifies the parent first, then opens the recharge dialog with fromBalance set to true.
        override fun onLeftBalanceLow(leftBalance: Int) {
            parentListener?.onLeftBalanceLow(leftBalance)
            showRechargeDialog(true)
        }

        // The cast throws ClassCastException if the event is not a PanelSendGiftInfo. The labels
        // are updated from the event's pre-calculated balance before the parent is told.
        override fun sendComboGiftEvent(e: PanelSendGiftEvent) {
            val event = e as PanelSendGiftInfo

            updateBalanceBySend(event)
            parentListener?.sendComboGiftEvent(e)

            if (event.isStoneType) {
                val service = ProxyContainer.instance.get(IAppService::class.java)
                service?.onStoneGiftSent()
            }
        }

        // The parent is notified before the adapter sends, and the callback below runs with the
        // send result.
        override fun sendGift(event: PanelSendGiftEvent) {
            parentListener?.sendGift(event)

            panelAdapter?.sendGift(event, object : SimpleUiServiceCallback() {
                override fun onPresentGift(giftMessage: PanelSendGiftEvent) {
                    // Both balances are rewritten only when one reported value is below the cached
                    // one. For example, with 100 coins cached and mBalance 90 the labels become
                    // 90; if neither value is lower, the labels keep the values from
                    // updateBalanceBySend.
                    if (giftMessage.mBalance < BalanceHelper.getBalance()
                        || (giftMessage as PanelSendGiftInfo).parsedValue < BalanceHelper.getStoneBalance()
                    ) {
                        updateBalance(giftMessage.mBalance.toLong(), (giftMessage as PanelSendGiftInfo).parsedValue.toLong())
                    }

                    // report
                    reportSendGift(giftMessage)

                    // 金币礼物且不为礼包礼物，更新礼物贵族信息
                    if (event is PanelSendGiftInfo && event.isDefaultType && event.giftExtType != GiftExtType.GIFT_EXT_TYPE_BOX) {
                        // Asks the ext info service to request noble info again.
                        resetGiftState()
                    }
                }

                // The cached values are whatever updateBalance last wrote, including the
                // pre-calculated ones written by updateBalanceBySend.
                override fun onPresentGiftFail(giftMessage: PanelSendGiftEvent) {
                    // 送礼失败后，用缓存的余额刷新显示
                    updateBalance(BalanceHelper.getBalance(), BalanceHelper.getStoneBalance())
                }
            })
        }

        // Only forwards to the parent; no local state changes.
        override fun sendGiftOver(event: PanelSendGiftEvent) {
            parentListener?.sendGiftOver(event)
        }
    }

    /**
     * Tab index to show after gifts load; stays unsetValue until the preselected gift is located.
     */
    private var selectedPage: Int = unsetValue
    /**
     * Page inside the gift view that holds the preselected gift; -1 means it was not found.
     */
    private var selectedIndex: Int = -1

    private val pendingTabId: Int = unsetValue

    /**
     * Registered in onGetAllGifts and removed in onDismiss; each update redraws the noble area.
     */
    private val nobleInfoListener = object : OnLiveNobleInfoListener {
        override fun onNobleInfoUpdated(nobleInfoResponse: GetNobleInfoResponse) {
            updateNobleInfo(nobleInfoResponse)
        }

    }

    /**
     * Passed to the recharge dialog each time it is shown.
     */
    private var chargeCallback: HostChargeCallback = object : HostChargeCallback {
        override fun onChargeError(errorCode: Int, msg: String) {
            // Only the code from ReChargeDialog.getChargeErrorCode() shows the error toast; every
            // other code is shown as a cancel.
            if (errorCode == ReChargeDialog.getChargeErrorCode()) {
                panelAdapter?.getToast()?.showToast(R.string.recharge_error)
            } else {
                panelAdapter?.getToast()?.showToast(R.string.recharge_cancel)
            }
        }

        // Re-queries the balance instead of adding delta, so the labels show the service's value.
        override fun onChargeOk(delta: Long) {
            refreshBalance()
            panelAdapter?.getToast()?.showToast(R.string.recharge_success, 2)
        }
    }

    /**
     * Drives the top bar: clicking a gift shows its tip, and changing the combo selection hides
     * it.
     */
    private val giftClickListener: CommonPageGiftView.OnClickCombGiftListener = object: CommonPageGiftView.OnClickCombGiftListener {
        override fun onGiftClick(
            parent: AdapterView<*>,
            view: View,
            position: Int,
            id: Long,
            giftInfo: PanelGiftInfo?
        ) {
            showGiftInfo(giftInfo)

        }

        override fun onCombGiftChanged(preIndex: Int, preGiftId: Long, lastGiftId: Long, isCombGift: Boolean) {
            hideGiftTips()
        }

    }

    /**
     * Stores the adapter, preselected gift, report source and watch start; resProvider is taken
     * from the adapter here.
     */
    fun setPanelParams(
        panelAdapter: CustomGiftPanelComponentAdapter?,
        giftId: Int,
        sendSource: Int,
        startTime: Long
    ) {
        this.panelAdapter = panelAdapter
        this.giftId = giftId
        this.resProvider = panelAdapter?.getResProvider()
        this.sendSource = sendSource
        this.startTime = startTime
    }

    /**
     * Queries the balance first. The coin label and the charge layout share one listener that
     * opens recharge with fromBalance false and reports the click.
     */
    private fun bindClickListeners() {
        refreshBalance()
        val clickListener = View.OnClickListener {
            showRechargeDialog(fromBalance = false)
            DataReport.reportChargeClick()

        }
        coinBalanceView?.setOnClickListener(clickListener)
        chargeLayout?.setOnClickListener(clickListener)
    }

    // 初始化礼物Tab
    private fun initTabs() {
        // Builds one tab; ids start at 1, so it matches pageViews key 1 and the combo-gift key in
        // onGetAllGifts.
        val tabsNames = intArrayOf(
                R.string.comb_gift_desc
        )

        for (i in tabsNames.indices) {
            val tabInfo = TabInfo()
            tabInfo.mTabId = i + 1
            tabInfo.mTabName = context?.getString(tabsNames[i])
            tabInfos?.add(tabInfo)
        }
    }

    /**
     * Must run after bindViews, because it fills giftView and reads viewPager. tabInfos may
     * replace the local tab list first, and only map key 1 is read.
     */
    fun onGetAllGifts(
        panelGiftInfoMap: Map<Int, List<PanelGiftInfo>>,
        tabInfos: MutableList<TabInfo>?,
        fromFlashGift: Boolean
    ) {
        this.updateTabs(tabInfos)
        // 组合礼物
        val giftInfos = mutableListOf<PanelGiftInfo>()
        val combGiftInfos: List<PanelGiftInfo>? = panelGiftInfoMap[1]
        if (combGiftInfos != null) {
            // Flash-gift loads take the list as is; otherwise gifts whose id equals
            // LiveManager.getLiveStatus() are left out, and a null id compares as 0.
            if (fromFlashGift) {
                giftInfos.addAll(combGiftInfos)
            } else {
                for (combGiftInfo in combGiftInfos) {
                    if ((combGiftInfo?.mGiftId ?: 0) != LiveManager.getLiveStatus()) {
                        giftInfos.add(combGiftInfo)
                    }
                }
            }
        }

        gifts = ArrayList<PanelGiftInfo>(giftInfos)
        refreshGiftPage()


        // 定位预选礼物所在的页
        selectedIndex = giftView?.getPageForTime(giftId.toLong()) ?: 0
        if (selectedIndex != -1) {
            selectedPage = getTabIndex(1)
        }

        Log.e("LiveGiftRewardDialog", " curItem=" + viewPager?.currentItem)
        if (pendingTabId != unsetValue) {
            val mendingTabIndex: Int =
                getTabIndex(pendingTabId)
            if (mendingTabIndex > 0 && viewPager != null) {
                viewPager?.setCurrentItem(mendingTabIndex, false)
            }
        } else if ((viewPager?.currentItem == getTabIndex(1)  && giftView !=null && giftView!!.isNotFirstPage )
            || selectedPage != getTabIndex(1)
        ) {
            Log.e("LiveGiftRewardDialog", " select page item" + selectedPage)
            // If selectedPage is still unset, the combo tab's index is used.
            viewPager?.setCurrentItem(if (selectedPage == unsetValue) getTabIndex(1) else selectedPage)
        }

        // 更新页码
        if (selectedPage == getTabIndex(1)) {
            giftView?.selectPage(selectedIndex)
            giftView?.updatePageNum()
        } else if ((giftView?.dataSize ?: 0) > 0) {
            giftView?.updatePageNum()
        }

        // Registered on every call and removed in onDismiss.
        panelAdapter?.getLiveUserExtInfoService()?.setNobleInfoListener(nobleInfoListener)

        val nobleInfo: GetNobleInfoResponse? = panelAdapter?.getLiveUserExtInfoService()?.getNobleInfo()
        // A null response makes updateNobleInfo request the info again instead of drawing.
        updateNobleInfo(nobleInfo)

        // fans club
        val lordeRioTips: String? =
            panelAdapter?.getRoomInfoService()?.lordeRioTips
        // Null or empty tips hide both the fan icon and the tip text.
        if (TextUtils.isEmpty(lordeRioTips)) {
            fanIcon?.visibility = View.GONE
            lordeRioTip?.visibility = View.GONE
        } else {
            fanIcon?.visibility = View.VISIBLE
            lordeRioTip?.visibility = View.VISIBLE
            lordeRioTip?.text = panelAdapter?.getRoomInfoService()?.lordeRioTips
            // Lazily creates the WebDialog that openNobleWebDialog also uses, then loads the fans
            // club for the room id as a string.
            lordeRioTip?.setOnClickListener {
                if (webDialog == null) {
                    webDialog = WebDialog()
                }
                webDialog?.showFromContext(panelAdapter?.getActivityLifeService()?.getTopActivity())
                webDialog?.loadFansClub("" + panelAdapter?.roomId)
                LiveManager.reportButtonClick(REPORT_PAGE_GIFT_FANS, EXTRA_BUTTON_FOLLOW_GROUP)
            }
            LiveManager.reportModuleShow(REPORT_PAGE_GIFT_FANS)
        }


        Log.i(
            "commonGif",
            "onGetAllGiftsInfo: " + selectedPage + " index=" + selectedIndex + " mGiftId=" + giftId
        )
    }


    /**
     * Does nothing if the fragment has no activity or containerLayout is null, leaving giftView
     * null so that later giftView calls are skipped. giftView goes into pageViews before
     * setupViewPager, so instantiateItem can find it.
     */
    fun initGiftPanel(view: View) {
        val pageControlContainer = view.findViewById<View>(R.id.dgg_indicator_container) as LiveGiftRadioGroup
        activity?.let {
            val container = containerLayout ?: return@let
            val giftView = CommonPageGiftView(it, panelAdapter, container, pageControlContainer)
            this.giftView = giftView
            pageViews.put(1, giftView)

            initTabs()

            viewPager = view.findViewById<View>(R.id.gift_view_pager) as ViewPager
            setupViewPager()

            giftView.setParentPEL(panelEventListener)

            giftView.setOnScrollOverListener(object : CommonPageGiftView.OnScrollOverListener {})

            giftView.setOnClickCombGiftListener(giftClickListener)


            // Tapping the container dismisses the dialog, allowing state loss.
            containerLayout?.setOnClickListener {
                dismissAllowingStateLoss()
            }
        }

    }

    /**
     * Called again by updateTabs when the tabs change.
     */
    private fun setupViewPager() {
        viewPager?.adapter = pagerAdapter
        if (viewPager != null) {
            viewPager?.clipChildren = false
        }
    }

    // 绑定 view
    private fun bindViews(view: View, panelAdapter: GiftPanelComponentAdapter?) {
        containerLayout = view.findViewById<View>(R.id.container) as FrameLayout
        coinBalanceView = view.findViewById<View>(R.id.coin_balance) as TextView
        stoneBalanceView = view.findViewById<View>(R.id.stone_balance) as TextView
        chargeLayout = view.findViewById<View>(R.id.charge_layout) as View
        chargeView = view.findViewById<View>(R.id.charge) as TextView
        wordView = view.findViewById(R.id.dgg_ttpt_yt_word_tx)

        // noble group
        topBarLayout = view.findViewById(R.id.top_bar_layout)
        nobleInfoGroup = view.findViewById(R.id.noble_info_group)
        nobleIcon = view.findViewById(R.id.noble_icon)
        levelProgress = view.findViewById(R.id.level_pro)
        levelDesc = view.findViewById(R.id.level_desc)
        goRights = view.findViewById(R.id.go_rights)

        // gift tips group
        giftTipsGroup = view.findViewById(R.id.gift_tips_group)
        giftTipsIcon = view.findViewById(R.id.gift_tips_icon)
        giftTipsText = view.findViewById(R.id.gift_tips_tv)
        giftTipsArrow = view.findViewById(R.id.gift_tips_arrow)

        // fans club
        fanIcon = view.findViewById(R.id.fan_icon)
        lordeRioTip = view.findViewById(R.id.fan_club_tip)

        initGiftPanel(view)
        bindClickListeners()
        applyResProvider()
    }

    fun isDialogShowing(): Boolean {
        return isShowing
    }


    /**
     * Also called when noble info is missing and after a default-type, non-box gift is sent.
     */
    fun resetGiftState() {
        // 重新拉取贵族信息
        panelAdapter?.getLiveUserExtInfoService()?.requestNobleInfo(false)
    }

    /**
     * Reuses a single ReChargeDialog and sets the callback again on each reuse; it is shown on the
     * adapter's top activity.
     */
    private fun showRechargeDialog(fromBalance: Boolean) {
        Log.d("LiveGiftRewardDialog", "onChargeJump")
        if (rechargeDialog == null) {
            rechargeDialog = ReChargeDialog(chargeCallback)
        } else {
            rechargeDialog?.setChargeCallback(chargeCallback)
        }
        rechargeDialog?.setFromBalance(fromBalance)
        rechargeDialog?.showFromContext(panelAdapter?.getActivityLifeService()?.getTopActivity())
    }

    /**
     * Casts the result to LiveBalanceInfo; the locked balance is shown as the stone balance.
     */
    private fun refreshBalance() {
        panelAdapter?.queryTBalance(object : SimpleUiServiceCallback() {
            override fun onQueryTBalance(balanceInfo: BalanceInfo) {
                val liveBalanceInfo = balanceInfo as LiveBalanceInfo
                val balance: Long = liveBalanceInfo.getBalance()
                val stoneBalance: Long = liveBalanceInfo.getLockedBalance()
                updateBalance(balance, stoneBalance)
            }
        })
    }

    /**
     * A null or empty list is ignored and the current tabs stay. Otherwise the list is always
     * adopted, but the pager is rebuilt only when the size or any id at the same position differs:
     * [1] to [1, 2] rebuilds, [1] to [1] does not.
     */
    private fun updateTabs(list: MutableList<TabInfo>?) {
        if ((list == null) || (list.size == 0)) {
            Log.i("LiveGiftRewardDialog", "relayoutTabs, tabInfos == null || tabInfos.size() == 0")
            return
        } else {
            var changed = tabInfos == null || list.size != tabInfos!!.size
            if (!changed) {
                for (i in list.indices) {
                    if (list[i]?.mTabId != tabInfos!![i]?.mTabId) {
                        changed = true
                        break
                    }
                }
            }
            tabInfos = list
            if (changed) {
                setupViewPager()
                pagerAdapter.notifyDataSetChanged()
                Log.i("LiveGiftRewardDialog", "tabinfo changed, adapter chaned")
            }
        }
    }

    /**
     * Nothing is reported when the event has no message. The stone check comes first, so a stone
     * gift reports type 1 even if its ext type is box; box gifts report 3 and all others 2.
     */
    private fun reportSendGift(event: PanelSendGiftInfo) {
        var giftType: Int = 2
        val giftMessage: GiftMessage? = event.message
        if (giftMessage != null) {
            if (event.isStoneType) {
                giftType = 1
            } else if (giftMessage.mGiftExtType == GiftExtType.GIFT_EXT_TYPE_BOX) {
                giftType = 3
            }

            // 观看时长
            var watchDuration = -1
            if (startTime > 0) {
                val currentTime = System.currentTimeMillis()
                // Whole seconds with truncation: 95,500 ms elapsed gives 95. The duration stays -1
                // when startTime is not set.
                watchDuration = ((currentTime - startTime) / 1000).toInt()
            }

            val reportData = ReportSendGift.SendGiftReportData()
            val fakeUin =
                panelAdapter?.getRoomService()?.getLiveInfo()?.anchorInfo?.businessUid
            reportData.setAnchorFakedUin(fakeUin)
            reportData.setGiftId(giftMessage.mGiftId)
            reportData.setGiftTitle(giftMessage.mGiftName)
            reportData.setGiftType(giftType)
            reportData.setGiftSource(sendSource)
            reportData.setClickTimes(giftMessage.mGiftNum)
            reportData.setClickId(giftMessage.mComboSeq)
            reportData.setWatchDu(watchDuration)
            ReportSendGift.INSTANCE.sendReport(reportData)
        }
    }

    // 根据tab id获取所在的位置
    private fun getTabIndex(id: Int): Int {
        tabInfos?.let {
            var i = 0
            for (tab in it) {
                if (tab.mTabId == id) {
                    return i
                }
                i++
            }
        }
        return 0
    }

    // 刷新礼物面板
    private fun refreshGiftPage() {
        gifts?.let {
            giftView?.setGiftInfoList(it)
        }
    }

    /**
     * Shows the top bar. If gift tips are visible, the noble group stays hidden and only its
     * future visibility is recorded.
     */
    private fun updateNobleInfo(nobleInfoResponse: GetNobleInfoResponse?) {
        if (nobleInfoResponse == null) {
            resetGiftState()
            return
        }

        topBarLayout?.visibility = View.VISIBLE
        if (giftTipsGroup?.visibility == View.VISIBLE) {
            nobleGroupVisibility = View.VISIBLE
        } else {
            nobleInfoGroup?.visibility = View.VISIBLE
        }


        nobleIcon?.let {
            val id = NobleLevelIconUtil.instance.getIconRes(nobleInfoResponse.isEffective, nobleInfoResponse.level)
            it.setImageResource(id)
        }
        // levelExp 0 shows a full bar. If levelExp is null the max is 100, and if userExp is null
        // the progress is 50, so the bar shows half.
        if (nobleInfoResponse.levelExp == 0) {
            levelProgress?.max = 100
            levelProgress?.progress = 100
        } else {
            levelProgress?.max = nobleInfoResponse.levelExp ?: 100
            levelProgress?.progress = nobleInfoResponse.userExp ?: 50
        }
        levelDesc?.text = nobleInfoResponse.text
        // The listener is set again on each update and opens the shared web dialog on noble
        // rights.
        goRights?.setOnClickListener {
            LiveManager.reportButtonClick(REPORT_PAGE_GIFT, EXTRA_BUTTON_GIFT_NOBLE)
            openNobleWebDialog()
            webDialog?.loadNobleRights()
        }
    }

    fun setParentListener(listener: PanelEventListener?) {
        this.parentListener = listener
    }

    /**
     * Stores the callback and marks the dialog as showing before the base show runs; the result of
     * the base call is returned.
     */
    fun showDialog(context: Context?, lifeCycleCallback: LifeCycleCallback?): Boolean {
        this.lifeCycleCallback = lifeCycleCallback
        isShowing = true
        return super.showFromContext(context)
    }

    /**
     * activity!! throws if the fragment is detached. Views are bound before the window is set up,
     * and the lifecycle callback is notified last.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(activity!!, R.style.Actionsheet_Theme)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE) //去掉标题
        val contentView =
            LayoutInflater.from(activity).inflate(R.layout.dialog_give_gift, null, false)
        // 设置dialog内容
        dialog.setContentView(contentView)
        dialog.setCanceledOnTouchOutside(true)

        bindViews(contentView, panelAdapter)

        val window = dialog.getWindow()!!

        // A transparent background with match-parent size lets the layout draw its own dimmed
        // area, anchored to the bottom.
        window.setBackgroundDrawable(ColorDrawable(0x00000000))
        val params = window.attributes
        params.gravity = Gravity.BOTTOM
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.MATCH_PARENT
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.attributes = params
        window.setWindowAnimations(R.style.DialogAnimationStyle)


        if (lifeCycleCallback != null && lifeCycleCallback is LifeCycleCallback) {
            (lifeCycleCallback as LifeCycleCallback).onCreatedDialog()
        }
        return dialog
    }

    /**
     * Unregisters the noble listener so that updates stop after dismissal.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        isShowing = false
        panelAdapter?.getLiveUserExtInfoService()?.removeNobleInfoListener()
    }

    /**
     * Returns early on a null gift id or missing context. A gift with no config hides the tips,
     * and a colour parse failure returns with the tips unchanged.
     */
    private fun showGiftInfo(giftInfo: PanelGiftInfo?) {
        val id: Int = giftInfo?.mGiftId ?: return
        val ctx: Context? = context ?: return

        // 获取礼物配置
        val liveGiftConf: LiveGiftConf =
            panelAdapter?.getLiveGiftConfService()?.findGiftConf(id.toLong()) ?: run {
                hideGiftTips()
                return
            }

        // 背景渐变色
        var colorStart = ctx!!.resources.getColor(R.color.gift_dialog_level_background)
        var colorEnd = colorStart
        try {
            if (!TextUtils.isEmpty(liveGiftConf.bgColorLeft)) {
                colorStart = Color.parseColor(liveGiftConf.bgColorLeft)
            }
            if (!TextUtils.isEmpty(liveGiftConf.bgColorRight)) {
                colorEnd = Color.parseColor(liveGiftConf.bgColorRight)
            }

        } catch (e: Exception) {
            Log.e("LiveGiftRewardDialog", e.message)
            return
        }

        topBarLayout?.visibility = View.VISIBLE
        // Only the first switch to tips saves the noble group's visibility; later switches keep
        // the saved value.
        if (giftTipsGroup?.visibility != View.VISIBLE) {
            giftTipsGroup?.visibility = View.VISIBLE
            nobleGroupVisibility =
                nobleInfoGroup?.visibility ?: View.GONE
            nobleInfoGroup?.visibility = View.GONE
        }

        // mutate() gives this view its own drawable state before recolouring. A background that is
        // not a GradientDrawable returns before the text and icon are set.
        val bg = topBarLayout?.background?.mutate()
        if (bg is GradientDrawable) {
            bg?.colors = intArrayOf(colorStart, colorEnd)
            // 0.55 × 255 = 140.25, truncated to 140.
            bg?.alpha = (0.55 * 255).toInt()
            topBarLayout?.background = bg
        } else {
            return
        }

        // 更新礼物说明
        val specialTextBuilder = SpannableStringBuilder(liveGiftConf.description)
        // Matches the shortest 「…」 run with no inner brackets, and the span skips both brackets:
        // in "A「B」" the match is 1..4 and the span 2..3 colours only "B".
        val pattern: Pattern = Pattern.compile("「[^「」]+?」")
        val matcher: Matcher = pattern.matcher(specialTextBuilder)
        while (matcher.find()) {
            var start = matcher.start()
            start++
            var end = matcher.end()
            end--
            if (start > specialTextBuilder.length) {
                start = specialTextBuilder.length
            }
            if (end > specialTextBuilder.length) {
                end = specialTextBuilder.length
            }
            specialTextBuilder.setSpan(
                ForegroundColorSpan(Color.parseColor("#FFEC0E")), start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        giftTipsText?.setText(specialTextBuilder)

        // 更新礼物icon
        panelAdapter?.getImageLoaderInterface()?.displayImage(
            liveGiftConf.icon,
            giftTipsIcon
        )

        // 更新箭头
        if (TextUtils.isEmpty(liveGiftConf.url)) {
            giftTipsArrow?.visibility = View.GONE
            giftTipsArrow?.setClickable(false)
        } else {
            giftTipsArrow?.visibility = View.VISIBLE
            giftTipsArrow?.setClickable(true)

            // Reports the click, then opens the shared web dialog and loads the gift's url.
            giftTipsArrow?.setOnClickListener(View.OnClickListener {
                LiveManager.reportButtonClick(REPORT_PAGE_GIFT, EXTRA_BUTTON_GIFT_BOX)
                openNobleWebDialog()
                webDialog?.loadUrl(
                    liveGiftConf.url
                )

            })

        }
    }

    /**
     * Lazily creates the single WebDialog shared by noble rights, gift-tip links and the fans
     * club, then shows it on the top activity.
     */
    private fun openNobleWebDialog() {
        if (webDialog == null) {
            webDialog = WebDialog()
        }

        webDialog?.showFromContext(panelAdapter?.getActivityLifeService()?.getTopActivity())
    }

    /**
     * Empty texts and a colour of 0 leave the layout defaults in place, so a fully transparent
     * colour can't be applied here.
     */
    private fun applyResProvider() {
        val resProvider = resProvider ?: return
        val balanceText = resProvider.getBalanceText()
        if (!TextUtils.isEmpty(balanceText)) {
            coinBalanceView?.text = balanceText
        }

        // 贝壳文字颜色
        val balanceTvColor: Int = resProvider.getBalanceTvColor()
        if (balanceTvColor != 0) {
            coinBalanceView?.setTextColor(balanceTvColor)
        }

        //充值文字
        val chargeText: CharSequence? = resProvider.getChargeText()
        if (!TextUtils.isEmpty(chargeText)) {
            chargeView?.text = chargeText
        }

        // 充值文字颜色
        val chargeTvColor: Int = resProvider.getChargeTvColor()
        if (chargeTvColor != 0) {
            chargeView?.setTextColor(chargeTvColor)
        }
    }

    /**
     * Pages come from pageViews by tab id. A tab without a cached view gets a blank View that is
     * returned but never added to the container.
     */
    private inner class GiftTabAdapter : PagerAdapter() {
        override fun getCount(): Int {
            return tabInfos?.size ?: 0
        }

        /**
         * Items are the page views themselves, so identity is the match.
         */
        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view === `object`
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return if (tabInfos?.let { it } == null) "" else tabInfos!!.get(position).mTabName
        }

        /**
         * A position past the last tab throws, with the last valid index in the message.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {

            var view: View? = null
            if (tabInfos == null) {
                view = View(getContext())
            } else if (tabInfos!!.size - 1 >= position) {
                val id: Int = tabInfos!!.get(position).mTabId
                view = pageViews.get(id)
                if (view == null) {
                    view = View(getContext())
                } else {
                    container.addView(view)
                }
            } else {
                throw RuntimeException(
                    "instantiateItem error " + (tabInfos!!.size - 1) + ", pos " + position
                )
            }
            return view!!
        }

        /**
         * Only View objects are removed; removing the blank placeholders, which were never added,
         * changes nothing.
         */
        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            if (tabInfos != null && `object` is View) {
                container.removeView(`object` as View?)
            }
        }
    }

    /**
     * Acts only when the tips are visible: it restores the saved noble visibility and the default
     * background, and hides the whole bar if the noble group is not visible.
     */
    private fun hideGiftTips() {
        if (giftTipsGroup?.visibility == View.VISIBLE) {
            giftTipsGroup?.visibility = View.GONE
            giftTipsArrow?.visibility = View.GONE
            nobleInfoGroup?.visibility = nobleGroupVisibility
            topBarLayout?.setBackground(context?.resources?.getDrawable(R.drawable.gift_dialog_noble_bg))
            if (nobleInfoGroup?.visibility != View.VISIBLE) {
                topBarLayout?.visibility = View.GONE
            }
        }
    }

    /**
     * 根据礼物面板事件更新礼物面板
     *
     * @param event 礼物面板事件
     */
    private fun updateBalanceBySend(event: PanelSendGiftInfo) {
        if (event.isDefaultType) {
            updateBalance(event.preCalcLeftBalance, BalanceHelper.getStoneBalance())
        } else {
            updateBalance(BalanceHelper.getBalance(), event.preCalcLeftBalance)
        }
    }

    /**
     * 根据余额更新礼物面板
     */
    private fun updateBalance(balance: Long, stoneBalance: Long) {
        var balance = balance
        var stoneBalance = stoneBalance
        if (balance < 0) {
            balance = 0
        }
        if (stoneBalance < 0) {
            stoneBalance = 0
        }
        BalanceHelper.setBalance(balance, stoneBalance)
        coinBalanceView?.text = balance.toString()
        stoneBalanceView?.text = stoneBalance.toString()
    }

    /**
     * Page and button keys passed to LiveManager's click and show reports.
     */
    companion object {
        private const val REPORT_PAGE_GIFT = "ilive_gift"
        private const val REPORT_PAGE_GIFT_FANS = "gift_fans"
        private const val EXTRA_BUTTON_FOLLOW_GROUP = "follow_group"
        private const val EXTRA_BUTTON_GIFT_NOBLE = "ilive_gift_tips"
        private const val EXTRA_BUTTON_GIFT_BOX = "blindbox_tips"
    }

    /**
     * Notified once from onCreateDialog, after the views are bound.
     */
    interface LifeCycleCallback {
        fun onCreatedDialog()
    }

}
