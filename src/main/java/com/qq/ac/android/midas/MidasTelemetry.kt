/*
 * Sends purchase-failure metrics to ReportFacade, keyed by the payment flow that failed.
 */
package com.qq.ac.android.midas

import app.report2.ReportFacade
import org.json.JSONObject

object MidasTelemetry {

    @JvmStatic
    fun reportFailure(meterName: MeterName, code: String?,
                      message: String?, extra: JSONObject?) {
        // The meter key is the enum constant's name, such as "tokenRecharge", not its value
        // string.
        ReportFacade.reportMeter(meterName.name, code, message, extra)
    }

    enum class MeterName(val value: String) {
        tokenRecharge("tokenRecharge.fail"),
        goodsPurchage("goodsPurchage.fail"),
        monthlyCard("monthlyCard.fail");
    }
}
