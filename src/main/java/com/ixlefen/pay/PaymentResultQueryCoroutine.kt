package com.ixlefen.pay

/**
 * 支付结果的查询
 * @param orderId 订单id
 * @param retryCount 重试的次数
 * @param retryDelayMs 重试的间隔。单位：毫秒
 * @param retryMax 最大重试次数
 * @param appId 接入该SDK的appID
 * @param queryCallback 回调 code, message
 */
suspend fun PaymentResultQueryCoroutine(
    orderId: String,
    retryCount: Int,
    retryDelayMs: Int,
    retryMax: Int,
    appId: Int,
    queryCallback: ((Int, String) -> Unit)?
) {
    // This only forwards. ACYWPay.queryPaymentResult decides the retry timing and how the
    // callback is delivered.
    ACYWPay.queryPaymentResult(
        orderId,
        retryCount,
        retryDelayMs,
        retryMax,
        appId,
        queryCallback
    )
}
