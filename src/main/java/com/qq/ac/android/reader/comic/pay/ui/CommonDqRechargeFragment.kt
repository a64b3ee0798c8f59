/*
 * Shows a full-screen dialog where the user picks a point-ticket amount to recharge, set up from
 * the values held in its Builder. onCreateView binds the views, gives the recharge view its report
 * info and this fragment as listener, then asks DqRechargeViewModel for intercept data while a
 * loading animation plays. A successful result fills the recharge panel and the prize top bar; a
 * failure shows a toast and closes the dialog. Callbacks from the recharge view report selections
 * and clicks, and turn payment results into a HybridePageEvent posted on EventBus. On dismiss, the
 * stored pay count goes to the Builder's dismiss callback.
 */
package com.qq.ac.android.reader.comic.pay.ui

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import com.airbnb.lottie.LottieAnimationView
import com.alibaba.fastjson.JSONObject
import com.qq.ac.android.R
import com.qq.ac.android.jectpack.util.Status
import com.qq.ac.android.library.manager.NetworkStateManager
import com.qq.ac.android.reader.comic.report.ComicReaderReportUtils
import com.qq.ac.android.reader.comic.viewmodel.DqRechargeViewModel
import com.qq.ac.android.evrovik.dq.DqPayType
import com.qq.ac.android.evrovik.dq.DqRechargeView
import com.qq.ac.android.evrovik.dq.bean.DqInterceptData
import com.qq.ac.android.evrovik.dq.bean.DqRechargeItemInfo
import com.qq.ac.android.evrovik.view.RechargePrizeTopBar
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.view.activity.DqPayActivity
import com.qq.ac.android.view.dialog.BaseFullScreenDialogFragment
import com.qq.ac.android.eventbus.event.HybridePageEvent
import app.dialog2.JumpHelper
import app.log.LogsManager
import org.greenrobot.eventbus.EventBus
import dq.callback.DqRechargeCallback
import app.ralratix.beacon.ReportTarget
import app.report.page.buildFullKey
import app.resource3.Resource
import toast.ToastHelper

/**
 * 漫画购买点券 Fragment
 */
class CommonDqRechargeFragment : BaseFullScreenDialogFragment(), DqRechargeCallback {

    // UI
    private lateinit var rechargeView: DqRechargeView
    /**
     * Bound in onCreateView, like the other lateinit views, so using them before it runs throws.
     */
    private lateinit var rechargePrizeTopBar: RechargePrizeTopBar
    private lateinit var loading: LottieAnimationView

    // data
    private lateinit var params: Builder
    /**
     * Created on first use, which is the first requestData call, and scoped to this fragment.
     */
    private val model: DqRechargeViewModel by lazy {
        ViewModelProvider(this).get(DqRechargeViewModel::class.java)
    }

    /**
     * Stays 0 until onPayTypeChosen gets errCode 0; onDismiss passes it to onDismissCallback, and
     * onRechargeSuccess runs its callback only when it is above 0.
     */
    private var payCount = 0

    // ================================ 加载中 ================================

    private fun showLoading() {
        // Only requestData calls this, right after starting the intercept check.
        loading.visibility = View.VISIBLE
        loading.playAnimation()
    }

    private fun hideLoading() {
        // GONE rather than INVISIBLE, so the animation takes no space once the panel appears.
        loading.visibility = View.GONE
        loading.cancelAnimation()
    }

    // ================================ 初始化数据 ================================

    private fun initData() {
        // The request starts first, then the observer is attached; each later requestData call
        // sends its result to this same observer.
        requestData()
        model.getInterceptResult().observe(this) { onRechargeResult(it) }
    }

    private fun onRechargeResult(resource: Resource<DqInterceptData>) {
        if (resource.status == Status.SUCCESS) {
            // A success result is expected to carry data. autoSelect and selectedCount come
            // straight from the Builder, so the default of true and 0 lets the view choose the
            // amount.
            rechargeView.setData(resource.data!!, params.autoSelect, params.selectedCount)

            // 展示充值福利信息
            val giftInfo = resource.data?.giftInfo
            // The gift bar is filled and the popover reported with "1" only when the result has
            // gift info.
            if (giftInfo != null) {
                rechargePrizeTopBar.setData(giftInfo)
                ComicReaderReportUtils.reportPopoverExt(params.iReport!!, "1")
            }

            // 隐藏加载动画，显示充值面板
            hideLoading()
            // The panel stays hidden until a success result, so the user never sees it empty.
            rechargeView.visibility = View.VISIBLE
            rechargePrizeTopBar.visibility = View.VISIBLE

        } else {
            // If the failure has no message, the same fixed text is used that show() uses when
            // offline.
            val message = resource.message ?: "获取点券失败"
            ToastHelper.showNoticeToast(message)
            // A failed load leaves nothing to show, so the dialog closes.
            dismissSafely()
        }
    }

    private fun requestData() {
        // A null pageName or extraData is sent to checkIntercept as an empty string.
        val pageName = params.pageName ?: ""
        val extraData = params.extraData
        model.checkIntercept(pageName, extraData ?: "")
        showLoading()
    }

    private fun dismissSafely() {
        try {
            // Dismisses only while the fragment is added, not detached and not being removed;
            // otherwise it only logs. An IllegalStateException from dismiss is logged, not
            // rethrown.
            if (isAdded && !isDetached && !isRemoving) {
                dismiss()
            } else {
                LogsManager.warn(TAG, "Fragment is not in a valid state to dismiss")
            }
        } catch (e: IllegalStateException) {
            LogsManager.error(TAG, "Error dismissing fragment: ${e.message}")
        }
    }

    override fun allowInitSystemBarConfig(): Boolean {
        // The Builder's flag, true unless setSystemBarEnabled(false) was called.
        return params.systemBarEnabled
    }

    // ================================ 创建 ================================

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A dialog that the system made again has no builder's params; it closes instead.
        if (!::params.isInitialized) {
            // Without params no view can be set up, so the dialog is closed with state loss
            // allowed and no view is returned.
            dismissAllowingStateLoss()
            return null
        }
        // Inflated without a parent, and the three views are bound before any other code uses
        // them.
        val root = LayoutInflater.from(context).inflate(R.layout.layout_dq_recharge, null).apply {
            rechargeView = findViewById(R.id.dq_recharge_view)
            rechargePrizeTopBar = findViewById(R.id.recharge_prize_top_bar)
            loading = findViewById(R.id.loading)
        }

        // The context id is the Builder's reportContextId when it is non-empty, else the id from
        // iReport. For example, null or "" falls back to iReport, while "abc" is used as given.
        rechargeView.setPageInfo(
            requireActivity(),
            params.iReport?.reportPageId ?: "",
            if (params.reportContextId.isNullOrEmpty()) {
                params.iReport?.getReportContextId() ?: ""
            } else {
                params.reportContextId ?: ""
            },
            params.sourceName ?: ""
        )
        rechargePrizeTopBar.topBarClickListener = topBarClickListener

        // Set before initData so that every recharge view callback reaches this fragment.
        rechargeView.listener = this
        initData()
        return root
    }

    // ================================ 监听器 ================================

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // A fragment the system made again closes before params is set, so the callback runs only
        // when params exists. It gets the pay count, which is 0 if no payment succeeded.
        if (::params.isInitialized) params.onDismissCallback?.invoke(requireActivity(), payCount)
    }

    /**
     * A dismiss request from the recharge view goes through the same state checks.
     */
    override fun onDismiss2() = dismissSafely()

    override fun show(manager: FragmentManager, tag: String?) {
        // When there is no network, only a toast shows and super.show is skipped, so the dialog
        // never opens.
        if (NetworkStateManager.getInstance().isConnected().not()) {
            ToastHelper.showNoticeToast("获取点券失败")
            return
        }
        super.show(manager, tag)
    }

    companion object {
        private const val TAG = "CommonDqRechargeFragment"

        /**
         * 创建漫画购买点券 Builder 实例
         */
        fun newBuilder() = Builder()
    }

    override fun onRetry() {
        // The recharge view's retry opens the login page.
        JumpHelper.openLogin(requireActivity())
    }

    override fun onPayTypeChosen(errCode: Int?, payCount: Int, dqPayType: DqPayType) {
        LogsManager.debug(TAG, "onMidasCallBack: errCode=$errCode payCount=$payCount")

        val payload = JSONObject().apply { put("page_name", params.pageName) }
        // Maps the result to error_code: 0 gives 2, -1 gives -1, 2 gives -1001. Any other value,
        // or null, leaves only page_name in the payload.
        if (errCode == 0) {
            // Stored before dismissing, so onDismiss passes this count to the callback.
            this.payCount = payCount
            // 支付成功后刷新数据
            requestData()
            payload["error_code"] = 2
            this@CommonDqRechargeFragment.dismissSafely()
        } else if (errCode == -1) {
            payload["error_code"] = -1
        } else if (errCode == 2) {
            payload["error_code"] = -1001
        }
        // Posted for every errCode, including the ones that set no error_code.
        EventBus.getDefault().post(HybridePageEvent("BuyPointTicketsResult", payload))
    }

    override fun onItemSelected(selectDqRechargeItem: DqRechargeItemInfo) {
        LogUtil.info(TAG, "onMidasPayStart: ")
        // build() requires iReport, so this value exists for any fragment made through the
        // Builder.
        val reportKey = params.iReport!!
        // tipsType is sent as its string form; onItemClick does the same with reportBuyLevel.
        ComicReaderReportUtils.reportPayPopover(reportKey, selectDqRechargeItem.tipsType.toString())
    }

    override fun onItemClick(dqRechargeItem: DqRechargeItemInfo) {
        LogUtil.info(TAG, "onPayItemExposed: $dqRechargeItem")
        val reportKey = params.iReport!!
        ComicReaderReportUtils.reportBuyLevel(reportKey, dqRechargeItem.tipsType.toString())
    }

    // ================================ 顶部福利条点击 ================================

    private val topBarClickListener: (String?) -> Unit = { extraData ->
        LogsManager.debug(TAG, "topBarClickListener: ")
        val activity = requireActivity()
        val fullKey = buildFullKey(
            params.iReport, contextId = params.iReport?.getReportContextId() ?: ""
        )
        with(DqPayActivity) { activity.launch(false, fullKey) }
        ComicReaderReportUtils.reportPointTicketBuy(params.iReport!!, extraData)
    }

    // ================================ Builder ================================

    /**
     * 购买点券看漫画 Dialog 的参数构造器
     *
     * @property sourceName 上报参数 source_name
     * @property iReport 上报参数协议对象，用于构造默认的 reportContextId和pageId
     * @property reportContextId 上报上下文ID，为空时使用 iReport 的 reportContextId
     * @property pageName 漫画购买页面上下文主识别名称
     * @property extraData 其他拓传数据，跟随接口一起传递
     * @property autoSelect 是否自动选中合适的支付金额，默认为 true
     * @property selectedCount 要选中的金额数量
     * @property onDismissCallback Dialog 销毁时回调，参数：(activity, payCount)
     * @property systemBarEnabled 是否开启系统栏配置，默认为 true
     */
    class Builder {

        /**
         * Public getters with private setters, so values can change only through the chained
         * setters below; each setter returns the Builder.
         */
        var sourceName: String? = null
            private set

        var iReport: ReportTarget? = null
            private set

        var reportContextId: String? = null
            private set

        var pageName: String? = null
            private set

        var extraData: String? = null
            private set

        var autoSelect: Boolean = true
            private set

        var selectedCount: Int = 0
            private set

        var onDismissCallback: ((FragmentActivity, Int) -> Unit)? = null
            private set

        var systemBarEnabled: Boolean = true
            private set

        fun setSourceName(sourceName: String?) = apply { this.sourceName = sourceName }

        fun setIReport(iReport: ReportTarget?) = apply { this.iReport = iReport }

        fun setReportContextId(reportContextId: String?) = apply { this.reportContextId = reportContextId }

        fun setPageName(pageName: String?) = apply { this.pageName = pageName }

        fun setExtraData(extraData: String?) = apply { this.extraData = extraData }

        fun setSystemBarEnabled(systemBarEnabled: Boolean) = apply { this.systemBarEnabled = systemBarEnabled }

        fun setOnDismissCallback(callback: (FragmentActivity, Int) -> Unit) = apply {
            this.onDismissCallback = callback
        }

        fun setSelectedCount(selectedCount: Int) = apply { this.selectedCount = selectedCount }

        /**
         * Another name for setIReport; sourcePage below does the same for setPageName.
         */
        fun reportTarget(report: ReportTarget?) = setIReport(report)

        fun sourcePage(pageName: String?) = setPageName(pageName)

        /**
         * Runs the callback on dismiss only after a payment succeeded (payCount above 0).
         */
        fun onRechargeSuccess(callback: (FragmentActivity, Int) -> Unit) = setOnDismissCallback { activity, count ->
            if (count > 0) callback(activity, count)
        }

        fun build(): CommonDqRechargeFragment {
            // build() is the only place that assigns params, so every fragment that reads params
            // must come from here (one that the system makes again closes in onCreateView);
            // requiring iReport also keeps the later `iReport!!` calls from throwing.
            requireNotNull(iReport) { "CommonDqRechargeFragment: iReport is required, call setIReport() before build()" }
            // params holds this same Builder, so setters called after build() still change what
            // the fragment reads.
            return CommonDqRechargeFragment().apply { params = this@Builder }
        }

        /** A subtitle under the recharge title; the recharge view shows none yet. */
        var subtitle: String? = null
            private set

        /** Whether the back key closes the recharge; the dialog takes the back key as it is. */
        var dismissOnBack: Boolean = true
            private set

        fun setSubtitle(subtitle: String?) = apply { this.subtitle = subtitle }

        fun setDismissOnBack(dismissOnBack: Boolean) = apply { this.dismissOnBack = dismissOnBack }
    }
}
