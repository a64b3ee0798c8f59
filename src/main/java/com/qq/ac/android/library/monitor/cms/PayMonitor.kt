/*
 * Logs each failed payment's six GarleVex fields as one debug line under the PayMonitor tag; null
 * fields print as "null".
 */
package com.qq.ac.android.library.monitor.cms

import app.log.LogsManager

object PayMonitor {

    fun report(info: GarleVex) {
        LogsManager.debug(
            "PayMonitor",
            "errorType: ${info.errorType} errorCode: ${info.errorCode} productId: ${info.productId}" +
                " offerId: ${info.offerId} saveValue: ${info.saveValue} pf: ${info.pf}"
        )
    }
}
