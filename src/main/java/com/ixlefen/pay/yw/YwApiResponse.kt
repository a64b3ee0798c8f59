/*
 * Holds a pay API reply built by fromJson from a fastjson JSONObject, with its data object turned
 * into a plain map; the accessors pull orderId, orderStatus and result from that map and give null
 * or 0 when a key is missing or of another type.
 */
package com.ixlefen.pay.yw

import app.log.LogsManager
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject

/**
 * ywapi response
 */
data class YwApiResponse(
    val code: Int,
    val msg: String,
    val timestamp: Long? = null,
    val success: Boolean? = null,
    val data: Map<String, Any?>? = null
) {

    fun getOrderId() = data?.get("orderId") as? String

    /**
     * A missing or non-numeric orderStatus becomes 0, so isPaid holds only for a value of 2 (2.0
     * too, via toInt).
     */
    private fun getOrderStatus() = (data?.get("orderStatus") as? Number)?.toInt() ?: 0

    fun isPaid() = getOrderStatus() == 2

    /**
     * A non-string result is written back out as JSON text.
     */
    fun getResult() = data?.get("result")?.let { it as? String ?: JSON.toJSONString(it) }

    /**
     * server call success
     */
    val isSuccess: Boolean get() = code == 0

    override fun toString(): String {
        return "YwApiResponse(code=$code, msg=$msg, orderId=${getOrderId()}, success=${success})"
    }

    companion object {
        fun fromJson(json: JSONObject): YwApiResponse {
            val rawData = json.getJSONObject("data")?.let { JsonMapUtils.toMap(it) }
            LogsManager.debug("YwPay", "[YwApiResponse] fromJson rawData: $rawData")
            // getLongValue gives 0 for a missing timestamp, so fromJson never leaves it null.
            return YwApiResponse(
                json.getIntValue("code"),
                json.getString("msg") ?: "",
                json.getLongValue("timestamp"),
                json.getBoolean("success"),
                rawData
            )
        }
    }
}
