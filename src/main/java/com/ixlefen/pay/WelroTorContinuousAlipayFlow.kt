/*
 * Places a continuous-billing Alipay order on the IO dispatcher, checks the response, then
 * launches the Alipay SDK and confirms a reported success by querying the payment. Each failure
 * stage reports its own negative code through the optional callback and stops, so at most one
 * early-exit callback fires before the SDK is launched.
 */
package com.ixlefen.pay

import android.app.Activity
import app.log.LogsManager
import com.ixlefen.pay.yw.YwPay
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 活动会员连续包月：支付宝下单 + 拉起调起并查单（与 [runWelroTorContinuousWeChat] 对称）。
 */
internal suspend fun runWelroTorContinuousAlipay(
    callback: ((Int, String) -> Unit)?,
    activity: Activity,
    productId: String,
    ywAmount: Int,
    amount: String,
    productType: String,
    ver: Int,
    fromAd: String?,
    ext: String?
) {
    try {
        val response = withContext(Dispatchers.IO) {
            YwPay.placeWelroTorContinuousOrder(
                channelId = 1,
                productId = productId,
                ywAmount = ywAmount,
                customAmount = amount,
                productType = productType,
                ver = ver,
                fromAd = fromAd,
                ext = ext,
                isProd = ACYWPay.isEnabled
            )
        }
        // Codes -2001 to -2003 mark order-stage failures, separate from the -1001 series used by
        // the WeChat flow.
        if (!response.isSuccess) {
            LogsManager.error(ACYWPay.tag, "welrotor continuous alipay order failed: ${response.msg}")
            callback?.invoke(-2001, "welrotor continuous alipay order failed: ${response.msg}")
            return
        }
        val orderString = response.getResult()
        if (orderString.isNullOrEmpty()) {
            callback?.invoke(-2002, "welrotor continuous alipay order data empty")
            return
        }
        val orderId = response.getOrderId()
        if (orderId.isNullOrEmpty()) {
            callback?.invoke(-2003, "welrotor continuous alipay order id empty")
            return
        }
        LogsManager.debug(ACYWPay.tag, "welrotor continuous alipay order success, orderId=$orderId")
        // The SDK gets the order payload string, while the later query uses the server order id
        // read from the same response.
        ACYWPay.forwardAlipayPay(
            activity = activity,
            orderId = orderString
        ) { status, msg ->
            LogsManager.debug(ACYWPay.tag, "welrotor continuous alipay sdk callback: status=$status, msg=$msg")
            // Status 0 is followed by a query whose result, not the SDK status, is reported; other
            // statuses go straight to the caller.
            if (status == 0) {
                ACYWPay.queryPaymentResult(orderId = orderId) { queryStatus, queryMsg ->
                    callback?.invoke(queryStatus, queryMsg)
                }
            } else {
                callback?.invoke(status, msg)
            }
        }
    } catch (e: Exception) {
        // Any exception from ordering or launching maps to -6.
        LogsManager.error(ACYWPay.tag, "welrotor continuous alipay exception: ${e.message}")
        callback?.invoke(-6, "welrotor continuous alipay exception: ${e.message}")
    }
}
