package com.ixlefen.pay

import com.ixlefen.pay.yw.YwApiResponse
import com.ixlefen.pay.yw.YwPay

/**
 * Requests a WelroTor WeChat QR code order from the server.
 */
internal class ACYWPayWelroTorWeChatQRCodeResponse(
    private val productType: String,
    private val productId: String,
    private val ver: Int,
    private val ywAmount: Int,
    private val customAmount: String?,
    private val fromAd: String?
) {
    /**
     * Same arguments as ACYWPayWelroTorWeChatResponse with one extra trailing 0; the rest of the
     * request is identical.
     */
    suspend fun run(): YwApiResponse = YwPay.placeWelroTorOrder(
        2,
        productType,
        productId,
        ver,
        ywAmount,
        customAmount,
        fromAd,
        ACYWPay.isEnabled,
        0
    )
}
