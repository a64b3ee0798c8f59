/*
 * Handles error code -94: its session id is cached per request key, and setExtraParams supplies
 * parameters that addVerifyCode adds, with any cached session for the same key, to the next
 * request to a matching host, then clears both maps. After each response a copy of the body is
 * parsed; -94 caches a session, and a request that carried parameters gets a JustifyVerifyResult
 * on EventBus, true only for error_code 2.
 */
package com.network

import app.dialog2.ApiClient
import app.h5event.JustifyVerifyResult
import app.log.LogsManager
import java.io.IOException
import java.nio.charset.Charset
import java.util.concurrent.ConcurrentHashMap
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * @description 拦截-94错误码
 */

class VerifyCodeInterceptor : Interceptor {
    companion object{
        /**
         * Parameters for the next request to a matching host; filled by setExtraParams and emptied
         * once used.
         */
        private var extraParams = ConcurrentHashMap<String, String>()
        /**
         * Maps a key from buildSessionKey to the session id from a -94 response, for a later
         * request with the same key.
         */
        private val sessionCache = ConcurrentHashMap<String, String>()
        /**
         * Clear and fill run under the companion lock, the same one addVerifyCode takes, so a
         * reader never sees a half-replaced map.
         */
        @Synchronized
        fun setExtraParams(map: Map<String, String>) {
            this.extraParams.clear()
            this.extraParams.putAll(map)
        }
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var request: Request = chain.request()
        val requestBuilder = request.newBuilder()
        var withVerifyCode = false
        // Only requests whose host ends with this suffix get verify params added.
        if (request.url().host().endsWith("comics.example")) {
            val checkResult = addVerifyCode(request, requestBuilder)
            request = checkResult.first
            withVerifyCode = checkResult.second
        }
        val response: Response
        try {
            response = chain.proceed(request)
        } catch (responseEx: Exception) {
            if (withVerifyCode) {
                EventBus.getDefault().post(JustifyVerifyResult(false))
                LogsManager.error("VerifyCodeInterceptor", "requestWithVerifyCode post msg success=false with responseEx=$responseEx")
            }
            throw responseEx
        }
        try {
            val body = response.body()!!
            // Buffers the whole body and reads a clone, so the returned response's body can still
            // be read by the caller.
            val source = body.source().also { it.request(Long.MAX_VALUE) }.buffer()
            val charset = Charset.forName("utf-8")

            val bufferClone = source.clone()
            val resp = bufferClone.readString(charset)
            val json = JSONObject(resp)
            val errorCode = json.getInt("error_code")
            // A -94 does not post a result even when parameters were sent; it only stores the new
            // session.
            if (-94 == errorCode) {
                val data = json.getJSONObject("data")
                val session = data.getString("session_id")
                // Keyed on the request as sent, which includes any parameters added by
                // addVerifyCode.
                val verifyKey = buildSessionKey(request)
                sessionCache[verifyKey] = session
                LogsManager.error("VerifyCodeInterceptor", "trigger -94 verifyCode key:$verifyKey")
            } else if (withVerifyCode) {
                EventBus.getDefault().post(JustifyVerifyResult(2 == errorCode))
                LogsManager.error("VerifyCodeInterceptor", "requestWithVerifyCode post msg success=${2 == errorCode}")
            }
        } catch (ex: Exception) {
            if (withVerifyCode) {
                EventBus.getDefault().post(JustifyVerifyResult(false))
                LogsManager.error("VerifyCodeInterceptor", "requestWithVerifyCode post msg success=false with exception=$ex")
            }
        }
        return response
    }

    /**
     * 拷贝表单参数
     */
    private fun copyFormParams(
        srcFormBody: FormBody,
        formBodyBuilder: FormBody.Builder,
        size: Int
    ) {
        for (i in 0 until size) {
            formBodyBuilder.add(srcFormBody.name(i), srcFormBody.value(i))
        }
    }

    /**
     * 表单添加参数
     */
    private fun addExtraParams(
        formBodyBuilder: FormBody.Builder,
        params: HashMap<String, String>
    ) {
        if (params.isEmpty()) {
            return
        }
        for ((key, value) in params) {
            formBodyBuilder.add(key, value)
        }
    }

    /**
     * 根据api检查添加verifyCode
     */
    private fun addVerifyCode(request: Request, requestBuilder: Request.Builder): Pair<Request, Boolean> {
        synchronized(VerifyCodeInterceptor) {
        if (extraParams.isEmpty()) {
            return Pair(request, false)
        }
        var withVerifyCode = false
        var modifiedRequest = request
        val verifyKey = buildSessionKey(request)
        val verifyCodeParams: HashMap<String, String> = HashMap()
        // remove makes a cached session usable once; the key must match exactly, URL and form
        // fields in order.
        val session = sessionCache.remove(verifyKey)
        if (session != null) {
            verifyCodeParams["session_id"] = session
        }
        verifyCodeParams.putAll(extraParams)
        if (!verifyCodeParams.isEmpty()) {
            // GET puts the params into the URL; a form POST copies its original fields first, then
            // appends the params. Other methods and non-form POSTs go out unchanged but are still
            // flagged and clear the params.
            if ("get".equals(request.method(), ignoreCase = true)) {
                val newUrl = ApiClient.requestUrlAddParams(
                    request.url().toString(),
                    verifyCodeParams
                )
                modifiedRequest = requestBuilder.url(newUrl).build()
            } else if ("post".equals(request.method(), ignoreCase = true)) {
                val body = request.body()
                var formBodyBuilder = FormBody.Builder()
                if (body is FormBody) {
                    copyFormParams(body, formBodyBuilder, body.size())
                    addExtraParams(formBodyBuilder, verifyCodeParams)
                    requestBuilder.post(formBodyBuilder.build()).build()
                }
                modifiedRequest = requestBuilder.build()
            }
            withVerifyCode = true
            LogsManager.error("VerifyCodeInterceptor", "request with verifyCode key:$verifyKey addition:${verifyCodeParams.keys}")
            // Both maps are cleared, including sessions stored for other keys, so the parameters
            // apply to exactly one request.
            sessionCache.clear()
            extraParams.clear()
            LogsManager.debug("VerifyCodeInterceptor", "checkAndAddVerifyCode clear verifyCode")
        }
        return Pair(modifiedRequest, withVerifyCode)
        }
    }

    /**
     * Used both when caching a -94 session and when adding parameters, so a request only picks up
     * a session cached for an identical URL and form.
     */
    private fun buildSessionKey(request: Request): String {
        val body = request.body()
        // For a two-field form the key is the url followed by name(0), value(0), name(1), value(1)
        // with no separators. Without form fields it is just the url.
        if (body is FormBody && body.size() != 0) {
            val tmp = StringBuilder()
            for (i in 0..body.size() - 1) {
                tmp.append(body.name(i)).append(body.value(i))
            }
            return "${request.url()}${tmp}"
        } else {
            return "${request.url()}"
        }
    }
}
