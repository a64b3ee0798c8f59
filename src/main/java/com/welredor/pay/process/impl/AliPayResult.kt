/*
 * Holds the status and memo from the map Alipay's payV2 returns. parseResult copies the
 * "resultStatus" and "memo" entries and leaves a field null when its key is absent.
 */
package com.welredor.pay.process.impl

import app.log.LogsManager

class AliPayResult {
    private var resultStatus: String? = null
    private var memo: String? = null

    fun getResultStatus() = resultStatus
    fun setResult(result: String?) {
    }

    fun getMemo() = memo

    fun parseResult(rawResult: Map<String, String>) {
        // Errors are only logged, so fields keep whatever was set before the failure.
        try {
            rawResult.keys.forEach {
                when (it) {
                    "resultStatus" -> {
                        resultStatus = rawResult[it]
                    }
                    "result" -> {
                        val result2 = rawResult[it]
                    }
                    "memo" -> {
                        memo = rawResult[it]
                    }
                }
            }
        } catch (e: Exception) {
            LogsManager.debug("WelreDorPay", "AliPay pay async call back parsePayResult parse error " + e.message)
        }

    }

}
