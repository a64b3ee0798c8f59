/*
 * Shows a bottom-anchored, full-screen dialog where the user rewards or votes on a comic, buys
 * month tickets, or recharges the point currency when the balance falls short. Reward data is
 * loaded through ComicRewardModel as soon as the view is created, and its LiveData results fill
 * the reward pager; vote and gift results chain into a success dialog and then dismissal. Only one
 * of the pager, the buy view and the recharge view is shown at a time: hideAllViews runs first,
 * then showViewType records the page in currentShowViewType for the back key, onResume and the top
 * bar. Recharge intercept data comes from DqInterceptPresenter, whose callbacks this class
 * implements, and the pages call back through RewardPageContract. Dismissal slides the content
 * down, unregisters from EventBus and posts a close event.
 */
package com.qq.ac.android.comicreward.ui

import android.animation.Animator
import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import app.dialog2.DialogHelper
import app.drawable.CornerDrawable
import app.ralratix.beacon.ReportTarget
import app.hybrid3.HybridKeepAliveEvent
import app.image.ImageLoader2
import app.log.LogsManager
import app.report.page.buildFullKey
import app.dialog2.JumpHelper
import app.resource3.Resource
import com.ac.android.library.common.hybride.base.HybrideRxEvent
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.R
import com.qq.ac.android.bean.ComicCardGameGift
import com.qq.ac.android.bean.IronFansInfo
import com.qq.ac.android.bean.VoteSuccessAd
import com.qq.ac.android.comicreward.request.ComicRewardBean
import com.qq.ac.android.comicreward.request.ComicRewardModel
import com.qq.ac.android.comicreward.request.RewardItem
import com.qq.ac.android.comicreward.request.VoteComicRewardInfo
import com.qq.ac.android.databinding.DialogComicRewardBinding
import com.qq.ac.android.jectpack.util.Status
import com.qq.ac.android.library.manager.ActivitiesManager
import com.qq.ac.android.library.manager.ThemeManager
import com.qq.ac.android.network.Response
import com.qq.ac.android.reader.comic.report.ComicReaderReportUtils
import com.qq.ac.android.reader.comic.util.PayPicResolver
import com.qq.ac.android.evrovik.dq.DqPayType
import com.qq.ac.android.evrovik.dq.DqRechargeView
import com.qq.ac.android.evrovik.dq.bean.DqInterceptData
import com.qq.ac.android.evrovik.dq.bean.DqRechargeItemInfo
import com.qq.ac.android.evrovik.view.RechargePrizeTopBar
import com.qq.ac.android.report.beacon.BeaconReporter
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.report.util.PageParamsUtil
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.view.LoadingCat
import com.qq.ac.android.view.activity.DqPayActivity
import com.qq.ac.android.widget.CornerType
import dq.callback.DqInterceptCallback
import dq.callback.DqRechargeCallback
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import evrovik.buy.DqInterceptPresenter
import reader.event.ComicReadOnNewIntentEvent
import toast.ToastHelper
import contract.RewardPageContract

/**
 * 打赏弹窗：分别展示打赏/投票 [RewardPagerView]、月票购买 [MonthTicketBuyView]、点券充值 [DqRechargeView]。
 */
class ComicRewardDialog(
    private val activity: Activity,
    private val report: ReportTarget,
    private var comicId: String,
    private val type: String,
    private var refer: String?,
    private val defaultRewardId: String?,
    private val tagId: String?
) : DialogFragment(), DqInterceptCallback,
    DqRechargeCallback, RewardPageContract {

    /**
     * Set by the top-bar purchase click and by setRefreshEnabled; onResume reloads whatever page
     * currentShowViewType names and then clears it.
     */
    private var needRefresh: Boolean = false
    /**
     * Becomes true after a recharge callback with errCode 0 and is sent with the reward report in
     * onRewardSelected; nothing here resets it.
     */
    private var hasPaid: Boolean = false

    /**
     * These lateinit views are bound in onCreateView, so any method that touches them before that
     * point throws.
     */
    private lateinit var binding: DialogComicRewardBinding
    private lateinit var loading: LoadingCat
    private lateinit var contentLayout: View
    private lateinit var bottomLayout: View
    private lateinit var rewardPager: RewardPagerView
    private lateinit var monthTicketBuyView: MonthTicketBuyView
    private lateinit var dqRechargeView: DqRechargeView
    private lateinit var headImageView: ImageView
    private lateinit var rechargePrizeTopBar: RechargePrizeTopBar
    /**
     * Keeps the last successful vote result so that onGiftResult can still finish the reward flow
     * after the card-game gift request returns.
     */
    private var voteRewardInfo: VoteComicRewardInfo? = null
    /**
     * Set when a successful recharge amount reaches leftUnlockDq; showViewType(2) then shows the
     * top bar's unlock state.
     */
    private var unlocked: Boolean = false
    /**
     * Set by a successful FLASH_SALE recharge; showViewType checks it before unlocked, so it wins
     * when both are set.
     */
    private var flashSale: Boolean = false
    /**
     * Filled in onCreate from the report page's last module id, or "default" when there is none;
     * sent with the reward report.
     */
    private var sourceType: String = ""

    /**
     * Rebuilt from each successful reward result and posted, as a copy, in the close event when
     * the dialog closes on the reward tab.
     */
    private var consumeIds: MutableList<String> = mutableListOf()

    /**
     * 当前展示的视图
     * 0--打赏页
     * 1--月票投票页
     * 2--月票购买页
     * 3--点券充值页
     * */
    private var currentShowViewType: Int = 1

    /**
     * Loads recharge intercept data by page name and answers through this dialog's
     * DqInterceptCallback methods (onInterceptShown, onRetry, onLoginRequired).
     */
    private var presenter = DqInterceptPresenter(this)

    /**
     * Scoped to this fragment and created on first use, which is observeViewModel during
     * onCreateView.
     */
    private val viewModel: ComicRewardModel by lazy {
        ViewModelProvider(this).get(ComicRewardModel::class.java)
    }

// 背景圆角
    private val bottomBackground = CornerDrawable().apply {
        // Used as the bottom background of the buy and recharge pages when no prize top bar is
        // shown, with the top corners rounded by 20dp.
        setColor(ContextCompat.getColor(activity, R.color.white))
        setTypedCornerRadiusDp(CornerType.CORNER_TOP, 20)
    }

    /** 透支剩余解锁月票 */
    private var leftUnlockDq: Int = Int.MAX_VALUE
    /**
     * Opens the point-purchase activity and sets needRefresh, so onResume reloads the current page
     * when the user comes back; the amount is only reported.
     */
    private val topBarClickListener: (String?) -> Unit = { amount ->
        needRefresh = true
        val fullKey = buildFullKey(report, contextId = comicId)
        with(DqPayActivity) { getContext_2().launch(false, fullKey) }
        ComicReaderReportUtils.reportPointTicketBuy(report, amount)
    }

    private val starGiftFlag: String
        get() {
            // "1" when the loaded reward data has a star gift, otherwise "0", which includes the
            // case where no data has loaded yet; sent as the exposure report's ext.
            val currentState = if (viewModel.rewardData.value?.data?.checkHasStarGift() == true) "1" else "0"
            return currentState
        }

    /**
     * 当前选中分支对应的 pageName
     */
    private val currentPageName: String
        get() = rewardPager.getRewardCurPageName()

    private fun hideDqRechargeView() {
        dqRechargeView.visibility = View.GONE
    }


    /**
     * Only logs; no login flow is started from here.
     */
    override fun onLoginRequired() {
        LogUtil.info(TAG, "getDqPayInfoFailed: ")
    }

    /**
     * Hides the loading so that the isLoading guards stop blocking the next request.
     */
    override fun onRetry() {
        hideLoading()
    }


    override fun getComicId(): String = comicId

    /**
     * A null refer is returned as an empty string.
     */
    fun getRefer(): String = refer.orEmpty()

    fun getSelectedVoteCount(): Int {
        return rewardPager.getSelectedVoteCount()
    }

    /**
     * Reports the chosen tier and shows the loading; onPayTypeChosen hides it again when the pay
     * result arrives.
     */
    override fun onItemSelected(selectDqRechargeItem: DqRechargeItemInfo) {
        ComicReaderReportUtils.reportPayPopover(report, selectDqRechargeItem.tipsType.toString())
        showLoading()
    }

    fun showMonthTicketBuy(dismissPrompt: Boolean) {
        // requestType 2 maps to "buyTicket" in getReportType; the zero-based item index is made
        // one-based, so the first item is reported as 1.
        reportClick(2, 1, getSelectedVoteCount(), getSelectedVoteItemIndex() + 1)
        // The buy page is shown with its header image, and showViewType(2) then picks the top-bar
        // state and background.
        hideAllViews()
        headImageView.visibility = View.VISIBLE
        headImageView.setImageResource(PayPicResolver.getBuyMtIcon())
        monthTicketBuyView.visibility = View.VISIBLE
        showViewType(2)
    }

    fun getSelectedBuyPrice(): Int {
        // On the reward tab the price comes from the pager; on the vote tab it comes from the buy
        // view's current selection.
        return if (rewardPager.isRewardTab()) {
            rewardPager.getSelectedBuyPrice()
        } else {
            monthTicketBuyView.selectedBuyPrice
        }
    }

    fun getSelectedVoteItemIndex(): Int {
        return rewardPager.getSelectedVoteItemIndex()
    }

    fun getReport(): ReportTarget = report

    fun reportClick(
        requestType: Int,
        buyTickerRequestType: Int,
        selectVoteNum: Int,
        selectItemIndex: Int
    ) {
        // The event label is derived from requestType through getReportType, so for example
        // requestType 6 is reported as "buyTicket".
        BeaconReporter.reportMonthTicketPath(
            comicId, requestType, buyTickerRequestType, selectVoteNum,
            report.reportPageId, getReportType(requestType), selectItemIndex
        )
    }

    fun hideMonthTicketBuy() {
        monthTicketBuyView.visibility = View.GONE
    }

    fun hideRewardPager() {
        rewardPager.visibility = View.GONE
    }

    /**
     * 点券充值回调
     * @param errCode 点券充值回调标识，0 表示购买成功
     */
    override fun onPayTypeChosen(errCode: Int?, payCount: Int, payType: DqPayType) {
        LogsManager.debug(
            TAG,
            "onMidasCallBack: errCode=$errCode payCount=$payCount leftUnlockDq=$leftUnlockDq"
        )
        hideLoading()
        // Only errCode 0 counts as a purchase; any other code just ends with the loading hidden.
        if (errCode == 0) {
            hasPaid = true

            // 特断解锁月票数
            if (payType == DqPayType.FLASH_SALE) {
                flashSale = true
            }
            // 判断月票是否为燃达解锁状态
            if (payCount >= leftUnlockDq) {
                unlocked = true
            }
            // On the reward tab the whole reward data is reloaded, and its success shows the pager
            // again. The vote path refreshes the buy price instead and reports requestType 6.
            if (rewardPager.isRewardTab()) {
                loadRewardData()
            } else {
                refreshBuyPrice(false)
                reportClick(6, 3, payCount, getSelectedVoteItemIndex() + 1)
            }
        }
    }

    fun reportTipsType(tipsType: Int) {
        ComicReaderReportUtils.reportPayPopover(report, tipsType.toString())
    }

    fun onVoteSuccess(
        title: String,
        rewardAllCount: Int,
        monthTicketCount: Int,
        payMtCount: Int,
        freeMtCount: Int,
        hasDownloadPrivilege: Boolean,
        voteSuccessAd: VoteSuccessAd?,
        comicCardGameGift: ComicCardGameGift?,
        ironFan: IronFansInfo?
    ) {
        // The success dialog takes no reward total, paid/free split or download privilege; the
        // ticket count is its count, with no rank or gap known here.
        DialogHelper.showSendMtSuccessDialog(
            ActivitiesManager.getTopActivity(), report, null, title, null,
            comicId.toIntOrNull() ?: 0, monthTicketCount, 0, 0, false,
            voteSuccessAd?.view?.title, voteSuccessAd?.action, comicCardGameGift, ironFan
        )
        // Runs after the success dialog has been opened on the top activity; a comicId that is not
        // numeric is passed to it as 0.
        dismissWithAnimation()
    }

    fun loadRewardData() {
        // The loading view is the only busy flag, so a call made while any request is in flight is
        // dropped. The LOADING status from the view model shows it again.
        if (isLoading()) return
        viewModel.loadComicReward(comicId)
    }

    fun isLoading(): Boolean = loading.visibility == View.VISIBLE

    fun showLoading() {
        // The loading is made half transparent so that the current page stays visible behind it.
        loading.setHalfTransparent()
        loading.show()
    }

    fun getRewardComicId(): String = comicId

    fun showRewardPager(animate: Boolean) {
        // hideAllViews also hides the header image and top bar, so this shows the pager alone.
        hideAllViews()
        rewardPager.visibility = View.VISIBLE
        headImageView.visibility = View.GONE

        // Animated only on a fresh load success or on return from the recharge page; back-key
        // returns pass false.
        if (animate) {
            animateContentIn()
        }
        // Records page 0 for the reward tab or 1 for the vote tab, which also clears the bottom
        // background.
        showViewType(if (rewardPager.isRewardTab()) 0 else 1)
    }

    fun reportExposure() {
        BeaconReportUtil.reportPageMod(
            ReportBuilder()
                .withPageInfo(report)
                .withEventType(TYPE_COMIC_REWARD)
                .withExts(starGiftFlag)
        )
    }

    /**
     * Delivered on the main thread while registered, which lasts from onCreateView until
     * dismissDialog. It closes the dialog without animation when a new intent reaches an activity
     * of the same class as the host.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun dynamicViewClear(event: ComicReadOnNewIntentEvent) {
        if (event.className == activity.javaClass.simpleName) {
            dismissDialog()
        }
    }

    override fun hideLoading() {
        loading.hide()
    }


    override fun onInterceptShown(dqInterceptData: DqInterceptData) {
        LogUtil.info(TAG, "getDqPayInfoSuccess: $dqInterceptData")
        // Hides the loading and switches to the recharge page built from the data.
        hideLoading()
        showDqPayView(dqInterceptData)
    }

    /**
     * Used by topBarClickListener as the context that launches the purchase activity.
     */
    fun getContext_2(): Activity = activity

    fun getIReport(): ReportTarget = report

    fun getType(): String = type

    fun submitReward(comicId: String, rewardId: String, payAccountInfo: String?, payType: Int) {
        // Ignored while loading; the result comes back through viewModel.voteData to onVoteResult.
        if (isLoading()) return
        viewModel.voteComicReward(report.reportPageId, comicId, rewardId, payAccountInfo, payType)
    }

    fun onRewardSelected(voteComicRewardInfo: VoteComicRewardInfo, selectItem: RewardItem) {
        //投票成功上报
        BeaconReporter.reportComicReward(
            comicId, hasPaid, report.reportPageId, sourceType,
            getSelectedBuyPrice(),
            getSelectedVoteItemIndex(),
            rewardPager.getRewardId()
        )

        // When no reward data is loaded, this returns before collecting consume ids or dismissing,
        // and the dialog stays open.
        VoteComicRewardSuccessDialog.show(activity, voteComicRewardInfo, selectItem, report, (viewModel.rewardData.value?.data ?: return))
        collectConsumeIds(voteComicRewardInfo)
        dismissWithAnimation()
    }

    fun refreshBuyPrice(dismissPrompt: Boolean) {
        // Ignored while loading; otherwise the buy view is asked to redo its pending selection.
        if (isLoading()) return
        monthTicketBuyView.setPendingSelect(dismissPrompt)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sourceType = PageParamsUtil.getLastModId(report)?.toString() ?: "default"
        // Applies the MonthTicketDialog style before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.MonthTicketDialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val window = dialog.window
        val lp = window?.attributes
        // The window fills the screen and sits at the bottom with no decor padding, so the content
        // layout controls what is visible.
        lp?.height = ViewGroup.LayoutParams.MATCH_PARENT
        lp?.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp?.gravity = Gravity.BOTTOM
        window?.attributes = lp
        window?.decorView?.setPadding(0, 0, 0, 0)
        // The soft keyboard stays hidden and the window does not resize for it.
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        // Outside touches and cancel are disabled, so only handleBackKey or an explicit close
        // dismisses the dialog.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        // The listener's return value decides whether the key event is consumed.
        dialog.setOnKeyListener { _, keyCode, event ->
            return@setOnKeyListener handleBackKey(keyCode, event)
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DialogComicRewardBinding.inflate(inflater, container, false)
        val view = binding.root
        loading = binding.loading
        contentLayout = binding.contentLayout
        bottomLayout = binding.bottomLayout
        rewardPager = binding.rewardPagerView
        monthTicketBuyView = binding.buyView
        dqRechargeView = binding.payView
        headImageView = binding.headerImageView
        rechargePrizeTopBar = binding.rechargePrizeTopBar

        // The buy view gets this dialog as its presenter, and the recharge view reports its item
        // and pay choices to it.
        monthTicketBuyView.setDialogPresent(this)
        dqRechargeView.listener = this

        if (ThemeManager.isNightTheme()) {
            // A cover view is shown to darken the dialog in night theme.
            binding.nightModeCover.visibility = View.VISIBLE
        }
        observeViewModel()
        // The first load result arrives through onRewardLoaded, which fills the pager and shows
        // it.
        loadRewardData()

        // Paired with the unregister call in dismissDialog.
        EventBus.getDefault().register(this)
        report.setReportContextId(comicId)
        return view
    }

    private fun handleBackKey(keyCode: Int, event: KeyEvent): Boolean {
        // Only ACTION_UP of the back key is handled. While loading, false is returned, and because
        // the dialog is not cancelable the key then does nothing.
        if (event.action == KeyEvent.ACTION_UP) {
            if (keyCode == KeyEvent.KEYCODE_BACK && !isLoading()) {
                // The first visible page decides the outcome: the pager closes the dialog, the buy
                // page returns to the pager, and the recharge page returns to the reward pager or
                // the buy page by tab.
                when {
                    rewardPager.visibility == View.VISIBLE -> dismissWithAnimation()
                    monthTicketBuyView.visibility == View.VISIBLE -> showRewardPager(false)
                    dqRechargeView.visibility == View.VISIBLE -> {
                        if (rewardPager.isRewardTab()) {
                            showRewardPager(false)
                        } else {
                            showMonthTicketBuy(false)
                        }
                    }

                    else -> dismissWithAnimation()
                }

                return true
            }
        }

        return false
    }

    override fun onResume() {
        super.onResume()
        LogsManager.debug(TAG, "onResume:" + "needRefresh=" + needRefresh + " currentShowViewType=" + currentShowViewType)
        // All views are hidden first. Pages 0 and 1 reappear through onRewardLoaded's success, and
        // page 3 reappears through onInterceptShown after the intercept data reloads.
        if (needRefresh) {
            hideAllViews()

            when (currentShowViewType) {
                0, 1 -> {
                    loadRewardData()
                }

                2 -> {
                    refreshBuyPrice(false)
                }

                else -> {
                    refreshPage(currentPageName)
                }
            }

            needRefresh = false
        }
    }

    /**
     * Called when the recharge view closes; returns with animation to the page that matches the
     * current tab.
     */
    override fun onDismiss2() {
        if (rewardPager.isRewardTab()) {
            showRewardPager(true)
        } else {
            showMonthTicketBuy(true)
        }
    }

    fun onViewClosed() {
        // requestType 1 maps to "sendTicket"; records the vote page as current.
        reportClick(1, 0, 0, 0)
        showViewType(1)
    }


    override fun onItemClick(dqRechargeItem: DqRechargeItemInfo) {
        ComicReaderReportUtils.reportBuyLevel(report, dqRechargeItem.tipsType.toString())
    }

    /**
     * Picks the prize top bar state and the bottom background for a page, then stores the page
     * number. For example, after a flash-sale recharge, page 2 shows the limited state and a plain
     * white background instead of the rounded one.
     */
    private fun showViewType(viewType: Int) {
        LogsManager.debug(TAG, "onShowView: currentShowViewType=$currentShowViewType viewType=$viewType" + "shouldShowUnlock=$unlocked")
        var backgroupShow = true

        when (viewType) {
            RECHARGE -> {
                // On the recharge page the top bar was already set by showDqPayView from the gift
                // info; when it is visible, the exposure is reported and the background is plain
                // white.
                if (rechargePrizeTopBar.visibility == View.VISIBLE) {
                    ComicReaderReportUtils.reportPopoverExt(report, "1")
                    backgroupShow = false
                }
            }

            MONTH_TICKET -> {
                if (flashSale) {
                    rechargePrizeTopBar.visibility = View.VISIBLE
                    rechargePrizeTopBar.showLimitedState()
                    // 燃达折扣文案模块曝光上报
                    ComicReaderReportUtils.reportPopoverExt(report, "2")
                    backgroupShow = false
                } else if (unlocked) {
                    rechargePrizeTopBar.visibility = View.VISIBLE
                    rechargePrizeTopBar.showUnlockState()
                    // 燃达解锁文案模块曝光上报
                    ComicReaderReportUtils.reportPopoverExt(report, "1")
                    backgroupShow = false
                } else {
                    rechargePrizeTopBar.visibility = View.GONE
                }
            }

            else -> {
                rechargePrizeTopBar.visibility = View.GONE
            }
        }
        // Pages 0 and 1 have no bottom background; pages 2 and 3 use the rounded drawable unless a
        // top bar is shown.
        if (viewType == 0 || viewType == 1) {
            bottomLayout.setBackgroundResource(0)
        } else {
            if (backgroupShow) {
                bottomLayout.background = bottomBackground
            } else {
                bottomLayout.setBackgroundResource(R.color.white)
            }
        }
        currentShowViewType = viewType
    }

    /**
     * The list is cleared first, so it holds only the latest result's gold mine, silver mine and
     * star gift items. A null consumeId is stored as an empty string.
     */
    private fun collectConsumeIds(voteComicRewardInfo: VoteComicRewardInfo) {
        consumeIds.clear()
        voteComicRewardInfo.rewardList?.forEach { rewardItem ->
            if (rewardItem.isGoldMine() || rewardItem.isSilverMine() || rewardItem.isStarGift()) {
                consumeIds.add(rewardItem.consumeId ?: "")
            }
        }
    }

    private fun animateContentIn() {
        // Starts the content shifted down by the header image's top and slides it to 0 over 200ms.
        // When nothing has been measured yet, it waits for one layout pass and tries again,
        // removing its listener afterwards.
        val height = contentLayout.measuredHeight
        if (height != 0) {
            contentLayout.animate().cancel()
            contentLayout.translationY = headImageView.top.toFloat()
            contentLayout.animate().translationY(0f).setDuration(200L).start()
        } else {
            // 尚未完成测量时，等布局完成后再执行入场动画
            contentLayout.viewTreeObserver.addOnGlobalLayoutListener(
                object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        animateContentIn()
                        contentLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }
                }
            )
        }
    }


    private fun animateContentOut(onEnd: () -> Unit) {
        // Slides the content down by its own measured height over 200ms; onEnd runs from the
        // animator's end callback.
        contentLayout.animate().cancel()
        contentLayout.translationY = 0f
        val layoutHeight = contentLayout.measuredHeight.toFloat()
        contentLayout.animate().translationY(layoutHeight).setDuration(200L)
            .setListener(AnimatorEndCallback(onEnd)).start()
    }

    private fun showDqPayView(dqInterceptData: DqInterceptData) {
        // 月票透支流程
        hideAllViews()
        headImageView.visibility = View.VISIBLE
        headImageView.setImageResource(PayPicResolver.getMtBuyDqIcon())
        dqRechargeView.visibility = View.VISIBLE
        val giftInfo = dqInterceptData.giftInfo
        if (giftInfo != null) {
            rechargePrizeTopBar.visibility = View.VISIBLE
            rechargePrizeTopBar.setData(giftInfo)
        } else {
            rechargePrizeTopBar.visibility = View.GONE
        }

        // With no gift info the threshold becomes Int.MAX_VALUE, so a later payment cannot set
        // unlocked.
        leftUnlockDq = giftInfo?.getLeftUnlockDq() ?: Int.MAX_VALUE
        LogsManager.debug(TAG, "showDqPayView: leftUnlockDq=$leftUnlockDq")

        // fromType and showVote both follow the tab, so the recharge view knows whether it serves
        // a reward or a month-ticket purchase.
        dqRechargeView.setPageInfo(
            activity = activity,
            contextId = comicId,
            fromType = if (rewardPager.isRewardTab()) "TYPE_COMIC_REWARD" else "TYPE_MONTH_TICKET"
        )

        val showVote = rewardPager.isRewardTab()
        // The selected buy price comes from getSelectedBuyPrice, taken from the pager or the buy
        // view by tab.
        dqRechargeView.setData(dqInterceptData, showVote, getSelectedBuyPrice())
        rechargePrizeTopBar.topBarClickListener = topBarClickListener
        showViewType(RECHARGE)
    }

    private fun observeViewModel() {
        // Observers are tied to the fragment's lifecycle; each LiveData drives one handler below.
        viewModel.rewardData.observe(this) { resourceData ->
            onRewardLoaded(resourceData)
        }
        viewModel.voteData.observe(this) { resourceData ->
            onVoteResult(resourceData)
        }
        viewModel.giftResult.observe(this) { resourceData ->
            onGiftResult(resourceData)
        }
    }

    private fun onRewardLoaded(resource: Resource<ComicRewardBean?>) {
        // ERROR shows a network toast and closes the dialog. SUCCESS with null data hides the
        // loading and returns without showing the pager.
        when (resource.status) {
            Status.LOADING -> showLoading()
            Status.ERROR -> {
                hideLoading()
                ToastHelper.showNoticeToast(FrameworkApplication.getInstance().getString(R.string.net_error))
                dismissWithAnimation()
            }
            Status.SUCCESS -> {
                hideLoading()
                rewardPager.setData(
                    resource.data ?: return,
                    type,
                    defaultRewardId,
                    report,
                    this,

                    tagId,
                )
                showRewardPager(true)
            }

            else -> {
            }
        }
    }

    private fun onVoteResult(resource: Resource<*>) {
        when (resource.status) {
            Status.LOADING -> showLoading()
            Status.ERROR -> {
                hideLoading()
                // The server message is taken from the Response when there is one; otherwise the
                // generic network error text is shown.
                val msg = (resource.data as? Response<*>)?.msg ?: activity.resources.getString(R.string.net_error)
                ToastHelper.showNoticeToast(msg)
            }
            Status.SUCCESS -> {
                // When the vote result carries a card game with an action, loading stays visible
                // and this branch returns early. The giftResult observer then finishes the flow
                // through onGiftResult.
                voteRewardInfo = (resource.data as? Response<*>)?.data as? VoteComicRewardInfo
                // The card image is preloaded so the success dialog can show it.
                if (voteRewardInfo?.hasCardGame() == true) {
                    ImageLoader2.getInstance().preload(
                        activity, voteRewardInfo?.cardGameGift?.getCardUrl()
                    )
                    val actionInfo = ((resource.data as? Response<*>)?.data as? VoteComicRewardInfo)?.cardGameAction
                    if (actionInfo != null) {
                        viewModel.sendCardGameGift(
                            actionInfo, comicId, 1, report.reportPageId, TYPE_COMIC_REWARD
                        )
                        return
                    }
                    // Without an action no gift request is sent, and the flow goes on below.
                    hideLoading()
                } else {
                    hideLoading()
                }
                // If there is no vote info or no selected card item, the flow stops here and the
                // dialog stays open.
                val theVoteRewardInfo = voteRewardInfo ?: return
                val theSelectItem = rewardPager.getCardGameSelectItem() ?: return
                onRewardSelected(theVoteRewardInfo, theSelectItem)
            }
            else -> {}
        }
    }

    private fun onGiftResult(resource: Resource<*>) {
        // Both ERROR and SUCCESS finish the reward flow in the same way, so a failed gift request
        // still leads to the success dialog.
        when (resource.status) {
            Status.LOADING -> showLoading()
            Status.ERROR -> {
                hideLoading()
                val theVoteRewardInfo = voteRewardInfo ?: return
                val theSelectItem = rewardPager.getCardGameSelectItem() ?: return
                onRewardSelected(theVoteRewardInfo, theSelectItem)
            }
            Status.SUCCESS -> {
                hideLoading()
                val theVoteRewardInfo = voteRewardInfo ?: return
                val theSelectItem = rewardPager.getCardGameSelectItem() ?: return
                onRewardSelected(theVoteRewardInfo, theSelectItem)
            }
            else -> {}
        }
    }

    /**
     * Hides only the views that are visible, and always hides the top bar and header; callers then
     * show the one page they want.
     */
    private fun hideAllViews() {
        if (rewardPager.visibility == View.VISIBLE) {
            hideRewardPager()
        }
        if (monthTicketBuyView.visibility == View.VISIBLE) {
            hideMonthTicketBuy()
        }
        if (dqRechargeView.visibility == View.VISIBLE) {
            hideDqRechargeView()
        }
        rechargePrizeTopBar.visibility = View.GONE
        headImageView.visibility = View.GONE
    }

    private fun dismissDialog() {
        // Unregisters from EventBus, then dismisses; any exception from either call is printed and
        // swallowed.
        try {
            EventBus.getDefault().unregister(this)
            dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    fun dismissWithAnimation() {
        // The buy view is released before the slide-out starts; the close event is posted after
        // dismissal.
        monthTicketBuyView.release()
        animateContentOut(onEnd = {
            dismissDialog()
            if (rewardPager.isRewardTab()) {
                // The reward close event carries a copy of consumeIds; the vote close event
                // carries no ids.
                HybridKeepAliveEvent(
                    HybrideRxEvent(
                        HybrideRxEvent.Type.COMIC_REWARD,
                        HybrideRxEvent.Result.CLOSE,
                        consumeIds.toList()
                    ),
                ).let {
                    EventBus.getDefault().post(it)
                }
            } else {
                HybridKeepAliveEvent(
                    HybrideRxEvent(
                        HybrideRxEvent.Type.COMIC_MONTH_TICKET_VOTE,
                        HybrideRxEvent.Result.CLOSE,
                    )
                ).let {
                    EventBus.getDefault().post(it)
                }
            }
        })
    }

    /**
     * 刷新页面
     */
    fun refreshPage(pageName: String) {
        // Ignored while loading; otherwise it shows the loading and asks the presenter for
        // intercept data, which arrives in onInterceptShown.
        if (isLoading()) return
        showLoading()
        presenter.loadInterceptData(pageName)
    }

    /**
     * Maps a requestType to a report label, for example 4 to "sendTicket", 5 to "buyTicket" and 0
     * to "default".
     */
    private fun getReportType(requestType: Int) = when (requestType) {
        1, 4 -> "sendTicket" // 送月票
        2, 3, 5, 6 -> "buyTicket" // 买月票
        else -> "default" // 默认
    }

    // What the pages ask of the dialog (RewardPageContract), through the dialog's own steps.

    override val reportTarget: ReportTarget?
        get() = report

    /** The vote count chosen on the vote page, which the buy page turns into a ticket tier. */
    override fun getCurrentSelectIndex(): Int = getSelectedVoteCount()

    override fun onCancelClick() {
        dismissWithAnimation()
    }

    override fun onRewardTabShow() {
        // Records page 0 and sends the exposure report, which includes starGiftFlag.
        showViewType(0)
        reportExposure()
    }

    override fun onMonthTicketTabShow() {
        showViewType(1)
    }

    override fun doReward(comicId: String?, rewardId: String?, extraParam: String?, count: Int) {
        // A null rewardId drops the request, and a null comicId falls back to the dialog's own
        // comicId; count is passed as the payType.
        submitReward(comicId ?: this.comicId, rewardId ?: return, extraParam, count)
    }

    /** Opens the recharge page: intercept data for the page name, as onResume reloads it. */
    override fun onBalanceNotEnough(rechargeParam: String?) {
        // A null parameter uses the pager's current page name.
        refreshPage(rechargeParam ?: currentPageName)
    }

    override fun onVoteSubmitted(
        comicName: String?,
        voteCount: Int,
        ticketCount: Int,
        needTickets: Int,
        rank: Int,
        voteForbidden: Boolean,
        ad: VoteSuccessAd?,
        cardGameGift: ComicCardGameGift?,
        ironFansInfo: IronFansInfo?
    ) {
        // The success dialog counts from ticketCount to needTickets by rank, and a forbidden vote
        // shows its full-bar text.
        DialogHelper.showSendMtSuccessDialog(
            ActivitiesManager.getTopActivity(), report, null, comicName, null,
            comicId.toIntOrNull() ?: 0, ticketCount, needTickets, rank, voteForbidden,
            ad?.view?.title, ad?.action, cardGameGift, ironFansInfo
        )
        // Closes with the slide-out once the success dialog has been opened.
        dismissWithAnimation()
    }

    override fun reportVoteEvent(requestType: Int, buyTicketRequestType: Int, selectVoteNum: Int, selectItemIndex: Int) {
        reportClick(requestType, buyTicketRequestType, selectVoteNum, selectItemIndex)
    }

    override fun reportBuy(requestType: Int, buyTicketRequestType: Int, selectVoteNum: Int, selectItemIndex: Int) {
        reportClick(requestType, buyTicketRequestType, selectVoteNum, selectItemIndex)
    }

    override fun showVoteLoading() {
        showLoading()
    }

    override fun dismissVoteLoading() {
        hideLoading()
    }

    override fun showLoadingState() {
        showLoading()
    }

    override fun requestLogin(force: Boolean) {
        JumpHelper.openLogin(activity)
    }

    override fun setRefreshEnabled(enabled: Boolean) {
        // The value is read by onResume, which reloads the current page when this is true.
        needRefresh = enabled
    }

    private var rechargeButtonType = DqPayType.NONE.value

    override fun setRechargeButtonType(type: Int) {
        rechargeButtonType = type
    }

    /** The buy page's recharge: the recharge page for the buy page's name. */
    override fun openBuyDialog(pageId: String) {
        refreshPage(pageId)
    }

    /** After a purchase the reward data is loaded again; its success shows the pager. */
    override fun finishPage() {
        // Guarded by isLoading, like every other load.
        loadRewardData()
    }

    override fun closeDialog(animate: Boolean) {
        // Without animation the close skips the release, the slide-out and the close event, and
        // only unregisters and dismisses.
        if (animate) {
            dismissWithAnimation()
        } else {
            dismissDialog()
        }
    }

    /**
     * Forwards only onAnimationEnd to the callback; the other listener hooks do nothing.
     */
    private class AnimatorEndCallback(private val callback: () -> Unit) : Animator.AnimatorListener {
        override fun onAnimationEnd(animation: Animator) {
            callback()
        }

        override fun onAnimationCancel(animation: Animator) {}

        override fun onAnimationRepeat(animation: Animator) {}

        override fun onAnimationStart(animation: Animator) {}
    }

    companion object {
        private const val TAG = "MonthTicketVoteDialog"
        /**
         * Used as the exposure event type and as the source type of the card-game gift request.
         */
        const val TYPE_COMIC_REWARD = "comic_reward"

        // 点券充值页
        private const val RECHARGE = 3

        // 月票购买页
        private const val MONTH_TICKET = 2

    }
}
