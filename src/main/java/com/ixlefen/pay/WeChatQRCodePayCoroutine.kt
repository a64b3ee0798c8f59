/*
 * Places a WeChat QR code order through WeChatQRCodeOrderCoroutine on the IO dispatcher and
 * reports the result through one callback that takes a code, an order id and a message or payload.
 * On success the code is 1100, with the order id and the result string. Every failure passes an
 * empty order id and a message. Exceptions are logged and reported as -6.
 */
package com.ixlefen.pay

import app.log.LogsManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 微信二维码支付的下单，协程风格
 * @param weChatQRCallBack 下单微信二维码支付回调
 * @param amount 下单金额
 * @param pf 支付平台信息
 */
suspend fun WeChatQRCodePayCoroutine(
    weChatQRCallBack: ((Int, String, String) -> Unit)?,
    amount: Int,
    pf: String
) {
    try {
        // 微信下单，需要放到IO线程
        val response = withContext(Dispatchers.IO) {
            WeChatQRCodeOrderCoroutine(amount, pf)
        }

        // 是否返回成功
        if (!response.isSuccess) {
            weChatQRCallBack?.invoke(-1101, "", "wechat qr code order failed: ${response.msg}")
            return
        }

        // 从response.data中取到result字段
        val payParams = response.data?.get("result") as? String
        // The result string goes to the caller as it is, so a missing value or one that is not a
        // String stops here with -1102.
        if (payParams == null) {
            weChatQRCallBack?.invoke(-1102, "", "wechat qr code order interface returned exception")
            return
        }

        LogsManager.debug(ACYWPay.tag, "wechat order success: $payParams")

        // 下单的订单号
        val orderId = response.getOrderId()
        if (orderId.isNullOrEmpty()) {
            weChatQRCallBack?.invoke(-1103, "", "wechat qr code order id is empty")
            return
        }

        // 回调给App，已获取到微信下单参数
        weChatQRCallBack?.invoke(1100, orderId, payParams)
    } catch (e: Exception) {
        LogsManager.error(ACYWPay.tag, "wechat payment exception: ${e.message}")
        weChatQRCallBack?.invoke(-6, "", "wechat payment exception: ${e.message}")
    }
}
