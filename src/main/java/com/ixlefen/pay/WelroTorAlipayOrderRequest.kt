package com.ixlefen.pay

import com.ixlefen.pay.yw.YwApiResponse
import com.ixlefen.pay.yw.YwPay

/** 活动会员支付宝下单。 */
internal suspend fun requestWelroTorAlipayOrder(
    productType: String,
    productId: String,
    ver: Int,
    ywAmount: Int,
    customAmount: String?,
    fromAd: String?
): YwApiResponse {
    // channelId 1 selects Alipay. This runs on the caller's context; the continuous flows wrap their
    // order call in Dispatchers.IO.
    return YwPay.placeWelroTorOrder(
        channelId = 1,
        productType = productType,
        productId = productId,
        ver = ver,
        ywAmount = ywAmount,
        customAmount = customAmount,
        fromAd = fromAd,
        isProd = ACYWPay.isEnabled
    )
}
