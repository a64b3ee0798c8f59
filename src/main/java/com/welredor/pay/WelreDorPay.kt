/*
 * Starts a payment: startPay checks the channel, picks a process for it and returns that process's
 * immediate status. The final outcome reaches the caller's callback, and for WeChat it arrives
 * later through notifyResult using the callback startPay stored.
 */
package com.welredor.pay

import android.app.Activity
import com.welredor.pay.model.PayParam
import com.welredor.pay.model.PayResult
import pay.PayChannelChecker
import pay.PayProcess
import com.welredor.pay.process.impl.AliPayProcess
import com.welredor.pay.process.impl.WXPayProcess
import com.welredor.pay.process.impl.WxQrPayProcess

object WelreDorPay {

    /**
     * One slot shared with notifyResult; each startPay call overwrites it, so a late result goes
     * to the most recent caller.
     */
    private var payCallback: ((PayResult) -> Unit)? = null

    fun startPay(activity: Activity?, channelType: String, orderInfo: String, asyncCallback: (PayResult) -> Unit): PayResult {
        if (!PayChannelChecker.isChannelSupported(channelType)) {
            return PayResult(-7, "支付渠道不支持:" + channelType)
        }
        var payProcess: PayProcess? = null
        when (channelType) {
            "wechat" -> {
                payProcess = WXPayProcess()
            }
            "alipay" -> {
                payProcess = AliPayProcess()
            }
            "wechat_qr" -> {
                payProcess = WxQrPayProcess()
            }
        }
        this
                .payCallback = asyncCallback
        if (payProcess != null) {
            return payProcess.pay(activity!!, orderInfo, PayParam(channelType)) { code, msg -> asyncCallback(PayResult(code, msg)) }
        }
        // A channel that the checker accepts but the when above doesn't name ends here.
        return PayResult(-6,"支付失败，未知的支付处理类"+channelType)
    }

    fun notifyResult(code: Int, msg: String) {
        if (payCallback != null) {
            payCallback!!.invoke(PayResult(code, msg))
        }
    }


}
