/*
 * Adapts an SDK payment result into a final answer: a zero status starts server-side polling for
 * the order, and any other status goes straight to the caller.
 */
package com.ixlefen.pay

import app.log.LogsManager
import com.ixlefen.pay.yw.YwPay

internal class WelroTorContinuousAlipayCallback(
    private val orderId: String,
    private val callback: ((Int, String) -> Unit)?
) : (Int, String) -> Unit {

    override fun invoke(status: Int, msg: String) {
        LogsManager.debug(
            ACYWPay.tag,
            "welrotor continuous alipay sdk callback: status=$status, msg=$msg",
        )

        // Polling uses YwPay.appId instead of queryPaymentResult's default.
        if (status == 0) {
            ACYWPay.queryPaymentResult(
                orderId,
                appId = YwPay.appId
            ) { queryStatus, queryMsg ->
                callback?.invoke(queryStatus, queryMsg)
            }
        } else {
            callback?.invoke(status, msg)
        }
    }
}
