/*
 * Starts a WeChat app payment from a JSON order string. It reads the appid, checks that WeChat is
 * installed and recent enough, then fills a PayReq from the order fields and sends it. It returns
 * -3 once the request is sent, and the final outcome is not reported from here.
 */
package com.welredor.pay.process.impl

import android.content.Context
import app.log.LogsManager
import app.resource7.StringResources
import com.welredor.pay.model.PayParam
import com.welredor.pay.model.PayResult
import pay.PayProcess
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.json.JSONObject

class WXPayProcess : PayProcess {
    override fun pay(context: Context, orderInfo: String, payParam: PayParam, callback: (Int, String) -> Unit): PayResult {
        LogsManager.debug("WelreDorPay", "WXPay pay orderInfo " + orderInfo)
        try {
            val jsonObject = JSONObject(orderInfo)
            // getString throws if appid is absent, and the catch below turns that into -6.
            val appid = jsonObject.getString("appid")
            val wxApi = WXAPIFactory.createWXAPI(context, appid)
            if (!wxApi.isWXAppInstalled) {
                LogsManager.debug("WelreDorPay", "WXPay Process error : ERROR_SDK_NOT_INSTALLED")
                val str =   context.getString(StringResources.cash_wx_not_installed)
                return PayResult(-4, str)
            }
            // Installs whose reported SDK level is below this threshold get -5 before any request
            // is built.
            if (wxApi.getWXAppSupportAPI() < 570425345) {
                LogsManager.debug("WelreDorPay", "WXPay Process error : ERROR_SDK_NOT_VER_SUPPORTED")
                val message =   context.getString(StringResources.cash_wx_not_ver_supported)
                return PayResult(-5, message)
            }

            val request = PayReq()
            request.appId = appid
            // Unlike appid, these fields use optString, so an absent field doesn't throw and the
            // request is still sent.
            request.partnerId = jsonObject.optString("partnerid")
            request.prepayId = jsonObject.optString("prepayid")
            request.packageValue = "Sign=WXPay"
            request.nonceStr = jsonObject.optString("noncestr")
            request.timeStamp = jsonObject.optString("timestamp")
            request.sign = jsonObject.optString("sign")
            wxApi.registerApp(appid)
            wxApi.sendReq(request)
            return PayResult(-3, "调用成功")
        } catch (e: Exception) {
            LogsManager.debug("WelreDorPay", "WXPay Process crash: " + e.message)
            val message =   context.getString(StringResources.cash_pay_exception)
            return PayResult(-6, message)
        }

    }
}
