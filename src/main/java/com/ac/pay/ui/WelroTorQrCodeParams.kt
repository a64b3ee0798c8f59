package com.ac.pay.ui

/**
 * The WelroTor order values that the WeChat QR payment hands to ACYWPay. BuyWelroTorDialog builds
 * it under its own names for the same values, in the order ACYWPay.payWelroTorWithWeChatQRCode
 * takes them (the product version, the amount in fen, the shown price, the pf), and
 * QRCodePaymentDialog reads them under the order's names.
 */
class WelroTorQrCodeParams(
    nWelroTorPrductType: String,
    nWelroTorProductId: String,
    nvClubBuyCount: Int,
    welroTorRenewMode: Int,
    nChannelExt: String?,
    openId: String?,
) {
    val productType: String = nWelroTorPrductType
    val productId: String = nWelroTorProductId
    val version: Int = nvClubBuyCount
    val ywAmount: Int = welroTorRenewMode
    val customAmount: String? = nChannelExt
    val fromAd: String? = openId
}
