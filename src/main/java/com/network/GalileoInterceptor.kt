/*
 * Watches OkHttp calls to hosts in ApiHosts.HOSTS and reports their failures as telemetry, passing
 * the request and response through unchanged. A failure is any status other than 200, or an
 * exception from the rest of the chain. Each failure sends a JSON log entry through
 * reportGalileoFail, then a counter increment through reportFailMetric. Calls to other hosts skip
 * all reporting.
 */
package com.network

import android.util.Log
import com.qq.ac.android.library.manager.DeviceManager
import com.qq.ac.android.opentelemetry.AcOpenTelemetry
import com.qq.ac.android.opentelemetry.log.AcTelemetryLog
import app.log.LogsManager
import app.net5.ApiHosts
import io.opentelemetry.api.common.Attributes
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject

class GalileoInterceptor : Interceptor {
    companion object {
        private const val TAG = "GalileoInterceptor"
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (!ApiHosts.HOSTS.contains(request.url().host())) {
            return chain.proceed(request)
        }
        try {
            val response = chain.proceed(request)
            // Any status other than 200 counts, including 204 or a redirect that reaches this
            // interceptor.
            if (response.code() != 200) {
                reportGalileoFail(request) {
                    put("errCode", response.code().toString())
                    put("errMsg", response.message())
                }
                reportFailMetric(response.code())
            }
            return response
        } catch (e: Exception) {
            reportGalileoFail(request) {
                put("errMsg", e.message.toString())
            }
            // Code 0 marks a call that threw instead of returning a status, and the rethrow lets
            // callers still see the exception.
            reportFailMetric(0)
            throw e
        }
    }

    /**
     * Takes the second and third path segments, so /v1/user/info gives "user-info", and a missing
     * segment becomes the text "null".
     */
    private fun buildApiName(request: Request): String {
        val pathSegments = request.url().pathSegments()
        return "${pathSegments.getOrNull(1)}-${pathSegments.getOrNull(2)}"
    }

    private fun reportGalileoFail(request: Request, block: JSONObject.() -> Unit) {
        val jsonObject = try {
            val apiName = buildApiName(request)
            JSONObject()
                .apply {
                    put("api", apiName)
                }
                .apply(block)
        } catch (e: Exception) {
            // If building the entry fails, an entry holding only this error message is reported
            // instead.
            LogsManager.error(TAG, "reportGalileoFail: ${Log.getStackTraceString(e)}")
            JSONObject()
                .apply {
                    put("errMsg", e.message.toString())
                }
        }
        AcTelemetryLog.NetRequest.report(jsonObject)
    }

    private fun reportFailMetric(code: Int) {
        // When getMeter returns null nothing is recorded, and a null version name is sent as an
        // empty string.
        AcOpenTelemetry.getMeter()
            ?.createMeter("custom_metrics_netRequest", "total.fail")
            ?.recordMetric(
                1L, "netRequest fail", Attributes.builder()
                    .put("verName", DeviceManager.getInstance().versionName ?: "")
                    .put("errCode", code.toString())
                    .build()
            )
    }
}
