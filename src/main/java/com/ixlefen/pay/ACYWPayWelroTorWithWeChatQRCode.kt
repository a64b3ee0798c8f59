/*
 * Places a WeChat QR order with no Activity or SDK step: the request runs on the IO dispatcher and
 * the result goes straight to the three-argument callback. The second argument is the order id,
 * empty on every failure, and the third is the QR content on success but an error message
 * otherwise.
 */
package com.ixlefen.pay

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.log.LogsManager

/**
 * Places a WelroTor WeChat QR code order and reports the order id and QR content to the caller.
 */
internal class ACYWPayWelroTorWithWeChatQRCode(
    private val weChatQRCallBack: ((Int, String, String) -> Unit)?,
    private val productType: String,
    private val productId: String,
    private val ver: Int,
    private val ywAmount: Int,
    private val customAmount: String?,
    private val fromAd: String?
) {

    suspend fun run() {
        try {
            val paramsResponse = withContext(Dispatchers.IO) {
                ACYWPayWelroTorWeChatQRCodeResponse(
                    productType, productId, ver, ywAmount, customAmount, fromAd
                ).run()
            }

            // Unlike the app-payment flows, this failure is not logged; the caller only gets -1101
            // and the message.
            if (!paramsResponse.isSuccess) {
                val msg = "welrotor wechat qr order failed: ${paramsResponse.msg}"
                weChatQRCallBack?.invoke(-1101, "", msg)
                return
            }

            val url = paramsResponse.data?.get("result") as? String
            if (url == null) {
                weChatQRCallBack?.invoke(
                    -1102,
                    "",
                    "welrotor wechat qr order data empty"
                )
                return
            }

            val orderId = paramsResponse.getOrderId()
            if (orderId.isNullOrEmpty()) {
                weChatQRCallBack?.invoke(
                    -1103,
                    "",
                    "welrotor wechat qr order id empty"
                )
                return
            }

            LogsManager.debug(ACYWPay.tag, "welrotor wechat qr order success, orderId=$orderId")
            // 1100 is the one positive code: a valid order yields (1100, orderId, url), while a
            // missing result yields (-1102, "", message).
            weChatQRCallBack?.invoke(1100, orderId, url)
        } catch (e: Exception) {
            // Code -6 is shared with the other flows; the log gets the longer prefixed message.
            val msg = "welrotor wechat qr payment exception: ${e.message}"
            LogsManager.error(ACYWPay.tag, msg)
            weChatQRCallBack?.invoke(-6, "", "welrotor wechat qr exception: ${e.message}")
        }
    }
}
