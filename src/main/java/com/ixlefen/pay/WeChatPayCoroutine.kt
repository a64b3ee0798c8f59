/*
 * Places a WeChat order on the IO dispatcher, checks the response step by step, and only after all
 * checks pass reports 1000 and hands the pay parameters to ACYWPay.forwardWeChatPay. The order id
 * goes to that call inside a WeChatPayCallback. Each failed check reports its own negative code
 * and returns. Any Exception thrown along the way is logged and reported as -6.
 */
package com.ixlefen.pay

import android.app.Activity
import app.log.LogsManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 微信支付，协程风格, 按返回值顺序进行回调
 * @param weChatCallBack 微信下单/支付回调
 * @param context Activity上下文
 * @param amount 下单金额
 * @param pf 支付平台信息
 */
suspend fun WeChatPayCoroutine(
    weChatCallBack: ((Int, String) -> Unit)?,
    context: Activity,
    amount: Int,
    pf: String
) {
    try {
        // 微信下单，需要放到IO线程
        val response = withContext(Dispatchers.IO) {
            ACYWPay.fetchWeChatOrder(amount, pf)
        }

        // 是否返回成功
        if (!response.isSuccess) {
            weChatCallBack?.invoke(-1001, "wechat order failed: ${response.msg}")
            return
        }

        // 从response.data中取到result字段，result字段就是拉起微信支付的参数
        val payParams = response.data?.get("result") as? String
        // The as? cast yields null both when the result key is missing and when its value is not a
        // String, so both cases end with -1002.
        if (payParams == null) {
            weChatCallBack?.invoke(-1002, "order interface returned exception")
            return
        }

        LogsManager.debug(ACYWPay.tag, "wechat order success: $payParams")

        // 下单的订单号
        val orderId = response.getOrderId()
        // A null id and an empty id are both rejected, because the id is passed on to
        // WeChatPayCallback.
        if (orderId.isNullOrEmpty()) {
            weChatCallBack?.invoke(-1003, "order id is empty")
            return
        }

        // 回调给App，已获取到微信下单参数
        weChatCallBack?.invoke(1000, "wechat order success")

        // 拉起微信支付
        ACYWPay.forwardWeChatPay(context, payParams, WeChatPayCallback(orderId, weChatCallBack))
    } catch (e: Exception) {
        LogsManager.error(ACYWPay.tag, "wechat payment exception: ${e.message}")
        weChatCallBack?.invoke(-6, "wechat payment exception: ${e.message}")
    }
}
