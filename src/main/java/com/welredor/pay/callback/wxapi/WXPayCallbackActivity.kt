/*
 * Hands the launching intent to the WeChat SDK, which calls back onReq or onResp. A pay response
 * is mapped to code 0, -2 or -1 plus a localized message and passed to WelreDorPay.notifyResult.
 * That call delivers it to the callback startPay stored.
 */
package com.welredor.pay.callback.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.log.LogsManager
import app.resource7.StringResources
import com.welredor.pay.WelreDorPay
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor

/**
 * Receives WeChat pay responses and forwards them to WelreDorPay.notifyResult. It finishes after
 * every request or response.
 */
class WXPayCallbackActivity : Activity(), IWXAPIEventHandler {

    private var wxApi: IWXAPI? = null
    private val logTag = "WXPayCallbackActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        wxApi = WXAPIFactory.createWXAPI(this, "wx_app_id")
        wxApi?.let {
            try {
                // A failure here is only printed, and no result is sent to WelreDorPay.
                it.handleIntent(intent, this)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replacing the stored intent keeps getIntent consistent with the one the SDK handles next
        // when the activity is reused.
        setIntent(intent)
        try {
            wxApi?.handleIntent(intent, this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onReq(req: BaseReq?) {
        finish()
    }

    override fun onResp(baseResp: BaseResp?) {
        LogsManager.debug(logTag, "onResp called with type=${baseResp?.type}")
        baseResp?.let {
            // Responses of any other type send nothing, though the activity still finishes below.
            if (it.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
                LogsManager.debug(logTag, "onResp errCode=${it.errCode}, errStr=${it.errStr}")
                when (it.errCode) {
                    BaseResp.ErrCode.ERR_OK -> {
                        val message =   getString(StringResources.cash_pay_success)
                        WelreDorPay.
                                notifyResult(0, message)
                    }
                    BaseResp.ErrCode.ERR_USER_CANCEL -> {
                        val message =   getString(StringResources.cash_pay_cancel)
                        WelreDorPay.notifyResult(-2, message)
                    }
                    else -> {
                        // The error code and SDK error text are appended, e.g. errCode -1 with
                        // errStr "x" gives the failure text followed by "[-1]x".
                        WelreDorPay.notifyResult(
                            -1,
                            getString(StringResources.cash_pay_fail) + "[" + it.errCode + "]" + it.errStr
                        )
                    }
                }
            }
        }
        finish()
    }

    override fun onUserInteraction() {
        // Reports the user interaction to SilentCallMonitor before the normal handling runs.
        SilentCallMonitor.onUserInteraction()
        super.onUserInteraction()
    }
}
