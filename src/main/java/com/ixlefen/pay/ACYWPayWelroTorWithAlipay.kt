/*
 * Pays through Alipay in three steps: the order request runs on the IO dispatcher, its response is
 * checked, and the pay string goes to ACYWPay.forwardAlipayPay with a WelroTorAlipayCallback built
 * from the order id and callback. Each failed check ends run() with its own negative code, while
 * success invokes nothing here.
 */
package com.ixlefen.pay

import android.app.Activity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.log.LogsManager

/**
 * Places a WelroTor order for Alipay and hands the returned pay info to the Alipay SDK.
 */
internal class ACYWPayWelroTorWithAlipay(
    private val callback: ((Int, String) -> Unit)?,
    private val context: Activity,
    private val productType: String,
    private val productId: String,
    private val ver: Int,
    private val ywAmount: Int,
    private val customAmount: String?,
    private val fromAd: String?
) {

    suspend fun run() {
        try {
            // withContext resumes in the caller's context, so the checks and callback calls below
            // run where run() was called.
            val paramsResponse = withContext(Dispatchers.IO) {
                requestWelroTorAlipayOrder(
                    productType, productId, ver, ywAmount, customAmount, fromAd
                )
            }

            // Codes -2001, -2002 and -2003 follow check order; only this first failure is logged.
            if (!paramsResponse.isSuccess) {
                val msg = "welrotor alipay order failed: ${paramsResponse.msg}"
                LogsManager.error(ACYWPay.tag, msg)
                callback?.invoke(-2001, msg)
                return
            }

            // The as? cast yields null for missing data, a missing key or a non-String value, all
            // reported as -2002.
            val payInfo = paramsResponse.data?.get("result") as? String
            if (payInfo == null) {
                callback?.invoke(-2002, "welrotor alipay order data empty")
                return
            }

            val orderId = paramsResponse.getOrderId()
            if (orderId.isNullOrEmpty()) {
                callback?.invoke(-2003, "welrotor alipay order id empty")
                return
            }

            LogsManager.debug(ACYWPay.tag, "welrotor alipay order success, orderId=$orderId")

            ACYWPay.forwardAlipayPay(
                context,
                payInfo,
                WelroTorAlipayCallback(orderId, callback)
            )
        } catch (e: Exception) {
            val msg = "welrotor alipay payment exception: ${e.message}"
            LogsManager.error(ACYWPay.tag, msg)
            callback?.invoke(-6, "welrotor alipay exception: ${e.message}")
        }
    }
}
