/*
 * Mirrors the Alipay continuous flow for WeChat: the order is placed off the main thread, its
 * result payload and order id are validated, the WeChat SDK is launched with the payload, and a
 * reported success is confirmed by a payment query. Failures before launch report -1001, -1002 or
 * -1003 and return; exceptions report -6.
 */
package com.ixlefen.pay

import android.app.Activity
import app.log.LogsManager
import com.ixlefen.pay.yw.YwPay
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 活动会员连续包月：微信下单 + 拉起调起并查单。
 */
internal suspend fun runWelroTorContinuousWeChat(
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
        // channelId 2 selects WeChat; the Alipay flow sends 1 with otherwise identical fields.
        val response = withContext(Dispatchers.IO) {
            YwPay.placeWelroTorContinuousOrder(
                channelId = 2,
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
        // An unsuccessful response stops here with the server message appended, so no SDK call or
        // query happens.
        if (!response.isSuccess) {
            LogsManager.error(ACYWPay.tag, "welrotor continuous wechat order failed: ${response.msg}")
            callback?.invoke(-1001, "welrotor continuous wechat order failed: ${response.msg}")
            return
        }
        val wxBaseInfo = response.getResult()
        if (wxBaseInfo.isNullOrEmpty()) {
            callback?.invoke(-1002, "welrotor continuous wechat order data empty")
            return
        }
        // Both the payload and the order id must be non-empty; either check failing ends the flow
        // before the SDK is touched.
        val orderId = response.getOrderId()
        if (orderId.isNullOrEmpty()) {
            callback?.invoke(-1003, "welrotor continuous wechat order id empty")
            return
        }
        LogsManager.debug(ACYWPay.tag, "welrotor continuous wechat order success, orderId=$orderId")
        ACYWPay.forwardWeChatPay(
            activity = activity,
            orderId = wxBaseInfo
        ) { status, msg ->
            LogsManager.debug(ACYWPay.tag, "welrotor continuous wechat sdk callback: status=$status, msg=$msg")
            if (status == 0) {
                // Unlike the Alipay flow, the query also passes YwPay.appId.
                ACYWPay.queryPaymentResult(
                    orderId = orderId,
                    appId = YwPay.appId
                ) { queryStatus, queryMsg ->
                    callback?.invoke(queryStatus, queryMsg)
                }
            } else {
                // Non-zero SDK statuses reach the caller unchanged, with no query.
                callback?.invoke(status, msg)
            }
        }
    } catch (e: Exception) {
        LogsManager.error(ACYWPay.tag, "welrotor continuous wechat exception: ${e.message}")
        callback?.invoke(-6, "welrotor continuous wechat exception: ${e.message}")
    }
}
