/*
 * Holds no state beyond its constructor values: run() passes them to YwPay.placeWelroTorOrder
 * between a leading 2 and ACYWPay.isEnabled, which is read when run() is called, and returns the
 * response unchanged.
 */
package com.ixlefen.pay

import com.ixlefen.pay.yw.YwApiResponse
import com.ixlefen.pay.yw.YwPay

/**
 * Requests a WelroTor WeChat order from the server.
 */
internal class ACYWPayWelroTorWeChatResponse(
    private val productType: String,
    private val productId: String,
    private val ver: Int,
    private val ywAmount: Int,
    private val customAmount: String?,
    private val fromAd: String?
) {
    suspend fun run(): YwApiResponse = YwPay.placeWelroTorOrder(
        2,
        productType,
        productId,
        ver,
        ywAmount,
        customAmount,
        fromAd,
        ACYWPay.isEnabled
    )
}
