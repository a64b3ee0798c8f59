package com.qq.ac.android.library.monitor.cms

/**
 * One failed payment as MidasModel.reportPay hands it to PayMonitor: the failure type and the SDK's
 * code, and the product, offer, amount and pf of the request (empty where they do not apply).
 */
class GarleVex {
    var errorType: String? = null
    var errorCode: String? = null
    var productId: String? = null
    var offerId: String? = null
    var saveValue: String? = null
    var pf: String? = null
}
