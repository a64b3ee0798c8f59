/*
 * Routes payment requests to the WelreDorPay SDK and polls YwPay's order query until the order
 * reports paid or the retries run out. The pay entry points launch a fresh main-thread coroutine
 * on each call and hand off to per-channel routines. Only order polling keeps shared state: a map
 * from order id to its running Job, which lets a new query for the same order cancel the old one
 * and lets cancelQueryPaymentResult stop it. Polling does its network work on the IO dispatcher
 * and invokes callbacks back on Main, with 0 on success or -3001, -3002 or -3003 on failure.
 */
package com.ixlefen.pay

import android.app.Activity
import app.log.LogsManager
import com.welredor.pay.WelreDorPay
import com.ixlefen.pay.yw.YwPay
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object ACYWPay {
    /**
     * 日志标签
     */
    internal val tag = "ACYWPay"

    /**
     * 查询订单时传入的开关
     */
    var isEnabled = true
        private set

    /**
     * 管理当前活跃的查询任务
     */
    private val queryJobs = mutableMapOf<String, Job>()

    /**
     * 使用 SDK 进行支付宝支付
     */
    internal fun forwardAlipayPay(
        activity: Activity,
        orderId: String,
        payCallback: ((Int, String) -> Unit)?
    ) {
        // The callback hears from two places: the lambda relays whatever result the SDK delivers
        // to it, and the line below relays the value startPay returns directly.
        val payResult = WelreDorPay.startPay(activity, "alipay", orderId) { result ->
            payCallback?.invoke(result.code, result.msg)
        }
        payCallback?.invoke(payResult.code, payResult.msg)
    }

    /**
     * 使用 SDK 进行微信支付
     */
    internal fun forwardWeChatPay(
        activity: Activity,
        orderId: String,
        payCallback: ((Int, String) -> Unit)?
    ) {
        // This uses the same two-path relay as the Alipay variant, with the channel string
        // "wechat".
        val payResult = WelreDorPay.startPay(activity, "wechat", orderId) { result ->
            payCallback?.invoke(result.code, result.msg)
        }
        payCallback?.invoke(payResult.code, payResult.msg)
    }

    /**
     * 检查订单支付结果
     */
    private suspend fun onQueryPaymentResult(
        orderId: String,
        retryCount: Int,
        retryDelayMs: Int,
        retryMax: Int,
        appId: Int,
        callback: ((Int, String) -> Unit)?
    ) {
        // Each call makes one query attempt, and a retry recurses with retryCount + 1. With the
        // defaults (retryCount 0, retryMax 4, retryDelayMs 500), it queries up to 5 times with 4
        // waits totalling 2000 ms.
        try {
            // All YwPay reads and the query run on the IO dispatcher. The result comes back on the
            // dispatcher the coroutine was launched on, which queryPaymentResult sets to Main.
            val orderStatus = withContext(Dispatchers.IO) {
                val iso8601Time = YwPay.serverTime
                val model = YwPay.deviceModel
                val id = YwPay.deviceId
                val openId = YwPay.getOpenId()
                YwPay.queryOrder(orderId, iso8601Time, model, id, openId, appId, isEnabled)
            }
            val isSuccess = orderStatus.isPaid()
            LogsManager.debug(
                tag,
                "query order status isSuccess: $isSuccess retryCount: $retryCount retryDelayMs: $retryDelayMs retryMax: $retryMax"
            )
            if (isSuccess) {
                LogsManager.debug(tag, "query order status payment success")
                callback?.invoke(0, "query payment result payment success")
                // Once the entry is removed, a later cancelQueryPaymentResult for this order finds
                // nothing to cancel.
                queryJobs.remove(orderId) // 清理任务
            } else {
                // The comparison is strict, so retryMax counts the attempts after the first. A
                // caller passing retryCount >= retryMax gets a single attempt, then -3002 if the
                // order is unpaid.
                if (retryCount < retryMax) {
                    // delay is cancellable: cancelling the job while it waits throws
                    // CancellationException, which reaches the catch below and reports -3003.
                    delay(retryDelayMs.toLong())
                    // The recursion happens inside this try, so the innermost call reports any
                    // error and clears the map entry. The outer frames then return normally
                    // without calling back again.
                    onQueryPaymentResult(
                        orderId,
                        retryCount + 1,
                        retryDelayMs,
                        retryMax,
                        appId,
                        callback
                    )
                } else {
                    LogsManager.debug(
                        tag,
                        "query order status exceeded max retries, payment failed"
                    )
                    callback?.invoke(
                        -3002,
                        "query payment result exceeded max retries, payment failed"
                    )
                    queryJobs.remove(orderId) // 清理任务
                }
            }
        } catch (e: CancellationException) {
            // This catch must stay before the generic Exception branch. CancellationException is
            // itself an Exception and would otherwise be reported as -3001.
            LogsManager.debug(tag, "query order status canceled for orderId: $orderId")
            callback?.invoke(-3003, "query payment result canceled for orderId: $orderId")
            queryJobs.remove(orderId) // 清理任务
        } catch (e: Exception) {
            // Any other failure, such as an exception from queryOrder or isPaid, stops polling at
            // once without further retries.
            LogsManager.error(tag, "query order status exception: ${e.message}")
            callback?.invoke(-3001, "query payment result status exception: ${e.message}")
            queryJobs.remove(orderId) // 清理任务
        }
    }

    /**
     * 取消指定订单的查询协程任务
     */
    fun cancelQueryPaymentResult(orderId: String) {
        // Cancellation is cooperative: if the coroutine is still running, its own catch then
        // invokes the callback with -3003, so cancelling still produces a callback.
        queryJobs[orderId]?.cancel()
        queryJobs.remove(orderId)
        LogsManager.debug(tag, "cancel query payment result for orderId: $orderId")
    }

    /**
     * 查询订单支付结果
     */
    fun queryPaymentResult(
        orderId: String,
        retryCount: Int = 0,
        retryDelayMs: Int = 500,
        retryMax: Int = 4,
        appId: Int = 1450008394,
        callback: ((Int, String) -> Unit)?
    ) {
        // 如果当前已有该订单的查询任务，先取消
        queryJobs[orderId]?.cancel()

        // A new scope is created on every call, and the returned Job is the only handle to this
        // coroutine, which is why it is stored below.
        val job = CoroutineScope(Dispatchers.Main).launch {
            onQueryPaymentResult(
                orderId, retryCount, retryDelayMs, retryMax, appId, callback
            )
        }
        queryJobs[orderId] = job // 保存任务引用
    }

    /**
     * V俱于连续包以支付宝的方式进行支付
     *
     * @param context 当前 Activity
     * @param productId 产品ID
     * @param productNum 产品数量
     * @param amount 金额
     * @param productType 产品类型
     * @param welroTorLevel V俱会员等级
     * @param callback 支付是否成功的回调
     */
    fun payWelroTorContinuousWithAlipay(
        context: Activity,
        productId: String,
        productNum: Int,
        amount: String,
        productType: String,
        welroTorLevel: Int,
        productLink: String?,
        pagePath: String?,
        callback: ((status: Int, msg: String) -> Unit)?
    ) {
        // This coroutine is not recorded in queryJobs, so cancelQueryPaymentResult cannot stop it.
        // The same holds for the other pay entry points below.
        val coroutineScope = CoroutineScope(Dispatchers.Main)
        coroutineScope.launch {
            runWelroTorContinuousAlipay(
                callback,
                context,
                productId,
                productNum,
                amount,
                productType,
                welroTorLevel,
                productLink,
                pagePath
            )
        }
    }

    /**
     * V俱于连续包以微信的方式进行支付
     *
     * @param context 当前 Activity
     * @param productId 产品ID
     * @param productNum 产品数量
     * @param amount 金额
     * @param productType 产品类型
     * @param welroTorLevel V俱会员等级
     * @param callback 支付是否成功的回调
     */
    fun payWelroTorContinuousWithWeChat(
        context: Activity,
        productId: String,
        productNum: Int,
        amount: String,
        productType: String,
        welroTorLevel: Int,
        productLink: String?,
        pagePath: String?,
        callback: ((status: Int, msg: String) -> Unit)?
    ) {
        val coroutineScope = CoroutineScope(Dispatchers.Main)
        coroutineScope.launch {
            runWelroTorContinuousWeChat(
                callback,
                context,
                productId,
                productNum,
                amount,
                productType,
                welroTorLevel,
                productLink,
                pagePath
            )
        }
    }

    /**
     * 以支付宝的方式进行支付
     *
     * @param context 当前 Activity
     * @param productType 产品类型
     * @param productId 产品ID
     * @param productNum 产品数量
     * @param gradeCode V俱会员等级
     * @param callback 支付是否成功的回调
     */
    fun payWelroTorWithAlipay(
        context: Activity,
        productType: String,
        productId: String,
        productNum: Int,
        gradeCode: Int,
        productLink: String?,
        pagePath: String?,
        callback: ((status: Int, msg: String) -> Unit)?
    ) {
        val coroutineScope = CoroutineScope(Dispatchers.Main)
        coroutineScope.launch {
            ACYWPayWelroTorWithAlipay(
                callback,
                context,
                productType,
                productId,
                productNum,
                gradeCode,
                productLink,
                pagePath
            ).run()
        }
    }

    /**
     * 以微信的方式进行支付
     *
     * @param context 当前 Activity
     * @param productType 产品类型
     * @param productId 产品ID
     * @param productNum 产品数量
     * @param gradeCode V俱会员等级
     * @param callback 支付是否成功的回调
     */
    fun payWelroTorWithWeChat(
        context: Activity,
        productType: String,
        productId: String,
        productNum: Int,
        gradeCode: Int,
        productLink: String?,
        pagePath: String?,
        callback: ((status: Int, msg: String) -> Unit)?
    ) {
        val coroutineScope = CoroutineScope(Dispatchers.Main)
        coroutineScope.launch {
            ACYWPayWelroTorWithWeChat(
                callback,
                context,
                productType,
                productId,
                productNum,
                gradeCode,
                productLink,
                pagePath
            ).run()
        }
    }

    /**
     * 以微信二维码的方式进行支付
     *
     * @param context 当前 Activity
     * @param productType 产品类型
     * @param productId 产品ID
     * @param productNum 产品数量
     * @param gradeCode V俱会员等级
     * @param callback 支付状态回调：(status: 状态码, msg: 提示信息, wxQrUrl: 微信二维码URL)
     */
    fun payWelroTorWithWeChatQRCode(
        context: Activity,
        productType: String,
        productId: String,
        productNum: Int,
        gradeCode: Int,
        productLink: String?,
        pagePath: String?,
        callback: ((status: Int, msg: String, wxQrUrl: String) -> Unit)?
    ) {
        val coroutineScope = CoroutineScope(Dispatchers.Main)
        coroutineScope.launch {
            ACYWPayWelroTorWithWeChatQRCode(
                callback,
                productType,
                productId,
                productNum,
                gradeCode,
                productLink,
                pagePath
            ).run()
        }
    }

    /**
     * 以支付宝的方式进行支付
     *
     * @param context 当前 Activity
     * @param productNum 产品数量
     * @param callback 支付是否成功的回调
     */
    fun payWithAlipay(
        context: Activity,
        productNum: Int,
        pf: String,
        callback: ((status: Int, msg: String) -> Unit)?
    ) {
        // Like the other entry points, this returns at once, and the outcome reaches the caller
        // only through callback.
        val coroutineScope = CoroutineScope(Dispatchers.Main)
        coroutineScope.launch {
            payWithAlipayCoroutine(callback, context, productNum, pf)
        }
    }

    /**
     * 以微信的方式进行支付
     *
     * @param context 当前 Activity
     * @param productNum 产品数量
     * @param callback 支付是否成功的回调
     */
    fun payWithWeChat(
        context: Activity,
        productNum: Int,
        pf: String,
        callback: ((status: Int, msg: String) -> Unit)?
    ) {
        val coroutineScope = CoroutineScope(Dispatchers.Main)
        coroutineScope.launch {
            WeChatPayCoroutine(callback, context, productNum, pf)
        }
    }

    /**
     * 以微信二维码的方式进行支付
     *
     * @param context 当前 Activity
     * @param productNum 产品数量
     * @param callback 支付状态回调：(status: 状态码, msg: 提示信息, wxQrUrl: 微信二维码URL)
     */
    fun payWithWeChatQRCode(
        context: Activity,
        productNum: Int,
        pf: String,
        callback: ((status: Int, msg: String, wxQrUrl: String) -> Unit)?
    ) {
        val coroutineScope = CoroutineScope(Dispatchers.Main)
        coroutineScope.launch {
            WeChatQRCodePayCoroutine(callback, productNum, pf)
        }
    }
}
