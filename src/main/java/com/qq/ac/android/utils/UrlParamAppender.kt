/*
 * Adds the device ABI name, under key app_bit, to the JSON object carried in a URL's "custom"
 * query parameter, then rebuilds the URL with OkHttp's HttpUrl. Unparseable URLs are returned
 * unchanged. If the parameter is not a JSON object, its original text (empty when absent) is
 * written back.
 */
package com.qq.ac.android.utils

import app.log.LogsManager
import com.qq.ac.monitor.util.NativeUtils
import okhttp3.HttpUrl
import org.json.JSONObject

object UrlParamAppender {

    private val EXTRA_PARAMS = mapOf("app_bit" to NativeUtils.abiName)

    private fun appendParams(custom: String): String =
            try {
                val jsonObject = JSONObject(custom)
                EXTRA_PARAMS.forEach {
                    jsonObject.put(it.key, it.value)
                }
                jsonObject.toString()
            } catch (e: Exception) {
                LogsManager.reportException("FeedBackUtils", e)
                custom
            }

    fun addAppParamsToUrl(oldUrl: String): String {
        val url = HttpUrl.parse(oldUrl) ?: return oldUrl
        val customStr = url.queryParameter("custom").orEmpty()
        val newCustomStr = appendParams(customStr)
        return url.newBuilder()
                .setQueryParameter("custom", newCustomStr)
                .build().toString()
    }

}
