/*
 * Requests a direct order from YwPay session values with a fixed 2 argument and returns the
 * response unchecked, so callers must check success themselves.
 */
package com.ixlefen.pay

import com.ixlefen.pay.yw.YwApiResponse
import com.ixlefen.pay.yw.YwPay

internal suspend fun ACYWPay.fetchWeChatOrder(
    productAmount: Int,
    commonH5Pay: String
): YwApiResponse {
    val pay = YwPay
    return pay.placeDirectOrder(
        productAmount,
        pay.serverTime,
        pay.deviceModel,
        2,
        pay.deviceId,
        pay.getUserToken(),
        pay.getOpenId(),
        pay.getSessionKey(),
        commonH5Pay,
        isEnabled
    )
}
