/*
 * Runs a recharge page that loads home-page data through DqPayPresenter and shows it as a list of
 * challenge, banner, recharge-item and protocol rows, with a separate cumulative-gift view above
 * it. Tapping a recharge row starts a charge through ACPay. The outcome returns through
 * onPayResponse, which sets resultState, and finishWithResult turns that state into an activity
 * result and EventBus events. Gift claims also go through the presenter; a prizes dialog shows the
 * reward, and dismissing it reloads the page. The needReload flag, set when the user leaves for a
 * jump or a limited gift, makes onResume fetch the data again.
 */
package com.qq.ac.android.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.challenge.event.ChallengeRewardEvent
import app.challenge.event.ChallengeStartEvent
import app.dialog2.DialogHelper
import app.dialog2.JumpHelper
import app.event3.DqRechargeSuccessEvent
import app.event3.FirstChargeEvent
import app.ids.MidasCallbackFactory
import app.log.LogsManager
import app.payment.PayResultListener
import toast.ToastHelper
import com.ac.pay.ACPay
import com.gyf.immersionbar.ImmersionBar
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.StringResourceIds
import com.qq.ac.android.ViewIds
import com.qq.ac.android.bean.MidasPayResponse
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.library.manager.NetworkStateManager
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.network.Response
import com.qq.ac.android.presenter.DqPayPresenter
import com.qq.ac.android.evrovik.dq.bean.DqHomePageData
import com.qq.ac.android.evrovik.dq.bean.DqReceiveRechargePrizeData
import com.qq.ac.android.evrovik.dq.bean.DqRechargeGift
import com.qq.ac.android.evrovik.dq.bean.DqRechargeItemAd
import com.qq.ac.android.evrovik.dq.bean.DqRechargeItemInfo
import com.qq.ac.android.evrovik.dq.pay.TranslateRecyclerView
import com.qq.ac.android.evrovik.dq.pay.delegate.AdItemDelegate
import com.qq.ac.android.evrovik.dq.pay.delegate.ChallengeDelegate
import com.qq.ac.android.evrovik.dq.pay.delegate.DqRechargeItemDelegate
import com.qq.ac.android.evrovik.dq.pay.delegate.RechargeProtocolDelegate
import com.qq.ac.android.evrovik.dq.pay.rechargeprize.RechargePrizeView
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.thirdlibs.multitype.ComicMultiAnyTypeAdapter
import com.qq.ac.android.thirdlibs.multitype.DefaultItemCallback
import com.qq.ac.android.view.LoadingCat
import com.qq.ac.android.view.ReportRecyclerView
import com.qq.ac.android.report.util.PageParamsUtil
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData
import com.qq.ac.android.view.fragment.dialog.PrizesDialog
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ui.view.DqPayView

/**
 * Dq充值Activity
 *
 */
class DqPayActivity : BaseActionBarActivity(), View.OnClickListener, PayResultListener, DqPayView {

    private var loadingView: LoadingCat? = null //加载动画
    private var errorBackView: ImageView? = null //错误返回按钮
    private var errorView: View? = null //错误视图
    private var retryButton: View? = null //错误重试按钮
    private var netDetectView: TextView? = null //网络探测器跳转
    private var backView: ImageView? = null
    private var recyclerView: TranslateRecyclerView? = null
    private var prizeView: RechargePrizeView? = null
    private var adapter: ComicMultiAnyTypeAdapter? = null
    private var autoCancel = false //充值回调结果后，自动关闭页面
    private var presenter: DqPayPresenter? = null
    /**
     * Set by the limited-gift claim and by banner jumps, and read once in onResume, which clears
     * it before reloading.
     */
    private var needReload = false
    /**
     * Coin count of the last recharge row sent to ACPay; finishWithResult posts it in
     * DqRechargeSuccessEvent on success.
     */
    private var pendingCount = 0
    /**
     * Also set to success by showPrizeReceived, so claiming a cumulative gift makes a later back
     * press report success.
     */
    private var resultState = -1 //操作结果 -1异常状态 0取消 1失败 2成功
    private var rechargeSource: String = ""
    /**
     * Defaults to 1 until showRechargeData copies it from the home data; it is passed unchanged to
     * ACPay.getChargeWithDiscount.
     */
    private var payPermissionType = 1

    override fun onNewCreate(savedInstanceState: Bundle?) {
        setContentView(LayoutRes2.activity_dq_pay)
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).init()
        // Extras must be read before loadData, because loadHomePage sends rechargeSource; initView
        // must run first too, since showLoading uses loadingView with !!.
        readIntentExtras()
        initView()
        loadData()
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before loading, so each request for a reload triggers only one
        // fetch.
        if (true == needReload) {
            needReload = false
            loadData()
        }

        // Clearing the already-reported ids makes rows visible again after returning to the page
        // report exposure once more.
        clearReport()
    }

    override fun onUserInteraction() {
        SilentCallMonitor.onUserInteraction()
        super.onUserInteraction()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter is created by the loadData call in onNewCreate, so it exists here;
        // unsubscribing drops its pending requests.
        presenter!!.unSubscribe()
        EventBus.getDefault().unregister(this)
    }

    private fun readIntentExtras() {
        // A missing extra becomes an empty source string rather than null.
        rechargeSource = intent.getStringExtra(DQ_RECHARGE_SOURCE) ?: ""
        autoCancel = intent.getBooleanExtra(PAY_AUTO_CANCEL, false)
    }

    private fun initView() {
        loadingView = findViewById<LoadingCat>(ViewIds.placeholder_loading)
        loadingView?.setTransparent()
        errorBackView = findViewById<ImageView>(ViewIds.iv_error_back)
        errorBackView?.visibility = View.GONE
        errorView = findViewById(ViewIds.placeholder_error)
        retryButton = findViewById(ViewIds.retry_button)
        netDetectView = findViewById(ViewIds.test_netdetect)
        recyclerView = findViewById(ViewIds.recycler_view)
        backView = findViewById(ViewIds.iv_back)
        prizeView = findViewById(ViewIds.recharge_prize_view)

        // Each item class is mapped to the delegate that draws it; showRechargeData builds its
        // list only from these four classes.
        adapter = ComicMultiAnyTypeAdapter(DefaultItemCallback()).apply {
            register(
                AdItemDelegate.AdItem::class.java,
                AdItemDelegate(this@DqPayActivity) { onDynamicViewAction(it) }
            )

            register(
                DqRechargeItemDelegate.DqRechargeItemData::class.java,
                DqRechargeItemDelegate(this@DqPayActivity) {
                    // The recharge delegate's callback receives either a recharge item or a
                    // limited-time ad gift, and each kind is reported under its own category.
                    if (it is DqRechargeItemInfo){
                        //充值item
                        BeaconReportUtil.reportPageClick(
                                ReportBuilder()
                                        .withPageInfo(this@DqPayActivity)
                                        .withEventType("gift_content")
                                        .withCategory("gift_prize")
                                        .withExts(it.tipsType.toString())
                        )
                        // A click reports first and then starts payment, so the click is logged
                        // even when onRechargeItemClick stops for lack of network.
                        onRechargeItemClick(it)
                    } else if (it is DqRechargeItemAd){
                        //领取广告限时礼包
                        BeaconReportUtil.reportPageClick(
                                ReportBuilder()
                                        .withPageInfo(this@DqPayActivity)
                                        .withEventType("gift_content")
                                        .withCategory("limit_gift_get")
                        )
                        // If giftId is null the lambda returns here, before the loading view is
                        // shown, and needReload stays unset.
                        val giftId = it.giftId ?: return@DqRechargeItemDelegate
                        showLoading()
                        presenter?.receiveRechargePrize(giftId)
                        // Set after the claim request so the list is fetched again when the page
                        // next resumes.
                        needReload = true
                    }
                }
            )
            register(
                RechargeProtocolDelegate.RechargeProtocolItem::class.java,
                RechargeProtocolDelegate()
            )
            register(
                ChallengeDelegate.ChallengeDelegateItem::class.java,
                ChallengeDelegate()
            )
        }
        recyclerView?.adapter = adapter
        recyclerView?.layoutManager = LinearLayoutManager(this@DqPayActivity)

        //注册点击
        retryButton?.setOnClickListener(this)
        netDetectView?.setOnClickListener(this)
        backView?.setOnClickListener(this)
        prizeView?.setIReport(this, "accu_gift")
        prizeView?.setBtnClickListener {
            onGiftClick(it)
        }
        // Exposure reports stop at the first position past itemCount: a visible range of 0..5 with
        // 4 items reports positions 0 to 3, then returns at 4. Each position is reported once
        // until clearReport resets the ids. Challenge and protocol rows have no branch, so they
        // are never marked and are checked again on each pass.
        recyclerView?.setRecyclerReportListener(object : ReportRecyclerView.RecyclerReportListener {
            override fun onReport(startPosition: Int, endPosition: Int) {
                if (adapter == null) return

                for (position in startPosition..endPosition) {
                    if (position >= adapter!!.itemCount) {
                        return
                    }
                    val reportId = "gift_content _$position"
                    if (checkIsNeedReport(reportId)) {
                        val item = adapter!!.items[position]
                        when (item) {
                            is AdItemDelegate.AdItem -> {
                                BeaconReportUtil.reportView(
                                        ReportBuilder()
                                                .withPageInfo(this@DqPayActivity)
                                                .withEventType(item.data?.moduleId)
                                                .withViewAction(item.data?.children?.firstOrNull()?.action)
                                                .withCount(1)
                                )
                                addAlreadyReportId(reportId)
                            }
                            is DqRechargeItemDelegate.DqRechargeItemData -> {
                                BeaconReportUtil.reportPageMod(
                                        ReportBuilder()
                                                .withPageInfo(this@DqPayActivity)
                                                .withEventType("gift_content")
                                                .withExts(item.info.tipsType.toString())
                                )
                                addAlreadyReportId(reportId)
                            }
                        }
                    }


                }

            }
        })
        // Registration here pairs with the unregister in onDestroy; the @Subscribe methods at the
        // end of the class reload the page.
        EventBus.getDefault().register(this)
    }

    private fun loadData() {
        showLoading()
        // The presenter is created once and reused by retries, resumes and event-driven reloads.
        if (presenter == null) presenter = DqPayPresenter(this)
        presenter!!.loadHomePage(rechargeSource)
        MidasCallbackFactory.create()
    }

    private fun showLoading() {
        // The error view is hidden first so the loading and error placeholders never show
        // together.
        hideErrorView()
        loadingView!!.visibility = View.VISIBLE
    }

    private fun hideLoading() {
        loadingView!!.visibility = View.GONE
    }

    private fun hideErrorView() {
        errorView!!.visibility = View.GONE
    }

    private fun showError() {
        hideLoading()
        errorView!!.visibility = View.VISIBLE
    }

    /**
     * Builds the rows in a fixed order: challenge, then the banner (only when there is no
     * taskInfo), then one row per recharge item with its index, and the protocol row last.
     */
    private fun showRechargeData(data: DqHomePageData, prizesRecharge: Boolean) {
        payPermissionType = data.payPermissionType
        val items = mutableListOf<Any>()
        data.taskInfo?.let {
            items.add(ChallengeDelegate.ChallengeDelegateItem(it))
        }

        data.banner?.let {
            //如果有任务号那么广告就不会显示
            if (data.taskInfo==null){
                items.add(AdItemDelegate.AdItem(it))
            }
        }
        // The !! holds because showHomePage only calls this after checking that rechargeItems is
        // non-null and non-empty.
        data.rechargeItems!!.forEachIndexed { index, dqRechargeItemInfo ->
            items.add(DqRechargeItemDelegate.DqRechargeItemData(dqRechargeItemInfo,index))
        }
        items.add(RechargeProtocolDelegate.RechargeProtocolItem())
        adapter!!.submitList(items)
        recyclerView?.scrollX = 0
        if (prizesRecharge) {
            // When the gift view reported true, the list is shifted down by its own maxTranslate;
            // otherwise its translation is left as it was.
            recyclerView?.translationY = recyclerView?.maxTranslate ?: 0f
        }

        // Posted so the report ids are cleared after the new list is laid out, letting exposure
        // reporting start over for the new rows.
        recyclerView?.post {
            clearReport()
        }
    }

    private fun clearReport() {
        prizeView?.reportVisibleItem()
        PageParamsUtil.clearAlreadyReportIds(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            ViewIds.iv_back -> {
                finishWithResult(null, true)
            }
            ViewIds.retry_button -> {
                loadData()
            }
            ViewIds.test_netdetect -> {
                JumpHelper.startActivityOfClass(activity, NetDetectActivity::class.java)
            }
        }
    }

    /**
     * Null data or an empty recharge list shows the error view. The gift view is filled first, and
     * its boolean result decides the list offset; with rechargeGifts null the offset is false.
     */
    override fun showHomePage(response: Response<DqHomePageData>) {
        response.data?.let {
            hideLoading()
            val rechargeItems = it.rechargeItems
            val rechargeRewardList = it.rechargeGifts
            // setData is only reached when gifts are present; its return value is passed on as
            // prizesRecharge.
            val prizesRecharge = if (rechargeRewardList != null) prizeView!!.setData(rechargeRewardList) else false
            if (null != rechargeItems && rechargeItems.isNotEmpty()) {
                showRechargeData(response.data!!, prizesRecharge)
            } else {
                showError()
            }
        } ?: showError()
    }

    override fun getDqPayError() {
        showError()
    }

    override fun showPrizeReceived(dqPrizesData: DqReceiveRechargePrizeData) {
        LogsManager.debug(TAG, "getPrizesSuccess")
        BeaconReportUtil.reportPageMod(
                ReportBuilder()
                        .withPageInfo(this@DqPayActivity)
                        .withEventType("succeed")
        )
        hideLoading()
        DialogHelper.showPrizesDialog(this, prizesListener, dqPrizesData, "恭喜您成功领取累充礼包！")
        // Marks the page as succeeded, so a later back press sends DQ_RESULT_CODE 0 and posts the
        // success events.
        resultState = RESULT_SUCCESS
    }

    override fun showLimitPrizeReceived(dqPrizesData: DqReceiveRechargePrizeData) {
        LogsManager.debug(TAG, "getLimitPrizesSuccess")
        BeaconReportUtil.reportPageMod(
                ReportBuilder()
                        .withPageInfo(this@DqPayActivity)
                        .withEventType("limit_gift_succeed")
        )
        hideLoading()
        DialogHelper.showPrizesDialog(this, prizesListener, dqPrizesData, "恭喜您成功领取限时礼包！")
    }

    override fun showRechargeTip(msg: String?) {
        LogsManager.warn(TAG, "getLimitPrizesError $msg")
        // A null message falls back to the generic network-error string; this matches showDqError.
        val hintText = msg ?: getString(StringResourceIds.net_error)
        ToastHelper.showErrorToast(hintText)
        hideLoading()
    }

    override fun showDqError(msg: String?) {
        LogsManager.warn(TAG, "getPrizesError $msg")
        val hintText = msg ?: getString(StringResourceIds.net_error)
        ToastHelper.showErrorToast(hintText)
        hideLoading()
    }

    /**
     * 处理事件
     */
    private fun onDynamicViewAction(item: DynamicViewData?) {
        // A null item throws at item!!, and the catch only prints it; only the first child's
        // action is reported and followed.
        try {
            val action = item!!.children
            if (action.isNullOrEmpty()) {
                return
            }
            //动态view上报
            BeaconReportUtil.reportClick(
                    ReportBuilder()
                            .withPageInfo(this@DqPayActivity)
                            .withEventType(item.moduleId)
                            .withViewAction(action[0].action)
                            .withCount(1))
            PubJumpType.startToJump(activity, action[0], getFromId(item.moduleId), item.moduleId)
            // Leaving for the jump target marks the page stale, so onResume reloads it on return.
            needReload = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun onGiftClick(gift: DqRechargeGift) {
        BeaconReportUtil.reportPageClick(
                ReportBuilder()
                        .withPageInfo(this@DqPayActivity)
                        .withEventType("accu_gift")
                        .withCategory("gift_get")
                        .withExts(gift.level.toString())
        )
        // The loading view is shown before the level check, so a null level throws only after
        // loading has appeared.
        showLoading()
        LogsManager.debug(TAG, "onPrizeClick level = ${gift.level}")
        val level = gift.level
        presenter!!.receiveRechargeBonus(level!!)
    }

    /**
     * 充值项item点击
     */
    private fun onRechargeItemClick(info: DqRechargeItemInfo) {
        // When offline, the user gets a toast and no charge is started, and pendingCount keeps its
        // earlier value.
        if (!NetworkStateManager.getInstance().isConnected) {
            ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(StringResourceIds.no_network_please_check))
            LogsManager.debug(TAG, "call buildMidasPay().getCharge from onRechargeItemClick return with no network")
            return
        }
        //收费代码
        ACPay.getChargeWithDiscount(
                this,
                this,
                info.count.toString(),
                null,
                rechargeSource,
                info.tipsType.toString(),
                payPermissionType)
        LogsManager.debug(TAG, "call buildMidasPay().getCharge from onRechargeItemClick")
        // Recorded after the charge call, to be posted with DqRechargeSuccessEvent once the result
        // arrives.
        pendingCount = info.count
    }


    override fun onPayResponse(apMidasResponse: MidasPayResponse) {
        // The codes match RESULT_CODE_SUCCEEDED, RESULT_CODE_CANCEL and RESULT_CODE_FAIL; any
        // other code is ignored and leaves resultState unchanged.
        when (apMidasResponse.resultCode) {
            0 -> onPayCompleted()
            2 -> onPayCancelled()
            -1 -> onPayFailed(apMidasResponse)
        }
    }

    override fun onPayCancel() {
        // The cancel callback leads to the login page rather than closing this one.
        JumpHelper.openLogin(activity)
    }

    private fun onPayCompleted() {
        resultState = RESULT_SUCCESS
        // With autoCancel the loading view stays up while finishWithResult closes the page.
        // Otherwise the data is reloaded, and finishWithResult returns at once, so the page stays
        // open.
        if (autoCancel) {
            showLoading()
        } else {
            loadData()
        }
        finishWithResult(null, false)
    }

    private fun onPayFailed(response: MidasPayResponse?) {
        resultState = RESULT_FAILED
        finishWithResult(response, false)
    }

    private fun onPayCancelled() {
        resultState = RESULT_CANCELLED
        finishWithResult(null, false)
    }

    override fun onBackPressed() {
        // finishWithResult always finishes here, because isClickBack passes the guard and
        // resultState always holds one of the four handled values.
        finishWithResult(null, true)
        super.onBackPressed()
    }

    override val reportPageId: String get() {
        return "PointTicketBuyPage"
    }

    companion object Launcher {
        private const val TAG = "DqPayActivity"
        private const val REQUEST_DQ_PAY = 10002
        private const val PAY_AUTO_CANCEL = "PAY_AUTO_CANCEL"
        private const val DQ_RECHARGE_SOURCE = "DQ_RECHARGE_SOURCE"
        private const val RESULT_CANCELLED = 0 //支付取消
        private const val RESULT_FAILED = 1 //支付失败
        private const val RESULT_SUCCESS = 2 //支付成功
        private const val RESULT_UNKOWN = -1 //未知
        private const val RESULT_CODE_SUCCEEDED = 0
        private const val RESULT_CODE_FAIL = -1
        private const val RESULT_CODE_CANCEL = 2 //取消

        /**
         * A user who is not logged in is sent to login instead, and the page is not opened; the
         * result comes back under REQUEST_DQ_PAY.
         */
        fun Activity.launch(autoCancel: Boolean = false, rechargeSource: String) {
            val intent = Intent()
            if (!LoginManager.isLoggedIn()) {
                JumpHelper.openLogin(this)
            } else {
                intent.putExtra(DQ_RECHARGE_SOURCE, rechargeSource)
                intent.putExtra(PAY_AUTO_CANCEL, autoCancel)
                intent.setClass(this, DqPayActivity::class.java)
                startActivityForResult(intent, REQUEST_DQ_PAY)
            }
        }
    }

    private fun finishWithResult(response: MidasPayResponse?, isClickBack: Boolean) {
        // Pay callbacks only close the page when autoCancel is set; the back button and back press
        // always get past this check.
        if (!autoCancel && !isClickBack) {
            return
        }
        // Every branch returns RESULT_OK, and the outcome is carried in DQ_RESULT_CODE. For
        // example, backing out before any payment leaves resultState at -1, which sends code 2 and
        // FirstChargeEvent(-1). A failure sends -1 and FirstChargeEvent(-2), plus the pay message
        // when there is one.
        when (resultState) {
            RESULT_CANCELLED, RESULT_UNKOWN -> {
                val intent = Intent()
                intent.putExtra("DQ_RESULT_CODE", RESULT_CODE_CANCEL)
                setResult(Activity.RESULT_OK, intent)
                EventBus.getDefault().post(FirstChargeEvent(-1))
                finish()
            }
            RESULT_SUCCESS -> {
                val intent = Intent()
                intent.putExtra("DQ_RESULT_CODE", RESULT_CODE_SUCCEEDED)
                setResult(Activity.RESULT_OK, intent)
                EventBus.getDefault().post(FirstChargeEvent(RESULT_CODE_SUCCEEDED))
                // pendingCount is the count of the last row charged, or 0 if success came from a
                // gift claim without any charge.
                EventBus.getDefault().post(DqRechargeSuccessEvent(pendingCount))
                finish()
            }
            RESULT_FAILED -> {
                val intent = Intent()
                intent.putExtra("DQ_RESULT_CODE", RESULT_CODE_FAIL)
                if (null != response) {
                    intent.putExtra("RESULT_MSG", response.resultMsg)
                }
                setResult(Activity.RESULT_OK, intent)
                EventBus.getDefault().post(FirstChargeEvent(-2))
                finish()
            }
        }
    }

    /**
     * Both subscribers share one name with different event types, and each reloads the page on the
     * main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetChallengeRewardSuccess(event: ChallengeStartEvent) {
        loadData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetChallengeRewardSuccess(event: ChallengeRewardEvent) {
        loadData()
    }

    private val prizesListener = object : PrizesDialog.OnDismissListener {
        // Dismissing the prizes dialog reloads the page whatever payCancel holds, so the claimed
        // gift state is refreshed.
        override fun onDismiss(payCancel: Int) {
            loadData()
        }
    }
}
