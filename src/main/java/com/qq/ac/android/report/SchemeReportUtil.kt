/*
 * Reports deep-link launches as "OnDeepLink" user actions. doReport(uri) stores the link's
 * ext.timestamp on the caller's thread, then on an IO coroutine decodes a ViewAction (from
 * "params", falling back to "action") and a SchemeReport (from "report"). sendReport then builds
 * the event from page id, context id, adtag, ext, encoded user agent and an optional msg_id. Each
 * value is first read from the query parameter as given and, only if that fails, from the whole
 * URI after decoding. lastUri, lastAdtag and lastReportParam keep the latest link's data for later
 * readers.
 */
package com.qq.ac.android.report

import android.net.Uri
import android.text.TextUtils
import android.webkit.WebSettings
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.bean.SchemeReport
import com.qq.ac.android.report.beacon.BeaconReporter
import com.qq.ac.android.report.util.ComicBeaconConfig
import com.qq.ac.android.report.util.ReportActionRuleMapUtil
import com.qq.ac.android.utils.ActionRouter
import com.qq.ac.android.utils.GsonProvider
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.view.dynamicview.bean.ViewAction
import kotlin.jvm.JvmStatic
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.log.LogsManager
import org.json.JSONException
import org.json.JSONObject

object SchemeReportUtil {
    private const val TAG = "SchemeReportUtil"
    private const val EVENT_NAME = "OnDeepLink"
    private const val KEY_PAGE_ID = "page_id"
    private const val KEY_CONTEXT_ID = "context_id"
    private const val KEY_ADTAG = "adtag"
    private const val KEY_EXT = "ext"
    private const val KEY_USER_AGENT = "user_agent"
    /**
     * Only ever replaced by a non-empty value, so it holds the most recent non-empty timestamp
     * seen.
     */
    private var lastReportParam: String? = null
    private var lastAdtag: String = ""
    private var lastUri: String = ""

    /**
     * 从 report 参数中取出 ext.timestamp；支持 uri.getQueryParameter 和整段 decode 两种方式
     */
    @JvmStatic
    fun extractReportParam(uri: Uri): String? {
        // Example: report={"ext":{"timestamp":"123"}} yields "123". A missing report, ext or
        // timestamp, or an empty timestamp, yields null. The second lookup finds "report" when the
        // whole URI was encoded.
        return try {
            val raw = uri.getQueryParameter("report")
                ?: Uri.parse(Uri.decode(uri.toString())).getQueryParameter("report")
                ?: return null
            parseTimestamp(raw)
        } catch (_: Exception) {
            null
        }
    }

    @JvmStatic
    fun setLastReportParam(value: String?) {
        // A null or empty value leaves any earlier timestamp in place.
        if (!value.isNullOrEmpty()) lastReportParam = value
    }

    @JvmStatic
    fun hasLastReportParam(): Boolean = !lastReportParam.isNullOrEmpty()

    @JvmStatic
    fun getLastReportParam(): String? = lastReportParam

    private fun parseTimestamp(reportJson: String): String? {
        return try {
            val obj = JSONObject(reportJson)
            // optString gives "" for a missing key, and ifEmpty maps that to null.
            obj.optJSONObject("ext")?.optString("timestamp").orEmpty().ifEmpty { null }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * 异步执行 Deep Link 上报
     */
    fun doReport(uri: Uri) {
        // This runs before the launch, so hasLastReportParam reflects this link as soon as
        // doReport returns.
        setLastReportParam(extractReportParam(uri))
        GlobalScope.launch(Dispatchers.IO) { reportUri(uri) }
    }

    /**
     * 异步执行已解析 action 与 report 的上报
     */
    fun doReport(action: ViewAction, report: SchemeReport) {
        GlobalScope.launch(Dispatchers.IO) { sendReport(action, report) }
    }

    private fun reportUri(uri: Uri) {
        try {
            // Set before any decoding, so it updates even when the report cannot be decoded.
            lastUri = uri.toString()
            val viewAction = getValueFromUri(uri, "params", ViewAction::class.java)
                ?: getValueFromUri(uri, "action", ViewAction::class.java)
            val schemeReport = getValueFromUri(uri, "report", SchemeReport::class.java)
            // Without a decodable report, the link is sent to reportDeepLinkFailed with the raw
            // report text, or null, and no OnDeepLink event is sent.
            if (schemeReport == null) {
                BeaconReporter.reportDeepLinkFailed(
                    uri.toString(),
                    getValueFromUri(uri, "report", String::class.java)
                )
                LogsManager.info(TAG, "report decode error:uri->$uri")
                return
            }
            // msg_id is read only from the URI's own query, not from the decoded fallback.
            schemeReport.msgID = uri.getQueryParameter("msg_id")
            sendReport(viewAction, schemeReport)
        } catch (e: Exception) {
            e.printStackTrace()
            LogsManager.info(TAG, "doReport error = ${e.message}")
        }
    }

    private fun sendReport(action: ViewAction?, report: SchemeReport) {
        val actionUri = action?.name ?: ""
        // A null action gives actionUri "". Bookshelf routes are named by page name; all others by
        // jump target name.
        val pageId = if (ActionRouter.isBookshelfRoute(actionUri)) {
            ActionRouter.getPageName(action)
        } else {
            ActionRouter.getJumpTargetName(action)
        }

        val contextId = Uri.encode(ReportActionRuleMapUtil.getActionParamValue(action))
        val adtag = report.adtag ?: ""
        // A Map ext becomes JSON and any other type its toString(); a null ext ends up as "" in
        // the map.
        val extStr = if (report.ext is Map<*, *>) {
            GsonProvider.toJson(report.ext)
        } else {
            report.ext?.toString()
        }
        // Updated on every send, and set to "" when adtag is null.
        lastAdtag = adtag

        val map: MutableMap<String, String> = mutableMapOf()
        map[KEY_PAGE_ID] = pageId
        map[KEY_CONTEXT_ID] = contextId
        map[KEY_ADTAG] = adtag
        map[KEY_EXT] = extStr ?: ""

        val ua = userAgent
        map[KEY_USER_AGENT] = if (ua.isNotEmpty()) Uri.encode(ua) else ""
        // The key is added only when msgID is set, so reports passed straight to doReport(action,
        // report) carry it only if the caller set it.
        report.msgID?.let { map["msg_id"] = it }
        ComicBeaconConfig.onUserAction(EVENT_NAME, map)

        LogUtil.info(
            TAG,
            "page_id:$pageId  context_id:$contextId  adtag:$adtag  user_agent:$ua ext:$extStr"
        )
    }

    /**
     * Fetched anew on every read, with "" on failure, so the event still goes out with an empty
     * user_agent.
     */
    private val userAgent: String
        get() = try {
            WebSettings.getDefaultUserAgent(FrameworkApplication.getInstance())
        } catch (e: Exception) {
            LogsManager.error(TAG, "getDefaultUserAgent failed: ${e.message}")
            ""
        }

    fun getLastAdtag(): String = lastAdtag

    fun getLastUri(): String = lastUri

    fun <T> getValueFromUri(uri: Uri, key: String, clz: Class<T>?): T? {
        LogsManager.info(TAG, "getValueFromUri:$uri")
        // Example: the query report=%257B%257D is returned by getQueryParameter as "%7B%7D", which
        // the second decode turns into "{}".
        var value = getRawValueFromUri(uri, key, clz)
        LogsManager.info(TAG, "getValueBeforeDecode:${value?.toString() ?: "null"}")
        // The fallback runs only when the raw lookup gives null: the parameter is absent, empty,
        // or parsing raised a JSONException.
        if (value == null) {
            value = decodeValueFromUri(uri, key, clz)
            LogsManager.info(TAG, "getValueAfterDecode:${value?.toString() ?: "null"}")
        }
        return value
    }

    private fun <T> decodeValueFromUri(uri: Uri, name: String, clz: Class<T>?): T? {
        return try {
            // Decoding the whole URI first exposes parameters that only appear once an encoded
            // query such as %3Freport%3D is decoded.
            val href = Uri.decode(uri.toString())
            val decodedUri = Uri.parse(href)
            val value = decodedUri.getQueryParameter(name)
            if (TextUtils.isEmpty(value)) null else {
                // A String request skips Gson and returns the text as decoded.
                if (clz != String::class.java) {
                    GsonProvider.fromJson(value, clz)
                } else {
                    value as T?
                }
            }
        } catch (e: JSONException) {
            null
        }
    }

    private fun <T> getRawValueFromUri(uri: Uri, name: String, clz: Class<T>?): T? {
        return try {
            // A missing parameter gives null, which TextUtils.isEmpty treats as empty, so the
            // result is null.
            val value = Uri.decode(uri.getQueryParameter(name))
            if (TextUtils.isEmpty(value)) null else {
                if (clz != String::class.java) {
                    GsonProvider.fromJson(value, clz)
                } else {
                    value as T?
                }
            }
        } catch (e: JSONException) {
            null
        }
    }
}
