/*
 * Runs an Alipay payment. From an Activity it launches a background coroutine that calls
 * PayTask.payV2, parses the returned map through AliPayResult and reports 0, -2 or -1 to the
 * callback, while pay itself returns -3 at once.
 */
package com.welredor.pay.process.impl

import android.app.Activity
import android.content.Context
import app.log.LogsManager
import app.resource7.StringResources
import com.welredor.pay.model.PayParam
import com.welredor.pay.model.PayResult
import pay.PayProcess
import com.alipay.sdk.app.PayTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class AliPayProcess : PayProcess {
    override fun pay(context: Context, orderInfo: String, payParam: PayParam, callback: (Int, String) -> Unit): PayResult {

        LogsManager.debug("WelreDorPay", "AliPay pay orderInfo " + orderInfo)
        if (context is Activity) {
            // The callback below is invoked on this IO coroutine, not on the main thread.
            GlobalScope.launch(Dispatchers.IO) {
                val alipay = PayTask(context)
                val result = alipay.payV2(orderInfo, true)
                val payResult = AliPayResult()
                payResult.parseResult(result)
                LogsManager.debug("WelreDorPay", "AliPay pay async call back status " + payResult.getResultStatus() + ", msg:" + payResult.getMemo())
                // Status "9000" maps to 0 and "6001" to -2. Anything else, including a missing
                // status, gives -1 with the status and memo appended, e.g. "[4000]" plus the memo.
                if (payResult.getResultStatus() == "9000") {
                    val message =   context.getString(StringResources.cash_pay_success)
                    callback(0, message)
                } else if (payResult.getResultStatus() == "6001") {
                    val message =   context.getString(StringResources.cash_pay_cancel)
                    callback(-2, message)
                } else {
                    callback(-1,   context.getString(StringResources.cash_pay_fail) + "[" + payResult.getResultStatus() + "]" + payResult.getMemo())
                }

            }
            return PayResult(-3, "调用成功")
        } else {
            // A non-Activity context never starts PayTask, so -6 is returned and the callback is
            // never called.
            val message =   context.getString(StringResources.cash_pay_exception)
            return PayResult(-6, message)
        }
    }
}
