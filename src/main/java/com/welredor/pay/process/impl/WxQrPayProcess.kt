package com.welredor.pay.process.impl

import android.content.Context
import app.log.LogsManager
import com.welredor.pay.model.PayParam
import com.welredor.pay.model.PayResult
import pay.PayProcess

class WxQrPayProcess : PayProcess {
    /**
     * callback is never invoked, so no async result follows this immediate -1104 return.
     */
    override fun pay(context: Context, orderInfo: String, payParam: PayParam, callback: (Int, String) -> Unit): PayResult {
        LogsManager.debug("WelreDorPay", "WXPayQR pay orderInfo " + orderInfo)
        // The order info is handed back to the caller unchanged
        return PayResult(-1104, orderInfo)
    }
}
