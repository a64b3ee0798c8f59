/*
 * Places an Alipay order on the IO dispatcher and checks the response in turn for a success flag,
 * a string pay payload under "result" and a non-empty order id, then hands the payload to
 * forwardAlipayPay. A status 0 from that step is confirmed by queryPaymentResult for the order id
 * before success is reported. Each earlier failure returns early with its own negative code, and
 * exceptions reach the caller as -6.
 */
package com.ixlefen.pay

import android.app.Activity
import app.log.LogsManager
import com.ixlefen.pay.yw.YwPay
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ACYWPay.payWithAlipayCoroutine(
    alipayCallBack: ((Int, String) -> Unit)?,
    activity: Activity,
    productAmount: Int,
    commonH5Code: String,
) {
    try {
        // The order request runs on the IO dispatcher, and execution resumes on the caller's
        // context with its result.
        val orderResponse = withContext(Dispatchers.IO) {
            val pay = YwPay
            pay.placeOrder(
                productAmount,
                pay.serverTime,
                pay.deviceModel,
                pay.deviceId,
                pay.getUserToken(),
                pay.getOpenId(),
                pay.getSessionKey(),
                commonH5Code,
                isEnabled
            )
        }

        if (!orderResponse.isSuccess) {
            LogsManager.debug(tag, "alipay order failed: ${orderResponse.msg}")
            alipayCallBack?.invoke(
                -2001,
                "alipay order failed: ${orderResponse.msg}"
            ) //code:exception
            return
        }

        // 获取支付订单支付串
        val payUrl = orderResponse.data?.get("result") as? String
        // The as? cast turns a missing or non-string "result" into null instead of throwing.
        if (payUrl == null) {
            LogsManager.debug(tag, "alipay order interface returned exception")
            alipayCallBack?.invoke(
                -2002,
                "alipay order interface returned exception"
            ) //code:exception
            return
        }

        LogsManager.debug(tag, "alipay order success: ${orderResponse.data}")
        val orderId = orderResponse.getOrderId() //获取orderId
        if (orderId.isNullOrEmpty()) { //异常
            alipayCallBack?.invoke(-2003, "alipay order id is empty") //code:exception
            return
        }

        forwardAlipayPay(
            activity,
            payUrl
        ) { status, msg ->
            LogsManager.debug(tag, "alipay payment callback: status=$status, msg=$msg")
            // Status 0 from the Alipay step alone is not reported as success, because the server
            // query for orderId decides. Other statuses pass through unchanged.
            if (status == 0) {
                queryPaymentResult(orderId) { queryStatus, queryMsg ->
                    if (queryStatus == 0) {
                        alipayCallBack?.invoke(0, "alipay payment success")
                    } else {
                        alipayCallBack?.invoke(queryStatus, queryMsg)
                    }
                }
            } else {
                alipayCallBack?.invoke(status, msg)
            }
        }
    } catch (e: Exception) {
        LogsManager.error(tag, "alipay payment exception: ${e.message}")
        alipayCallBack?.invoke(-6, "alipay payment exception: ${e.message}") //code:exception
    }
}
