/*
 * Tags a JSON payload with a category name and sends it as an info-level telemetry log. Nothing is
 * sent when AcOpenTelemetry returns no logger factory or the factory returns no logger.
 */
package com.qq.ac.android.opentelemetry.log

import com.qq.ac.android.opentelemetry.AcOpenTelemetry
import telemetry.log.ResourceAttributes2
import org.json.JSONObject

enum class AcTelemetryLog(private val tagType: String) {
    Glide("Glide"),
    SSLCheck("SSLCheck"),
    Login("Login"),
    Midas("Midas"),
    NetRequest("NetRequest"),
    ;

    fun report(jsonObject: JSONObject) {
        val logger = AcOpenTelemetry.getLogger()
        logger?.run {
            val log = logger.getLogger("AcTelemetryLog")
            log?.run {
                // Copies the shared resource attributes and adds tagType; for example, NetRequest
                // reports with tagType "NetRequest".
                val attribute = ResourceAttributes2.getAttributes()
                    .toBuilder()
                    .put("tagType", tagType)
                    .build()
                var logContent = ""
                try {
                    logContent = jsonObject.toString()
                } catch (e: Exception) {
                }
                log.info(logContent, attribute)
            }
        }
    }
}
