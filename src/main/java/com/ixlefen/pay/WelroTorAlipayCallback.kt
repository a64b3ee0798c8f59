/*
 * Wraps a payment SDK result callback: status 0 triggers a payment query for orderId whose result
 * goes to callback, and any other status is passed through unchanged.
 */
package com.ixlefen.pay

import app.log.LogsManager

/**
 * 支付宝支付回调处理，支付成功后自动查单确认。
 */
internal class WelroTorAlipayCallback(
    private val orderId: String,
    private val callback: ((Int, String) -> Unit)?
) : (Int, String) -> Unit {
    override fun invoke(status: Int, msg: String) {
        LogsManager.debug(ACYWPay.tag, "welrotor alipay sdk callback: status=$status, msg=$msg")
        if (status == 0) {
            ACYWPay.queryPaymentResult(
                orderId = orderId
            ) { queryStatus, queryMsg ->
                callback?.invoke(queryStatus, queryMsg)
            }
        } else {
            callback?.invoke(status, msg)
        }
    }
}
