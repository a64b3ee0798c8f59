/*
 * Routes named payment calls from a hybrid web page to handlers that check the parameters and the
 * login state, then open a pay dialog, a page or a third-party charge. Each handler answers the
 * page at once with a JSON status built by the WebInterfaceHelper helpers. Results that arrive
 * later travel another way. ACPay.getCharge results go to the subclass through onMidasPayResult
 * and onMidasPayCancel. WelroTor buy and subscribe, prop purchases and goods purchases post a
 * HybridePageEvent on the default EventBus carrying an error_code. Several handlers first record a
 * callback entry keyed by the page's hashCode (0 when there is no page), so a later result can be
 * matched to the page that asked for it.
 */
package com.ac.android.library.common.hybride.business

import androidx.fragment.app.FragmentManager
import app.ralratix.beacon.ReportTarget
import com.ac.pay.ACPay
import com.welredor.pay.WelreDorPay
import com.alibaba.fastjson.JSONException
import com.alibaba.fastjson.JSONObject
import com.qq.ac.android.bean.MidasPayResponse
import com.qq.ac.android.bean.WelroTorPayConfig
import com.qq.ac.android.library.manager.NetworkStateManager
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.midas.PayRestrictionManager
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.utils.Md5Utils
import com.qq.ac.android.utils.StringFormatUtils
import com.qq.ac.android.utils.StringUtils
import com.qq.ac.android.utils.TimeUtils2
import com.qq.ac.export.ILoginService
import com.tencent.midas.api.APMidasResponse
import com.tencent.midas.api.IAPMidasPayCallBack
import com.qq.ac.android.eventbus.event.HybridePageEvent
import app.holder.InstanceHolder
import app.hybrid.params.HybridEventHandler
import app.hybrid.params.HybridParams
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.log.LogsManager
import app.ids.MidasCallbackFactory
import org.greenrobot.eventbus.EventBus
import app.payment.PayResultListener
import app.webbridge2.WebInterfaceHelper

/**
 * Base for hybrid payment bridges. A subclass only has to say how a finished or cancelled ACPay
 * charge is reported back, through onMidasPayResult and onMidasPayCancel. Every other step of each
 * flow is handled here.
 */
abstract class APay : WebInterfaceHelper(), HybridEventHandler {

    /**
     * Matches the exact, case-sensitive function name. CoinDialog and CoinDialog_v2 share one
     * handler. Retired names answer with a fail JSON and a fixed message. Any other name, null
     * included, gets the version-not-supported JSON. The return value can be null when a handler
     * returns null, for example callUpBuyTicketsDialog.
     */
    override fun switchEvent(funcName: String?, params: JSONObject?, hybridParams: HybridParams): JSONObject? {
        return when (funcName) {
            "CoinDialog" -> callUpCoinDialog(params, hybridParams)
            "CoinDialog_v2" -> callUpCoinDialog(params, hybridParams)
            "PropDialog" -> buildFailJson("功能已下架")
            "CoinPage" -> handleCoinPage(params, hybridParams)
            "ReadBagPage" -> buildFailJson("接口已废弃")
            "ReadBagDialog" -> buildFailJson("功能已下架")
            "VipPage" -> buildFailJson("接口已废弃")
            "VipDialog" -> handleVipDialog(hybridParams, params)
            "BuyGoods" -> callUpCashPay(params, hybridParams)
            "CallUpBuyPointTicketsDialog" -> callUpBuyPointTicketsDialog(params, hybridParams)
            "CallUpBuyTicketsDialog" -> callUpBuyTicketsDialog(params, hybridParams)
            "AnimationPayInterceptionPage" -> callUpAnimationPayInterception(params, hybridParams)
            "WelroTorSubscribe" -> callUpWelroTorSubscribe(params, hybridParams)
            "WelroTorBuy" -> callUpWelroTorBuy(params, hybridParams)
            "PurchaseProps" -> callUpPurchaseProps(params, hybridParams)
            "MonthTicketPage" -> handleMonthTicketPage(params, hybridParams)
            "ReadTicketPage" -> handleReadTicketPage(params, hybridParams)
            "PointTicketDialog" -> handlePointTicketDialog(params, hybridParams)
            "PointTicketPage" -> handlePointTicketPage(hybridParams)
            else -> buildVersionNotSupportedJson()
        }
    }

    /**
     * Needs a "source" key, and null params or a missing key give the empty-params JSON. With
     * {"source":"x"} and no login, the callback entry is still stored before the not-logged-in
     * JSON is returned, because registration comes before the login check.
     */
    private fun handleCoinPage(params: JSONObject?, hybridParams: HybridParams): JSONObject? {
        return params?.let {
            if (hasKey(it, "source")) {
                val source = params.getString("source")
                // Stores the request code as text under "Pay/CoinPage" for this page's hash. A
                // later result can then be routed back to the request that opened the coin page.
                WebInterfaceHelper.putCallbackParam(hybridParams.page?.hashCode() ?: 0, "Pay/CoinPage", hybridParams.requestCode.toString())
                if (LoginManager.isLoggedIn()) {
                    return callUpPayCoinPage(source, hybridParams)
                } else {
                    return buildNotLoggedInJson()
                }
            }
            return buildEmptyParamsJson()
        } ?: buildEmptyParamsJson()
    }

    /**
     * Opens the source as a deep link on the page's activity and reports status 2 right away.
     * Nothing here waits for the user to finish on the opened page.
     */
    private fun callUpPayCoinPage(source: String?, hybridParams: HybridParams): JSONObject {
        InstanceHolder.getInstance().openDeepLink(hybridParams.activity, source)
        return buildStatus2Json("呼起成功")
    }

    /**
     * With null params, the VIP dialog is still attempted with aid and month both null. Otherwise
     * both are read as strings and may be null.
     */
    private fun handleVipDialog(hybridParams: HybridParams, params: JSONObject?): JSONObject? {
        return params?.let {
            val aid = it.getString("aid")
            val month = it.getString("month")
            return callUpVipDialog(hybridParams, aid, month)
        } ?: callUpVipDialog(hybridParams, null, null)
    }

    /**
     * If the user is not logged in, login is started with From.Comic and status -1 "用户未登录" is
     * returned with haspay 1. Without an activity, the fail JSON "呼起失败" comes back instead. A
     * JSONException is swallowed, and whatever result was built up to that point is returned.
     */
    private fun callUpVipDialog(hybridParams: HybridParams, aid: String?, month: String?): JSONObject? {
        var result = JSONObject()
        try {
            if (LoginManager.isLoggedIn()) {
                // the results of these checks are not used
                StringUtils.isNullOrNullString(aid)
                if (!StringUtils.isNullOrNullString(month)) {
                    when (month) {
                        "1" -> {}
                        "3" -> {}
                        "6" -> {}
                        "12" -> {}
                    }
                }
                result.put("status", -1)
                result.put("msg", "跳转成功但未支付")
                var data = JSONObject()
                data.put("haspay", 1)
                data.put("key", Md5Utils.hashString("Client|VipDialog|" + LoginManager.getOpenKey() + "|" + TimeUtils2.getCurrentDate()))
                result.put("data", data)
                return null
            } else {
                val activity = hybridParams.activity ?: return buildFailJson("呼起失败")
                LoginManager.loginWithFrom(activity, null, ILoginService.From.Comic)
                result.put("status", -1)
                result.put("msg", "用户未登录")
                var data = JSONObject()
                data.put("haspay", 1)
                result.put("data", data)
            }
        } catch (e: JSONException) {
            // ignored
        }
        return result
    }

    /**
     * Only "source" is required. A missing count stays null, and a missing pay_permission_type
     * reads as 0 through fastjson's getIntValue. Null params or no source give the empty-params
     * JSON.
     */
    private fun handlePointTicketDialog(params: JSONObject?, hybridParams: HybridParams): JSONObject? {
        return if (params != null && params.containsKey("source")) {
            val source = params.getString("source")
            val count = params.getString("count")
            val payPermissionType = params.getIntValue("pay_permission_type")
            val report = getReportParams(params)
            callUpPointTicketDialog(source, count, report, payPermissionType, hybridParams)
        } else {
            buildEmptyParamsJson()
        }
    }

    /**
     * Opens the point-ticket page only for a logged-in user and answers with status 2 and a daily
     * key. Otherwise it starts login and answers status -1.
     */
    private fun handlePointTicketPage(hybridParams: HybridParams): JSONObject? {
        var result = JSONObject()
        try {
            if (LoginManager.isLoggedIn()) {
                val activity = hybridParams.activity
                InstanceHolder.getInstance().openDeepLink(activity, "")
                result.put("status", 2)
                result.put("msg", "跳转成功")
                var data = JSONObject()
                // The key is the MD5 of "Client|PointTicketPage|<openKey>|<current date>". It
                // therefore changes per user and per date value from TimeUtils2.
                data.put("key", Md5Utils.hashString("Client|PointTicketPage|" + LoginManager.getOpenKey() + "|" + TimeUtils2.getCurrentDate()))
                result.put("data", data)
            } else {
                val activity = hybridParams.activity ?: return buildFailJson("呼起失败")
                LoginManager.loginWithFrom(activity, null, ILoginService.From.Comic)
                result.put("status", -1)
                result.put("msg", "用户未登录")
            }
        } catch (e: JSONException) {
            // Unlike the other handlers, which swallow a JSONException, this one replaces the
            // result with a fail JSON carrying the exception text.
            result = buildFailJson(e.toString())
        }
        return result
    }

    /**
     * Before charging, source defaults to "app_android" and count to "100" when
     * StringUtils.isNullOrNullString holds for them. The charge outcome reaches the subclass
     * callbacks, not the return value.
     */
    private fun callUpPointTicketDialog(source: String?, count: String?, report: String?, payPermissionType: Int?, hybridParams: HybridParams): JSONObject? {
        var result = JSONObject()
        try {
            if (LoginManager.isLoggedIn()) {
                val formSource = if (StringUtils.isNullOrNullString(source)) "app_android" else source
                val formCount = if (StringUtils.isNullOrNullString(count)) "100" else count

                // The tip is read first. Because of the && short-circuit, interceptPayment is
                // called only when a tip exists. A blocked payment returns that tip as the fail
                // message.
                val prohibitionTip = PayRestrictionManager.getProhibitionTip(formSource)
                if (prohibitionTip != null && PayRestrictionManager.interceptPayment(hybridParams.activity, formSource)) {
                    LogsManager.debug(TAG, "PointTicketDialog payment intercepted, source=$formSource")
                    return buildFailJson(prohibitionTip)
                }

                LogsManager.debug(TAG, "call buildMidasPay().getCharge from pointTicketDialog page=" + hybridParams.page?.javaClass?.simpleName)
                // The charge gets dq as the ticket count, canChange as "false", h5Pf built from
                // the source (for example "app_android" becomes "app_android.default.default"), a
                // null form, and the report JSON text. The permission type falls back to 1 only
                // when it is null.
                ACPay.getCharge(hybridParams.activity, object : PayResultListener {
                    override fun onPayResponse(response: MidasPayResponse?) {
                        onMidasPayResult(response, hybridParams)
                    }

                    override fun onPayCancel() {
                        onMidasPayCancel(hybridParams)
                    }
                }, mapOf(
                        "dq" to formCount,
                        "canChange" to false.toString(),
                        "h5Pf" to buildH5Pf(formSource),
                        "form" to null,
                        "report" to report
                ), payPermissionType ?: 1)
                result.put("status", -1)
                result.put("msg", "跳转成功但未支付")
                var data = JSONObject()
                data.put("haspay", 1)
                data.put("key", Md5Utils.hashString("Client|PointTicketDialog|" + LoginManager.getOpenKey() + "|" + TimeUtils2.getCurrentDate()))
                result.put("data", data)
                return null
            } else {
                // When the user is not logged in, no charge starts. Login opens with From.Comic
                // and the page gets status -1 with haspay 1, or "呼起失败" if there is no activity.
                LogsManager.debug(TAG, "call buildMidasPay().getCharge from pointTicketDialog launch loginActivity page=" + hybridParams.page?.javaClass?.simpleName)
                val activity = hybridParams.activity ?: return buildFailJson("呼起失败")
                LoginManager.loginWithFrom(activity, null, ILoginService.From.Comic)
                result.put("status", -1)
                result.put("msg", "用户未登录")
                var data = JSONObject()
                data.put("haspay", 1)
                result.put("data", data)
            }
        } catch (e: JSONException) {
            // ignored
        }
        return result
    }

    /**
     * Needs both "source" and "comic_id". The callback entry under "Pay/ReadTicketPage" is stored
     * before the login check, so a logged-out user still leaves an entry behind.
     */
    private fun handleReadTicketPage(params: JSONObject?, hybridParams: HybridParams): JSONObject? {
        return params?.let {
            if (hasKey(it, "source") && hasKey(it, "comic_id")) {
                val source = it.getString("source")
                val comicId = it.getString("comic_id")
                WebInterfaceHelper.putCallbackParam(hybridParams.page?.hashCode() ?: 0, "Pay/ReadTicketPage", hybridParams.requestCode.toString())
                if (LoginManager.isLoggedIn()) {
                    return callUpReadTicketPage(comicId, source, hybridParams)
                } else {
                    return buildNotLoggedInJson()
                }
            }
            return buildEmptyParamsJson()
        } ?: buildEmptyParamsJson()
    }

    /**
     * Shows the alert for this comic and source on the page's activity and reports status 2 at
     * once.
     */
    private fun callUpReadTicketPage(comicId: String?, source: String, hybridParams: HybridParams): JSONObject {
        InstanceHolder.getInstance().showAlert(hybridParams.activity, comicId, source)
        return buildStatus2Json("呼起成功")
    }

    /**
     * Same shape as handleCoinPage, with the callback entry stored under "Pay/MonthTicketPage" and
     * only "source" required.
     */
    private fun handleMonthTicketPage(params: JSONObject?, hybridParams: HybridParams): JSONObject? {
        return params?.let {
            if (hasKey(it, "source")) {
                val source = it.getString("source")
                WebInterfaceHelper.putCallbackParam(hybridParams.page?.hashCode() ?: 0, "Pay/MonthTicketPage", hybridParams.requestCode.toString())
                if (LoginManager.isLoggedIn()) {
                    return callUpMonthTicketPage(source, hybridParams)
                } else {
                    return buildNotLoggedInJson()
                }
            }
            return buildEmptyParamsJson()
        } ?: buildEmptyParamsJson()
    }

    /**
     * Hands the source to openCommunity on the page's activity and reports status 2 without
     * waiting.
     */
    private fun callUpMonthTicketPage(source: String?, hybridParams: HybridParams): JSONObject {
        InstanceHolder.getInstance().openCommunity(hybridParams.activity, source)
        return buildStatus2Json("呼起成功")
    }

    /**
     * Needs "offer_id". Missing offerId, pf, count and pay_permission_type become "", and
     * pay_permission_type is read as a string here. A logged-in user gets a Midas getCoinPay whose
     * outcome arrives as a PurchasePropsResult event. A logged-out user only gets the
     * not-logged-in JSON, and no login is started.
     */
    private fun callUpPurchaseProps(params: JSONObject?, hybridParams: HybridParams): JSONObject {
        return params?.let {
            if (hasKey(it, "offer_id")) {
                val offerId = it.getString("offer_id") ?: ""
                val pf = it.getString("pf") ?: ""
                val count = it.getString("count") ?: ""
                it.getString("product_id")
                val payPermissionType = it.getString("pay_permission_type") ?: ""
                // 上报上下文参数
                val report: String = getReportParams(it)
                if (LoginManager.isLoggedIn()) {
                    LogsManager.debug(TAG, "call buildMidasPay().getCoinPay offerId=$offerId,pf=$pf,report=$report,page=${hybridParams.page?.javaClass?.simpleName}")
                    MidasCallbackFactory.create().getCoinPay(hybridParams.activity, mapOf(
                            "offerId" to offerId,
                            "count" to count,
                            "pf" to pf,
                            "report" to report,
                            "payPermissionType" to payPermissionType
                    ), PurchasePropsCallback())
                    // Status 2 means only that the purchase flow was started. The paid or failed
                    // outcome comes through PurchasePropsCallback.
                    return buildStatus2Json("呼起成功")
                } else {
                    LogsManager.debug(TAG, "call callUpPurchaseProps return with no login page=" + hybridParams.page?.javaClass?.simpleName)
                    return buildNotLoggedInJson()
                }
            } else {
                LogsManager.debug(TAG, "call callUpPurchaseProps return with emptyParams page=" + hybridParams.page?.javaClass?.simpleName)
                return buildEmptyParamsJson()
            }
        } ?: run {
            LogsManager.debug(TAG, "call callUpPurchaseProps return with emptyParams page=" + hybridParams.page?.javaClass?.simpleName)
            buildEmptyParamsJson()
        }
    }

    /**
     * Needs "offer_id". The network check runs before the login check, so an offline logged-out
     * user gets "没有网络" rather than the not-logged-in JSON. The string fields keep null when
     * missing, and a missing pay_permission_type becomes "0".
     */
    private fun callUpWelroTorBuy(params: JSONObject?, hybridParams: HybridParams): JSONObject {
        return params?.let {
            if (hasKey(it, "offer_id")) {
                if (!NetworkStateManager.getInstance().isConnected()) {
                    return buildFailJson("没有网络")
                }
                val offerId = it.getString("offer_id")
                val productId = it.getString("android_product_id")
                val serviceCode = it.getString("service_code")
                val token = it.getString("token")
                val pf = it.getString("pf")
                val report: String = getReportParams(it)
                val payPermissionType = it.getIntValue("pay_permission_type")
                // This map shadows the params argument. It is the one map both purchase paths use:
                // it builds WelroTorPayConfig, or it goes straight to getVPay.
                val params = mapOf(
                        "offerId" to offerId,
                        "productId" to productId,
                        "serviceCode" to serviceCode,
                        "token" to token,
                        "pf" to pf,
                        "report" to report,
                        "payPermissionType" to payPermissionType.toString()
                )
                if (LoginManager.isLoggedIn()) {
                    // startVipPay (the club purchase) needs an activity. Without one this falls
                    // back to the Midas getVPay flow, which reports back through a
                    // WelroTorJoinResult event.
                    val activity = hybridParams.activity
                    if (activity != null) {
                        LogsManager.debug(TAG, "call payWelroTor offerId=$offerId" +
                                ",productId=$productId" +
                                ",serviceCode=$serviceCode" +
                                ",token=$token" +
                                ",pf=$pf" +
                                " page=${hybridParams.page?.javaClass?.simpleName}")
                        // The club purchase is tied to this page through its hashCode, or 0 when
                        // there is no page.
                        val payConfig = WelroTorPayConfig.fromMap(params)
                        InstanceHolder.getInstance().startVipPay(activity, payConfig, hybridParams.page?.hashCode()?:0)
                    } else {
                        LogsManager.error(TAG, "callUpWelroTorBuy: activity is not FragmentActivity")
                        MidasCallbackFactory.create().getVPay(hybridParams.activity, params, hybridParams.page?.hashCode()
                                ?: 0, object : IAPMidasPayCallBack {
                            override fun MidasPayCallBack(aPMidasResponse: APMidasResponse?) {
                                val data = JSONObject()
                                data.put("type", "buy")
                                // Midas resultCode maps to error_code as 0 to "2", -1 to "1" and 2
                                // to "0". Other codes, or a null response, post WelroTorJoinResult
                                // without error_code.
                                when (aPMidasResponse?.resultCode) {
                                    0 -> {
                                        data.put("error_code", "2")
                                        // A successful buy refreshes the WelroTor state on the IO
                                        // dispatcher without waiting for it. The page refresh
                                        // below runs right away on the callback's thread.
                                        GlobalScope.launch(Dispatchers.IO) {
                                            LoginManager.refreshWelroTorState()
                                        }
                                        InstanceHolder.getInstance().refreshPage(hybridParams.activity)
                                    }
                                    -1 -> {
                                        data.put("error_code", "1")
                                    }
                                    2 -> {
                                        data.put("error_code", "0")
                                    }
                                }
                                // The event is posted for every callback, type "buy", whether or
                                // not error_code was set.
                                EventBus.getDefault().post(HybridePageEvent("WelroTorJoinResult", data))
                            }

                            override fun MidasPayNeedLogin() {

                            }
                        })
                    }
                    // Returned as soon as either path has started. The page learns the real
                    // outcome later from the WelroTorJoinResult event.
                    return buildStatus2Json("呼起成功")
                } else {
                    LogsManager.debug(TAG, "call buildMidasPay().getVPay return with no login page=" + hybridParams.page?.javaClass?.simpleName)
                    return buildNotLoggedInJson()
                }

            }
            return buildEmptyParamsJson()
        } ?: buildEmptyParamsJson()
    }

    /**
     * Needs "offer_id" and a network connection. Missing strings become "" and client becomes
     * "channels". isWeChat is true only when payment is exactly "wechat". The continuous-month
     * path runs only when is_continuous_month is 2, so a missing value reads as 0 and takes the
     * auto-renew path.
     */
    private fun callUpWelroTorSubscribe(params: JSONObject?, hybridParams: HybridParams): JSONObject {
        return params?.let {
            if (hasKey(it, "offer_id")) {
                if (!NetworkStateManager.getInstance().isConnected()) {
                    LogsManager.debug(TAG, "callUpPayWelroTorSubscribe return with no network page=" + hybridParams.page?.javaClass?.simpleName)
                    return buildFailJson("没有网络")
                }
                val offerId = it.getString("offer_id") ?: ""
                val token = it.getString("token") ?: ""
                val productId = it.getString("android_product_id") ?: ""
                val serviceCode = it.getString("service_code") ?: ""
                val groupId = it.getString("group_id") ?: ""
                val pf = it.getString("pf") ?: ""
                val client = it.getString("client") ?: "channels"
                val isWeChat = it.getString("payment") == "wechat"
                val isContinuous = it.getIntValue("is_continuous_month") == 2
                // 默认文案
                val title = it.getString("title")?: "开通示例应用V会员"
                val payItem = it.getIntValue("pay_item")
                val continuousMonthProduct = it.getString("continuous_month_product") ?: ""
                val payPermissionType = it.getString("pay_permission_type")
                val report: String = getReportParams(it)
                if (LoginManager.isLoggedIn()) {
                    // Continuous-month subscriptions open a pay page, which needs an activity.
                    // Other subscriptions go through Midas getVPayAuto with isWeChat sent as
                    // "true" or "false".
                    if (isContinuous) {
                        // payPermissionType is read with getString, so it can be null in this map.
                        // pay_item is sent as text, and a missing one becomes "0".
                        val params = mapOf(
                                "offerId" to offerId,
                                "pf" to pf,
                                "token" to token,
                                "serviceCode" to serviceCode,
                                "productId" to productId,
                                "client" to client,
                                "title" to title,
                                "payItem" to payItem.toString(),
                                "report" to report,
                                "continuousMonthProduct" to continuousMonthProduct,
                                "groupId" to groupId,
                                "payPermissionType" to payPermissionType
                        )
                        (hybridParams.activity)?.apply {
                           // The pay page gets the page hash (0 without a page) and the full
                           // parameter map. The debug log is written only after it is shown.
                           InstanceHolder.getInstance().showPayPage(this, hybridParams.page?.hashCode()?:0, params)
                                LogsManager.debug(TAG, "call payWelroTorContinuous params=$params" +
                                        " page=${hybridParams.page?.javaClass?.simpleName}")

                        } ?: let{
                            // let is inline, so this return leaves callUpWelroTorSubscribe itself
                            // with the fail JSON whenever there is no activity.
                            return buildFailJson("呼起失败,页面不存在")
                        }
                    } else {
                        val params = mapOf(
                                "offerId" to offerId,
                                "pf" to pf,
                                "serviceCode" to serviceCode,
                                "productId" to productId,
                                "isWeChat" to isWeChat.toString(),
                                "report" to report,
                                "payPermissionType" to payPermissionType
                        )
                        LogsManager.debug(TAG, "call buildMidasPay().getVPayAuto $params" +
                                " page=${hybridParams.page?.javaClass?.simpleName}")
                        // The auto-renew subscription is tied to the page hash the same way the
                        // buy path is.
                        MidasCallbackFactory.create().getVPayAuto(hybridParams.activity, params, hybridParams.page?.hashCode()
                                ?: 0, object : IAPMidasPayCallBack {
                            override fun MidasPayCallBack(response: APMidasResponse?) {
                                val data = JSONObject()
                                data.put("type", "subscribe")
                                // The resultCode mapping is the same as in the buy path. Only the
                                // event's type differs, being "subscribe" here.
                                when (response?.resultCode) {
                                    0 -> {
                                        data.put("error_code", "2")
                                        // A successful subscription refreshes the WelroTor state in
                                        // the background. Unlike the buy path, it does not refresh
                                        // the page.
                                        GlobalScope.launch(Dispatchers.IO) {
                                            LoginManager.refreshWelroTorState()
                                        }
                                    }
                                    -1 -> {
                                        data.put("error_code", "1")
                                    }
                                    2 -> {
                                        data.put("error_code", "0")
                                    }
                                }
                                // WelroTorJoinResult is posted on every callback, with or without
                                // error_code.
                                EventBus.getDefault().post(HybridePageEvent("WelroTorJoinResult", data))
                            }

                            override fun MidasPayNeedLogin() {
                            }

                        })
                    }
                    return buildStatus2Json("呼起成功")
                } else {
                    LogsManager.debug(TAG, "callUpPayWelroTorSubscribe return with no login page=" + hybridParams.page?.javaClass?.simpleName)
                    return buildNotLoggedInJson()
                }

            }
            // Reached when params exist but lack "offer_id".
            LogsManager.debug(TAG, "callUpPayWelroTorSubscribe return with no emptyParams page=" + hybridParams.page?.javaClass?.simpleName)
            return buildEmptyParamsJson()
        } ?: run {
            LogsManager.debug(TAG, "callUpPayWelroTorSubscribe return with no emptyParams page=" + hybridParams.page?.javaClass?.simpleName)
            buildEmptyParamsJson()
        }
    }

    /**
     * Each required key is checked in turn, and the first missing one names itself in the fail
     * message. For example, params holding only cartoonId return "参数缺少seasonId". When all five are
     * present, a missing activity still fails with "呼起失败,页面不存在".
     */
    private fun callUpAnimationPayInterception(params: JSONObject?, hybridParams: HybridParams): JSONObject {
        val cartoonId = params?.getString("cartoonId") ?: return buildFailJson("参数缺少cartoonId")
        val seasonId = params.getString("seasonId") ?: return buildFailJson("参数缺少seasonId")
        val vid = params.getString("vid") ?: return buildFailJson("参数缺少vid")
        val videoId = params.getString("videoId") ?: return buildFailJson("参数缺少videoId")
        val type = params.getString("type") ?: return buildFailJson("参数缺少type")
        InstanceHolder.getInstance().startThirdPartyLogin(hybridParams.activity?:return buildFailJson("呼起失败,页面不存在"), cartoonId, seasonId, vid, videoId, type)
        return buildStatus2Json("呼起成功")
    }


    /**
     * Needs a "params" key, an activity and its fragment manager, and a missing one gives a fail
     * JSON. The settings come from the nested "params" object: scene defaults to "0", and
     * buy_price reads as 0 when missing.
     */
    private fun callUpBuyPointTicketsDialog(params: JSONObject?, hybridParams: HybridParams): JSONObject {
        return params?.let {
            if (!hasKey(it, "params")) {
                return buildFailJson("参数为空")
            }
            val paramsJson = it.getJSONObject("params")
            val activity = hybridParams.activity
            if (activity == null) {
                return buildFailJson("呼起失败")
            }
            val fragmentManager: FragmentManager = activity.supportFragmentManager ?:
            return buildFailJson("呼起失败")
            // The page is passed for reporting only when it is a ReportTarget. Otherwise null is
            // passed.
            val pageInfo = hybridParams.page as? ReportTarget
            val pageName = paramsJson.getString("page_name")
            val scene = paramsJson.getString("scene") ?: "0"
            val buyPrice = paramsJson.getIntValue("buy_price")
            val source = paramsJson.getString("source")

            // Unlike the point-ticket dialog, this checks interceptPayment alone. The prohibition
            // tip is fetched only after the payment is blocked, to become the fail message.
            if (PayRestrictionManager.interceptPayment(hybridParams.activity, source)) {
                LogsManager.debug(TAG, "CallUpBuyPointTicketsDialog payment intercepted, source=$source")
                return buildFailJson(PayRestrictionManager.getProhibitionTip(source))
            }

            InstanceHolder.getInstance().showUpgradeDialog(fragmentManager, pageInfo,pageName, scene, buyPrice, "")
            // As the last expression of let, this becomes the method's result on success.
            buildStatus2Json("呼起成功")
        } ?: buildFailJson("参数为空")
    }

    /**
     * Non-null params are passed whole to reportStatistics with the page's activity, and the page
     * gets a null result. Null params give "参数为空".
     */
    private fun callUpBuyTicketsDialog(params: JSONObject?, hybridParams: HybridParams): JSONObject? {
        LogsManager.debug(TAG, "callUpBuyTicketsDialog: params=$params")
        if (params != null) {
            InstanceHolder.getInstance().reportStatistics(hybridParams.activity, params)
            return null
        }
        return buildFailJson("参数为空")
    }

    /**
     * 商品购买
     */
    private fun callUpCashPay(params: JSONObject?, hybridParams: HybridParams): JSONObject {
        // Both "payment" and "order_info" must be non-empty strings. Otherwise the call fails
        // before any payment starts.
        val payType = params?.getString("payment")
        val orderInfo = params?.getString("order_info")
        LogsManager.debug(TAG, "callUpCashPay: orderInfo=$orderInfo, payType=$payType")
        if (payType.isNullOrEmpty() || orderInfo.isNullOrEmpty()) {
            LogsManager.debug(TAG, "callUpCashPay: error params is empty")
            return buildFailJson("呼起充值失败，参数错误")
        } else {
            // startPay returns an immediate status and later calls the lambda. The lambda maps
            // code 0 to error_code "2", -1 to "1" and -2 to "0", adds msg when there is one, and
            // posts BuyGoodsResult. Any other code posts the event without error_code.
            val payResultCallback = WelreDorPay.startPay(hybridParams.activity, payType, orderInfo) { result ->
                val data = JSONObject()
                when (result.code) {
                    0 -> {
                        data.put("error_code", "2") }

                    -1 -> {
                        data.put("error_code", "1") }

                    -2 -> {
                        data.put("error_code", "0") }
                }
                if (!StringUtils.isNullOrNullString(result.msg)) {
                    data.put("msg", result.msg)
                }
                LogsManager.debug(TAG, "callUpCashPay: async call back result= status:${result.code}, msg:${result.msg}")
                EventBus.getDefault().post(HybridePageEvent("BuyGoodsResult", data))
            }

            // -3: the payment was started and its result comes through the callback
            return if (payResultCallback.code == -3) {
                LogsManager.debug(TAG, "callUpCashPay: call success")
                buildStatus2Json("呼起成功")
            } else {
                LogsManager.debug(TAG, "callUpCashPay: call error status:${payResultCallback.code}, msg:${payResultCallback.msg}")
                // Any code other than -3 is passed on as the JSON status, with the message
                // prefixed. For example, code -1 with msg "x" gives status -1 and "呼起失败,x".
                buildStatusJson("呼起失败," + payResultCallback.msg, payResultCallback.code)
            }
        }
    }

    /**
     * Needs "money". The page's "callback" value is stored in callbackSubtitles under the page
     * hash before the charge is tried, so it stays stored even when the charge is refused. A
     * missing pay_permission_type reads as 0.
     */
    private fun callUpCoinDialog(params: JSONObject?, hybridParams: HybridParams): JSONObject {
        return params?.let {
            if (hasKey(it, "money")) {
                val money = it.getString("money")
                val source = it.getString("source")
                val payPermissionType = it.getIntValue("pay_permission_type")
                val report: String = getReportParams(it)
                callbackSubtitles.put(hybridParams.page?.hashCode() ?: 0, it.getString("callback"))
                return callUpCoinCharge(money, source, report, payPermissionType, hybridParams)
            } else {
                buildEmptyParamsJson()
            }
        } ?: buildEmptyParamsJson()
    }

    /**
     * A logged-in user gets defaults (source "app_android", money "6"), checks on the amount, and
     * then an ACPay charge whose outcome goes to the subclass callbacks. A logged-out user starts
     * login and gets status -99.
     */
    private fun callUpCoinCharge(money: String?, source: String?, report: String?, payPermissionType: Int?, hybridParams: HybridParams): JSONObject {
        var result = JSONObject()
        try {
            if (LoginManager.isLoggedIn()) {
                // 充值来源，默认 app_android
                val formSource = if (StringUtils.isNullOrNullString(source)) "app_android" else source
                val formMoney = if (StringUtils.isNullOrNullString(money)) "6" else money
                // isNumeric is checked first. A string it accepts that toIntOrNull cannot parse
                // still ends up as 0 and is refused by the check below.
                if (!StringUtils.isNumeric(formMoney)) {
                    // 金额必须为数字
                    LogsManager.debug(TAG, "call buildMidasPay().getCharge from coinDialog return with money not number page=" + hybridParams.page?.javaClass?.simpleName)
                    return buildFailJson("呼起充值失败，金额错误")
                }
                // The page sends whole units and the charge takes hundredths, so "6" becomes 600
                // and is sent as "dq". Zero, and any value too large for an Int in hundredths, are
                // rejected just below.
                val finalMoney = formMoney!!.toIntOrNull()?.let { m -> if (m > Int.MAX_VALUE / 100) 0 else m * 100 } ?: 0
                if (finalMoney <= 0) {
                    // 金额必须大于0
                    LogsManager.debug(TAG, "call buildMidasPay().getCharge from coinDialog return with money small 0 page=" + hybridParams.page?.javaClass?.simpleName)
                    return buildFailJson("呼起充值失败，金额错误")
                }
                LogsManager.debug(TAG, "call buildMidasPay().getCharge from coinDialog page=" + hybridParams.page?.javaClass?.simpleName)
                // Unlike the point-ticket dialog, no canChange entry is sent. dq carries the
                // amount in hundredths, and the permission type falls back to 1 only when it is
                // null.
                ACPay.getCharge(hybridParams.activity, object : PayResultListener {
                    override fun onPayResponse(response: MidasPayResponse?) {
                        onMidasPayResult(response, hybridParams)
                    }

                    override fun onPayCancel() {
                        onMidasPayCancel(hybridParams)
                    }
                }, mapOf(
                        "dq" to finalMoney.toString(),
                        "h5Pf" to buildH5Pf(formSource),
                        "form" to null,
                        "report" to report
                ), payPermissionType ?: 1)
                // Status 2 means only that the charge dialog was opened. The key hashes the same
                // "Client|PointTicketDialog|..." text as the point-ticket dialog, so both give
                // equal keys for one user and date.
                result.put("status", 2)
                result.put("msg", "呼起点券充值成功")
                var data = JSONObject()
                data.put("haspay", 1)
                data.put("key", Md5Utils.hashString("Client|PointTicketDialog|" + LoginManager.getOpenKey() + "|" + TimeUtils2.getCurrentDate()))
                result.put("data", data)
            } else {
                val activity = hybridParams.activity ?: return buildFailJson("呼起失败")
                LoginManager.loginWithFrom(activity, null, ILoginService.From.Comic)
                // Not being logged in gives status -99 here, while the other dialog handlers use
                // -1.
                result.put("status", -99)
                result.put("msg", "未登录")
                var data = JSONObject()
                data.put("haspay", 1)
                result.put("data", data)
            }
        } catch (e: JSONException) {
            // ignored
        }

        return result
    }

    /**
     * Called with the raw ACPay response from the coin and point-ticket charges. The subclass
     * decides how the result reaches the page.
     */
    abstract fun onMidasPayResult(response: MidasPayResponse?, hybridParams: HybridParams)

    /**
     * Called when the user cancels an ACPay coin or point-ticket charge.
     */
    abstract fun onMidasPayCancel(hybridParams: HybridParams)

    /**
     * Turns a prop-purchase response into a PurchasePropsResult event, mapping resultCode 0 to
     * error_code "2", -1 to "1" and 2 to "0". A null response or any other code posts the event
     * without error_code. A cancel posts nothing.
     */
    class PurchasePropsCallback : PayResultListener {
        override fun onPayResponse(response: MidasPayResponse?) {
            val result = JSONObject()
            when (response?.resultCode) {
                0 -> {
                    result.put("error_code", "2")
                }
                -1 -> {
                    result.put("error_code", "1")
                }
                2 -> {
                    result.put("error_code", "0")
                }
            }
            EventBus.getDefault().post(HybridePageEvent("PurchasePropsResult", result))
        }

        override fun onPayCancel() {
        }
    }

    /**
     * Returns the "report" object as JSON text. "" is returned when the key is missing, or when
     * reading it as an object throws, in which case the exception message is also logged.
     */
    private fun getReportParams(params: JSONObject): String {
        if (hasKey(params, "report")) {
            try {
                return (params.getJSONObject("report")).toString()
            } catch (e: Exception) {
                LogUtil.error(TAG, e.message)
            }
        }
        return ""
    }

    /**
     * Appends ".default.default" to the source, so "app_android" gives
     * "app_android.default.default" and a null source gives "null.default.default".
     */
    private fun buildH5Pf(source:String?):String = "${source}.default.default"

    companion object {
        private const val TAG = "APay"
    }
}
