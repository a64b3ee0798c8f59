/*
 * Mutable holder pairing a nullable pay item with a nullable response.
 */
package com.tencent.paysdk.vipauth

class ResultInfo<PayItem, Response> {
    var payItem: PayItem? = null
    var response: Response? = null
}
