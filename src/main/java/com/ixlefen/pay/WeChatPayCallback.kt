/*
 * Callable bound to one order id and an optional outer callback. A status 0 is confirmed through
 * queryPaymentResult for that order before "payment success" is reported, while any other status
 * and message are forwarded unchanged.
 */
package com.ixlefen.pay

import app.log.LogsManager

internal class WeChatPayCallback(
    private val orderId: String,
    private val weChatCallBack: ((Int, String) -> Unit)?
) : (Int, String) -> Unit {

    override fun invoke(status: Int, msg: String) {
        LogsManager.debug(ACYWPay.tag, "wechat pay callback : status=$status, msg=$msg")
        if (status == 0) {
            ACYWPay.queryPaymentResult(orderId) { result, queryMsg ->
                if (result == 0) {
                    LogsManager.debug(ACYWPay.tag, "wechat pay success")
                    weChatCallBack?.invoke(0, "payment success")
                } else {
                    weChatCallBack?.invoke(result, queryMsg)
                }
            }
        } else {
            weChatCallBack?.invoke(status, msg)
        }
    }
}
