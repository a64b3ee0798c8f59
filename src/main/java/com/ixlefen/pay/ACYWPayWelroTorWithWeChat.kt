/*
 * Pays through WeChat: ACYWPayWelroTorWeChatResponse runs on the IO dispatcher, its response is
 * checked, and the pay string goes to ACYWPay.forwardWeChatPay. The SDK callback then reports a
 * nonzero SDK status directly, or on status 0 queries the order id through
 * ACYWPay.queryPaymentResult and forwards that result.
 */
package com.ixlefen.pay

import android.app.Activity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.log.LogsManager

/**
 * Places a WelroTor order for WeChat and hands the returned pay info to the WeChat SDK.
 */
internal class ACYWPayWelroTorWithWeChat(
    private val callback: ((Int, String) -> Unit)?,
    private val context: Activity,
    private val productType: String,
    private val productId: String,
    private val ver: Int,
    private val ywAmount: Int,
    private val customAmount: String?,
    private val fromAd: String?
) {

    suspend fun run() {
        try {
            // After withContext returns, the checks and callback calls below run in the context
            // run() was called from.
            val paramsResponse = withContext(Dispatchers.IO) {
                ACYWPayWelroTorWeChatResponse(
                    productType, productId, ver, ywAmount, customAmount, fromAd
                ).run()
            }

            // Failure codes -1001 to -1003 follow check order, so a successful response lacking
            // both pay info and id reports -1002.
            if (!paramsResponse.isSuccess) {
                val msg = "welrotor wechat order failed: ${paramsResponse.msg}"
                LogsManager.error(ACYWPay.tag, msg)
                callback?.invoke(-1001, msg)
                return
            }

            val payInfo = paramsResponse.data?.get("result") as? String
            if (payInfo == null) {
                callback?.invoke(-1002, "welrotor wechat order data empty")
                return
            }

            val orderId = paramsResponse.getOrderId()
            // An empty id is rejected like a null one, since the query after SDK success needs it.
            if (orderId.isNullOrEmpty()) {
                callback?.invoke(-1003, "welrotor wechat order id empty")
                return
            }

            LogsManager.debug(ACYWPay.tag, "welrotor wechat order success, orderId=$orderId")
            // The caller is not called here on success; ACYWPayWelroTorWeChatSdkCallback reports the
            // SDK failure or the order query result.
            ACYWPay.forwardWeChatPay(
                context,
                payInfo,
                ACYWPayWelroTorWeChatSdkCallback(orderId, callback)
            )
        } catch (e: Exception) {
            val msg = "welrotor wechat payment exception: ${e.message}"
            LogsManager.error(ACYWPay.tag, msg)
            callback?.invoke(-6, "welrotor wechat exception: ${e.message}")
        }
    }
}
