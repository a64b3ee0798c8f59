package com.ixlefen.pay

import com.ixlefen.pay.yw.YwApiResponse
import com.ixlefen.pay.yw.YwPay

/**
 * Runs on the caller's dispatcher; unlike the Alipay path, it doesn't switch to IO.
 */
internal suspend fun ACYWPay.fetchWeChatOrder(
    productAmount: Int,
    commonH5Pay: String
): YwApiResponse {
    val pay = YwPay
    return pay.placeDirectOrder(
        productAmount,
        pay.getServerTime(),
        pay.getDeviceModel(),
        2,
        pay.getDeviceId(),
        pay.getUserToken(),
        pay.getOpenId(),
        pay.getSessionKey(),
        commonH5Pay,
        isEnabled()
    )
}
