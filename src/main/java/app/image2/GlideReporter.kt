/*
 * Turns the metrics gathered in a GlideLoadContext into reports. buildReportMap gives string
 * values in insertion order for beacon events and debug logs. buildReportJson repeats the same
 * keys, keeps some numbers as numbers and adds four fields for telemetry. reportAvifResult sends
 * every result as a beacon event, and on failure it also records a telemetry metric and log
 * through reportToTelemetry. logReport writes only failures to the debug log, and flags are
 * encoded as "2" for true and "1" for false.
 */
package app.image2

import app.glide.GlideConfig
import app.log.LogsManager
import com.bumptech.glide.load.ComicGlideException
import com.qq.ac.android.opentelemetry.AcOpenTelemetry
import com.qq.ac.android.opentelemetry.log.AcTelemetryLog
import com.qq.ac.android.report.util.ComicBeaconConfig
import com.qq.ac.glide.utils.GlideLoadContext
import org.json.JSONObject

fun GlideLoadContext.buildReportMap(exception: ComicGlideException?): HashMap<String, String?> {
    // A LinkedHashMap keeps the keys in the order they are added, while the declared return type
    // stays HashMap.
    val reportMap = LinkedHashMap<String, String?>()
    reportMap["url"] = sourceUrl
    reportMap["img_format"] = imageFormat
    reportMap["is_read_source"] = if (fromCache) "2" else "1"
    reportMap["path"] = resourceKey
    reportMap["decode_time"] = duration.toString()
    reportMap["network_time"] = lookupTime.toString()
    reportMap["total_time"] = elapsedTime.toString()
    reportMap["connect_time"] = connectTime.toString()
    reportMap["download_time"] = decodeTime.toString()
    reportMap["cache_type"] = decodeTypeName
    reportMap["pic_size"] = fileSize.toString()
    reportMap["request_type"] = requestType.name
    reportMap["protocol"] = protocol?.toString() ?: ""
    val xCacheLookup = xCacheLookup
    // An empty lookup value is reported as "default" instead of an empty string.
    reportMap["x_cache_lookup"] = if (xCacheLookup.isEmpty()) "default" else xCacheLookup.toString()
    val addr = address
    reportMap["server_ip"] = addr?.hostAddress ?: ""
    reportMap["ip_type"] = ipVersion
    reportMap["async"] = if (fetching) "2" else "1"
    reportMap["isRetry"] = if (interrupted) "2" else "1"
    reportMap["connect_count"] = startCount.toString()
    reportMap["avif_d_type"] = sampleSize.toString()
    // Error fields are added only when an exception is given, so success reports carry no error
    // keys.
    if (exception != null) {
        reportMap["error_code"] = exception.errorCode.toString()
        reportMap["error_type"] = exception.exceptionType.type.toString()
        reportMap["error_msg"] = exception.message
        reportMap["device_msg"] = exception.deviceMsg ?: ""
        // Encoded as "2" when the exception reports a 64-bit ABI and "1" otherwise.
        reportMap["is_64_bit_abi"] = if (!exception.is64BitAbi) "1" else "2"
    }
    return reportMap
}

fun GlideLoadContext.buildReportJson(exception: ComicGlideException?): JSONObject {
    val json = JSONObject()
    json.put("url", sourceUrl)
    json.put("img_format", imageFormat)
    json.put("is_read_source", if (fromCache) "2" else "1")
    json.put("path", resourceKey)
    // Timing fields are put here as numbers, while the map holds their string forms.
    json.put("decode_time", duration)
    json.put("network_time", lookupTime)
    json.put("total_time", elapsedTime)
    json.put("connect_time", connectTime)
    json.put("download_time", decodeTime)
    json.put("cache_type", decodeTypeName)
    json.put("pic_size", fileSize.toString())
    json.put("request_type", requestType.name)
    json.put("protocol", protocol?.toString() ?: "")
    val xCacheLookup = xCacheLookup
    json.put("x_cache_lookup", if (xCacheLookup.isEmpty()) "default" else xCacheLookup)
    val addr = address
    json.put("server_ip", addr?.hostAddress ?: "")
    json.put("ip_type", ipVersion)
    json.put("async", if (fetching) "2" else "1")
    json.put("isRetry", if (interrupted) "2" else "1")
    json.put("connect_count", startCount.toString())
    json.put("avif_d_type", sampleSize.toString())

    // These four keys exist only in the JSON form.
    json.put("net_type", GlideConfig.getBusinessId())
    json.put("okhttp_fetcher", if (fetching) "2" else "1")
    json.put("region_type", errorCode)
    json.put("sampleSize", frameCount)
    if (exception != null) {
        json.put("error_code", exception.errorCode)
        json.put("error_type", exception.exceptionType.type)
        json.put("error_msg", exception.message)
        json.put("device_msg", exception.deviceMsg ?: "")
        json.put("is_64_bit_abi", if (!exception.is64BitAbi) "1" else "2")
    }
    return json
}

fun GlideLoadContext.reportAvifResult(success: Boolean, exception: ComicGlideException?) {
    val eventName = if (success) "DevAvifSuccess" else "DevAvifError"
    // Success and failure are told apart by the event name, and both use the same map layout.
    ComicBeaconConfig.onUserAction(eventName, buildReportMap(exception))
    if (!success) {
        reportToTelemetry(exception)
    }
}

fun GlideLoadContext.reportToTelemetry(exception: ComicGlideException?) {
    // Without a meter, or when createMeter returns null, neither the metric nor the JSON log is
    // sent.
    val metricsReporter = AcOpenTelemetry.getMeter() ?: return
    val meter = metricsReporter
        .createMeter("custom_metrics_imageLoad", exception?.exceptionType?.value ?: "")
        ?: return
    val attributes = io.opentelemetry.api.common.Attributes.builder()
        .put("verName", GlideConfig.getVersion())
        .put("errCode", (exception?.errorCode).toString())
        .build()
    // Each failure adds a count of 1 under the meter named for the exception type's value.
    meter.recordMetric(1, "imageLoad fail", attributes)
    val reportJson = buildReportJson(exception)
    AcTelemetryLog.Glide.report(reportJson)
}

fun GlideLoadContext.logReport(success: Boolean, exception: ComicGlideException?) {
    val map = buildReportMap(exception)
    // The ret entry exists only in this log map, not in beacon reports, and only failures reach
    // the log.
    map["ret"] = if (success) "success" else "error"
    if (!success) {
        LogsManager.debug("GlideReport", "report: $map")
    }
}

/** The callers' form: GlideReporter.logReport(context, success, exception). */
object GlideReporter {
    @JvmStatic
    fun logReport(context: GlideLoadContext, success: Boolean, exception: ComicGlideException?) =
        context.logReport(success, exception)
}
