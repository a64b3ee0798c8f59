/*
 * Collects the client time, device, user and session values from YwPay, with a fixed build version
 * of 0 and ACYWPay.isEnabled as the debug flag, and returns YwPay.placeDirectOrder's response
 * unchanged.
 */
package com.ixlefen.pay

import com.ixlefen.pay.yw.YwApiResponse
import com.ixlefen.pay.yw.YwPay

suspend fun WeChatQRCodeOrderCoroutine(amount: Int, pf: String): YwApiResponse {
    val clientTime = YwPay.serverTime
    val deviceModel = YwPay.deviceModel
    val appBuildVer = 0
    val deviceId = YwPay.deviceId
    val writer = YwPay.getUserToken()
    val openId = YwPay.getOpenId()
    val appSession = YwPay.getSessionKey()
    val debugMode = ACYWPay.isEnabled
    return YwPay.placeDirectOrder(
        amount,
        clientTime,
        deviceModel,
        appBuildVer,
        deviceId,
        writer,
        openId,
        appSession,
        pf,
        debugMode
    )
}
