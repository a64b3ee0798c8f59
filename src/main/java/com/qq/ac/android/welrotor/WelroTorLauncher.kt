/*
 * Sends a WelroTor payment request from an activity to one of several payment channels and reports
 * the outcome to the hybrid page through EventBus. payWelroTor and evroVik reject missing input,
 * run the pay-restriction and activity-validity checks, then record requestCode and the WelroTor
 * state from before payment. A one-time purchase goes to ywpay through BuyWelroTorDialog when
 * WelroTorProductMapper knows the product id, and to the Midas SDK otherwise. Auto-pay configs go
 * to WelroTorContinuousRouter or to Midas auto-subscription. The Midas and dialog callbacks build
 * a JSON with type and error_code and post it as a WelroTorJoinResult HybridePageEvent.
 */
package com.qq.ac.android.welrotor

import androidx.fragment.app.FragmentActivity
import com.qq.ac.android.eventbus.event.HybridePageEvent
import com.qq.ac.android.eventbus.event.WelroTorEvent
import app.holder.InstanceHolder
import app.ids.MidasCallbackFactory
import app.log.LogsManager
import com.ac.pay.ui.BuyWelroTorDialog
import com.alibaba.fastjson.JSONObject
import com.qq.ac.android.bean.GearConfigInfo
import com.qq.ac.android.bean.WelroTorPayConfig
import com.qq.ac.android.bean.WelroTorProduct
import com.qq.ac.android.bean.WelroTorProductMapper
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.midas.PayRestrictionManager
import com.qq.ac.android.report.beacon.BeaconReporter
import com.qq.ac.android.utils.ActivityUtils2
import com.qq.ac.android.view.fragment.dialog.CommonDialog
import com.tencent.midas.api.APMidasResponse
import com.tencent.midas.api.IAPMidasPayCallBack
import com.ixlefen.pay.ACYWPay
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import toast.ToastHelper

/**
 * Starts WelroTor payments from [activity]: continuous monthly, automatic subscription
 * and one-time purchases, and posts the join result for the hybrid page.
 */
class WelroTorLauncher(
    private val activity: FragmentActivity,
    private val viewModel: WelroTorViewModel
) {

    /**
     * Each launcher built this way gets its own new WelroTorViewModel.
     */
    constructor(activity: FragmentActivity) : this(activity, WelroTorViewModel())

    /**
     * Set by payWelroTor and evroVik right after the null check and before the restriction check,
     * so an intercepted call still overwrites it. It is then passed to Midas, the dialog, the
     * router and WelroTorEvent.
     */
    var requestCode: Int = 0
        private set

    /**
     * Holds the last config that passed every check in payWelroTor, and stays null until one does.
     */
    var payConfig: WelroTorPayConfig? = null
        private set

    /**
     * Holds LoginManager.isWelroTor() captured just before dispatch, so it reflects the state
     * before any refresh started by a success callback. Within this class it is only logged.
     */
    var isWelroTorBeforePay: Boolean = false
        private set

    /**
     * Starts a WelroTor payment for [payConfig]: continuous monthly, automatic subscription
     * or one-time purchase.
     *
     * @param onPayFail called with (errorCode, errorMsg) when the payment fails or is intercepted
     */
    fun payWelroTor(
        payConfig: WelroTorPayConfig?,
        requestCode: Int,
        onPayFail: ((errorCode: Int, errorMsg: String) -> Unit)? = null
    ) {
        LogsManager.debug(TAG, "payWelroTor $payConfig $requestCode")

        // Check PayConfig
        if (payConfig == null) {
            LogsManager.error(TAG, "payWelroTor Failed. PayConfig is null")
            // The method returns here without calling onPayFail, so callers learn of a null config
            // only through this toast.
            ToastHelper.showNoticeToast("\u53c2\u6570\u9519\u8bef")
            return
        }

        this.requestCode = requestCode

        // Check pay restriction
        if (PayRestrictionManager.interceptPayment(activity, payConfig.getPf())) {
            LogsManager.debug(TAG, "WelroTor payment intercepted, pf=${payConfig.getPf()}")
            // The error code is always the literal -1 here, and a missing prohibition tip becomes
            // an empty message.
            onPayFail?.invoke(-1, PayRestrictionManager.getProhibitionTip(payConfig.getPf()) ?: "")
            // The type follows the config's auto-pay state, so the page gets "subscribe" for
            // auto-pay and "buy" otherwise, both with error_code "1" from sendJoinResult.
            sendJoinResult(if (payConfig.isAutoPayState()) "subscribe" else "buy")
            return
        }

        // An invalid activity returns silently: no toast, no callback and no join result.
        if (!ActivityUtils2.isActivityValid(activity)) {
            LogsManager.error(TAG, "activity is invalid")
            return
        }

        // Check related condition
        if (viewModel.isAutomaticPayEnabled() && payConfig.isAutoPayState()) {
            // This branch runs only when the view model reports automatic payment as enabled and
            // this config is auto-pay too. It shows the dialog, and neither onPayFail nor a join
            // result follows.
            LogsManager.error(TAG, "payWelroTor Failed. state is not valid")
            CommonDialog(activity)
                .setTitleText("\u5f00\u901a\u5931\u8d25")
                .setDesc("\u8bf7\u5148\u68c0\u67e5\u662f\u5426\u5728\u5176\u4ed6\u7cfb\u7edf\u5f00\u901a\u8fc7\u8fde\u7eed\u5305\u6708\u3001\u5305\u5b63\u6216\u5305\u5e74\u670d\u52a1\uff0c\u7136\u540e\u518d\u91cd\u8bd5\u4e00\u4e0b~")
                .setMood(0)
                .setPositiveButton("\u597d\u7684", null)
                .show()
            return
        }

        // payConfig is stored only after every check has passed, so a rejected call leaves the
        // previous config in place. evroVik never sets it.
        this.payConfig = payConfig
        isWelroTorBeforePay = LoginManager.isWelroTor()

        // Dispatch example: an auto-pay config that is continuous monthly goes to continueMonth,
        // another auto-pay config goes to autoBuy, and a config that is not auto-pay goes to
        // standardBuy.
        if (payConfig.isAutoPayState()) {
            if (payConfig.isContinueMonth()) {
                continueMonth(payConfig, onPayFail)
            } else {
                autoBuy(payConfig, onPayFail)
            }
        } else {
            standardBuy(payConfig, onPayFail)
        }
    }

    /**
     * Starts a one-time purchase for [gearConfigInfo]: ywpay when the product is mapped,
     * Midas otherwise.
     */
    fun evroVik(
        gearConfigInfo: GearConfigInfo?,
        productType: Int?,
        requestCode: Int,
        onPayCancel: (() -> Unit)?,
        onPayFail: ((errorCode: Int, errorMsg: String) -> Unit)?
    ) {
        if (gearConfigInfo == null) {
            LogsManager.error(TAG, "payWelroTor failed. GearConfigInfo is null")
            ToastHelper.showNoticeToast("\u53c2\u6570\u9519\u8bef")
            return
        }

        this.requestCode = requestCode

        // Check pay restriction
        if (PayRestrictionManager.interceptPayment(activity, gearConfigInfo.pf)) {
            LogsManager.debug(TAG, "Read pay WelroTor payment intercepted, pf=${gearConfigInfo.pf}")
            onPayFail?.invoke(-1, PayRestrictionManager.getProhibitionTip(gearConfigInfo.pf) ?: "")
            // The type is always "buy" here, because this entry point only does one-time
            // purchases.
            sendJoinResult("buy")
            return
        }

        if (!ActivityUtils2.isActivityValid(activity)) {
            LogsManager.error(TAG, "activity is invalid")
            return
        }

        this.requestCode = requestCode
        isWelroTorBeforePay = LoginManager.isWelroTor()

        // The gear's Android product id picks the channel. A mapped product goes through the ywpay
        // dialog with the gear's pay map, and an unmapped one falls back to Midas.
        val product = WelroTorProductMapper.getProduct(gearConfigInfo.androidProductId)
        if (product != null) {
            standardBuyWithYwPay(
                product,
                gearConfigInfo.pf,
                gearConfigInfo.getPayMap(productType),
                onPayCancel,
                onPayFail
            )
        } else {
            LogsManager.debug(
                TAG,
                "read pay standardBuy fallback to Midas, productId=${gearConfigInfo.androidProductId}"
            )
            // mapValues { it.value } builds a new map with the same entries. onPayCancel is
            // forwarded here, unlike the payWelroTor paths, which pass no cancel callback.
            standardBuyWithMidas(gearConfigInfo.getPayMap(productType).mapValues { it.value }, onPayCancel, onPayFail)
        }

    }

    /**
     * One-time purchase via ywpay, falling back to Midas when the product is not mapped.
     */
    private fun standardBuy(
        payConfig: WelroTorPayConfig,
        onPayFail: ((errorCode: Int, errorMsg: String) -> Unit)?
    ) {
        val productId = payConfig.getAndroidProductId()
        // A null product means the id is not in the mapper, so Midas takes over with the same
        // config.
        val product = WelroTorProductMapper.getProduct(productId)
        if (product == null) {
            LogsManager.debug(
                TAG,
                "standardBuy fallback to Midas, productId=$productId not in mapper"
            )
            payWithMidas(payConfig, onPayFail = onPayFail)
            return
        }
        val pf = payConfig.getPf()
        // Params without a value are left out
        val payMap = payConfig.getParams().mapNotNull { (key, value) -> value?.let { key to it } }.toMap()
        // No onPayCancel is passed, so a cancel in the dialog only posts error_code "0" to the
        // page.
        standardBuyWithYwPay(product, pf, payMap, onPayFail = onPayFail)
    }


    /**
     * Pays with the Midas SDK using the params of [payConfig].
     */
    private fun payWithMidas(
        payConfig: WelroTorPayConfig,
        onPayCancel: (() -> Unit)? = null,
        onPayFail: ((errorCode: Int, errorMsg: String) -> Unit)? = null
    ) {
        // Params without a value are left out, as standardBuy and the continuous router do.
        val payMap = payConfig.getParams().mapNotNull { (key, value) -> value?.let { key to it } }.toMap()
        standardBuyWithMidas(payMap, onPayCancel, onPayFail)
    }

    // ==================== Midas SDK ====================

    private fun standardBuyWithMidas(
        payMap: Map<String, String>,
        onPayCancel: (() -> Unit)?,
        onPayFail: ((Int, String) -> Unit)?
    ) {
        LogsManager.debug(TAG, "PayWelroTor buyWelroTor (Midas) $payMap isWelroTorBeforePay=$isWelroTorBeforePay")

        // The anonymous callback turns the Midas result code into the page's error_code and runs
        // the matching caller callback.
        MidasCallbackFactory.create().getVPay(
            activity,
            payMap,
            requestCode,
            object : IAPMidasPayCallBack {
                override fun MidasPayCallBack(aPMidasResponse: APMidasResponse?) {
                    // The type is "buy" on this path whether it was reached from payWelroTor or
                    // from evroVik.
                    val json = JSONObject()
                    json.put("type", "buy")

                    // Midas codes map to the page's error_code as 0 → "2" (success), -1 → "1"
                    // (fail), 2 → "0" (cancel). Any other code still posts WelroTorJoinResult, but
                    // without an error_code.
                    when (aPMidasResponse?.resultCode) {
                        0 -> {
                            json.put("error_code", "2")
                            // The state refresh runs in GlobalScope on the IO dispatcher. It is
                            // not tied to the activity's lifecycle and is not awaited before the
                            // event below is posted.
                            GlobalScope.launch(Dispatchers.IO) {
                                LoginManager.refreshWelroTorState()
                            }
                            // Only one-time purchases clear the activity on success. autoBuy's
                            // success branch just refreshes the WelroTor state.
                            InstanceHolder.getInstance().removeActivitiesAbove(activity)
                        }
                        -1 -> {
                            json.put("error_code", "1")
                            // The code passed is the literal -1, matching resultCode in this
                            // branch, and a null message becomes empty.
                            onPayFail?.invoke(
                                -1,
                                aPMidasResponse?.resultMsg ?: ""
                            )
                        }
                        2 -> {
                            json.put("error_code", "0")
                            onPayCancel?.invoke()
                        }
                    }
                    EventBus.getDefault().post(HybridePageEvent("WelroTorJoinResult", json))
                }

                // A need-login notice is ignored: nothing is posted and no callback fires.
                override fun MidasPayNeedLogin() {
                }
            }
        )
    }

    // ==================== ywpay infra ====================

    /**
     * Shows [BuyWelroTorDialog] to pay for [product] with ywpay.
     */
    private fun standardBuyWithYwPay(
        product: WelroTorProduct,
        pf: String?,
        payMap: Map<String, String>,
        onPayCancel: (() -> Unit)? = null,
        onPayFail: ((Int, String) -> Unit)? = null
    ) {
        // ACYWPay.isEnabled serves as the production flag that picks which amount the mapper
        // returns.
        val isProd = ACYWPay.isEnabled
        val amountFen = WelroTorProductMapper.getPayAmountFen(product, isProd)
        // The product's days are passed to the dialog as its ywAmount.
        val ywAmount = product.days

        // The amount is in fen, so 1990 shows as "19.90" and 5 as "0.05". String.format uses the
        // default locale, so the decimal separator can differ.
        val displayPrice = String.format("%.2f", amountFen / 100.0)
        LogsManager.debug(
            TAG,
            "standardBuyWithYwPay product=${product.productName}, " +
                "amountFen=$amountFen, ywAmount=$ywAmount, isProd=$isProd"
        )

        BuyWelroTorDialog(
            activity,
            requestCode,
            product.productName,
            product.productType,
            product.productId,
            product.ver,
            amountFen,
            ywAmount,
            displayPrice,
            pf,
            payMap
        ).show { resultCode, resultMsg, isLegacyMidasFallback ->
            LogsManager.debug(
                TAG,
                "standardBuyWithYwPay callback: code=$resultCode, msg=$resultMsg, " +
                    "isLegacyMidasFallback=$isLegacyMidasFallback"
            )

            val json = JSONObject()
            json.put("type", "buy")

            // Midas reports cancel as 2, but this dialog reports it as -2. Any other code returns
            // without posting WelroTorJoinResult, so the hybrid page gets no result for it.
            when (resultCode) {
                0 -> {
                    json.put("error_code", "2")
                    // Report the opened WelroTor unless the dialog fell back to Midas
                    if (!isLegacyMidasFallback) {
                        // offerId, when present and non-empty, is reported as the trade number
                        // together with the map's "pf" entry, or "" if absent. This method's pf
                        // parameter is not used for the report.
                        val goodJobTradeNo = payMap["offerId"]?.takeIf { it.isNotEmpty() }
                        if (goodJobTradeNo != null) {
                            BeaconReporter.reportOpenWelroTor(goodJobTradeNo, payMap["pf"] ?: "")
                        }
                    }
                    GlobalScope.launch(Dispatchers.IO) {
                        LoginManager.refreshWelroTorState()
                    }
                    // Activities above the launcher's activity are removed on every success,
                    // including a success through the dialog's Midas fallback.
                    InstanceHolder.getInstance().removeActivitiesAbove(activity)
                    if (!isLegacyMidasFallback) {
                        // WelroTorEvent with requestCode and 0 is posted in addition to the join
                        // result, and only when the dialog did not fall back to Midas.
                        EventBus.getDefault().post(WelroTorEvent(requestCode, 0))
                    }
                }
                -1 -> {
                    json.put("error_code", "1")
                    // Unlike the Midas path, the dialog's own code and message are forwarded, so
                    // onPayFail gets -1 and the dialog's text.
                    onPayFail?.invoke(resultCode, resultMsg)
                }
                -2 -> {
                    json.put("error_code", "0")
                    onPayCancel?.invoke()
                }
                else -> return@show
            }
            EventBus.getDefault().post(HybridePageEvent("WelroTorJoinResult", json))
        }
    }

    /**
     * Continuous monthly payment through [WelroTorContinuousRouter].
     */
    private fun continueMonth(
        payConfig: WelroTorPayConfig,
        onPayFail: ((errorCode: Int, errorMsg: String) -> Unit)?
    ) {
        // Params with null values are dropped, and the result is copied into a mutable map for the
        // router.
        val payMap = payConfig.getParams().mapNotNull { (key, value) -> value?.let { key to it } }.toMap().toMutableMap()
        LogsManager.debug(TAG, "PayWelroTor Continue Month ${payMap} isWelroTorBeforePay=$isWelroTorBeforePay")

        // The router gets null as its fourth argument, and its onFail reports -1 with the
        // prohibition tip for the map's pf. This path posts no join result of its own.
        WelroTorContinuousRouter.pay(
            activity,
            requestCode,
            payMap,
            null,
            onFail = {
                onPayFail?.invoke(-1, PayRestrictionManager.getProhibitionTip(payMap["pf"]) ?: "")
            }
        )
    }

    /**
     * Automatic subscription payment through the Midas SDK.
     */
    private fun autoBuy(
        payConfig: WelroTorPayConfig,
        onPayFail: ((errorCode: Int, errorMsg: String) -> Unit)?
    ) {
        // Params go to getVPayAuto as returned, without the null-value filtering the other paths
        // apply.
        val payMap = payConfig.getParams()
        LogsManager.debug(TAG, "PayWelroTor VPayAuto $payMap isWelroTorBeforePay=$isWelroTorBeforePay")

        MidasCallbackFactory.create().getVPayAuto(
            activity,
            payMap,
            requestCode,
            object : IAPMidasPayCallBack {
                override fun MidasPayCallBack(aPMidasResponse: APMidasResponse?) {
                    LogsManager.debug(TAG, "PayWelroTor VPayAuto MidasPayCallBack ${aPMidasResponse?.resultCode}")
                    val json = JSONObject()
                    json.put("type", "subscribe")
                    when (aPMidasResponse?.resultCode) {
                        0 -> {
                            json.put("error_code", "2")
                            GlobalScope.launch(Dispatchers.IO) {
                                LoginManager.refreshWelroTorState()
                            }
                        }
                        -1 -> {
                            json.put("error_code", "1")
                            onPayFail?.invoke(-1, aPMidasResponse?.resultMsg ?: "")
                        }
                        // A cancel (2) maps to error_code "0" with no caller callback. Any other
                        // code still posts the result, but without an error_code.
                        2 -> json.put("error_code", "0")
                    }
                    EventBus.getDefault().post(
                        HybridePageEvent("WelroTorJoinResult", json)
                    )
                }

                override fun MidasPayNeedLogin() {
                    // A need-login notice is only logged; no result reaches the page.
                    LogsManager.debug(TAG, "PayWelroTor VPayAuto MidasPayNeedLogin")
                }
            }
        )
    }

    // ==================== Helper Methods ====================

    private fun sendJoinResult(type: String) {
        // Posts a failure ("1") join result with the given type. It is called only from the
        // restriction interception in payWelroTor and evroVik.
        val json = JSONObject()
        json.put("type", type)
        json.put("error_code", "1")
        EventBus.getDefault().post(HybridePageEvent("WelroTorJoinResult", json))
    }

    companion object {
        private const val TAG = "WelroTorLauncher"
    }
}
