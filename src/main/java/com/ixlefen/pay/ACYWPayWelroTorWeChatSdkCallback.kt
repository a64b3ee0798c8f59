package com.ixlefen.pay

import app.log.LogsManager

/**
 * Handles the WeChat SDK result; on success the order is queried before reporting back.
 */
internal class ACYWPayWelroTorWeChatSdkCallback(
    private val orderId: String,
    private val callback: ((Int, String) -> Unit)?
) : (Int, String) -> Unit {
    override fun invoke(status: Int, msg: String) {
        LogsManager.debug(ACYWPay.tag, "welrotor wechat sdk callback: status=$status, msg=$msg")
        // Status 0 is not reported directly; the order is queried first and the caller receives
        // the query result.
        if (status == 0) {
            ACYWPay.queryPaymentResult(
                orderId,
                callback = ACYWPayWelroTorWeChatQueryCallback(callback)
            )
        } else {
            callback?.invoke(status, msg)
        }
    }
}
