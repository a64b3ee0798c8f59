/*
 * Runs HTTP GET or POST requests for Flutter through the app's Retrofit setup: arguments are
 * checked, params copied, the call runs via RetrofitExecutor, and a callback serialises the
 * response to a JSON string as the reply.
 */
package com.qq.ac.android.flutter.channel.methodcall

import com.google.gson.JsonObject
import com.qq.ac.android.network.Response
import com.qq.ac.android.network.ResponseCallback
import com.qq.ac.android.network.RetrofitExecutor
import com.qq.ac.android.retrofit.RetrofitManager
import com.qq.ac.android.utils.JsonUtils
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class NetDispatcher : MethodCallHandler {
    override fun handle(call: MethodCall, result: MethodChannel.Result) {
        val method = call.argument<String>("method")
        val url = call.argument<String>("url")
        // Either blank value stops here with error code "-1"; for example method "httpGet" with no
        // url gives the message "method=httpGet,url=null".
        if (method.isNullOrBlank() || url.isNullOrBlank()) {
            result.error("-1", "method=${method},url=${url}", "method or url is empty")
            return
        }

        // Copied into a new map, so a missing params argument still yields an empty map for the
        // request.
        val params = hashMapOf<String, String>()
        call.argument<Map<String, String>>("params")?.let {
            params.putAll(it)
        }

        when (method) {
            "httpGet" -> {
                // The "httpGet" and "httpPost" branches differ only in the api method and callback
                // class; a new NetApi proxy is created for each call.
                RetrofitManager.getRetrofit().create(NetApi::class.java)
                    .let { api ->
                        RetrofitExecutor.executeLegacy(
                            { api.get(resolveUrl(url), params) },
                            GetResultCallback(result)
                        )
                    }
            }
            "httpPost" -> {
                RetrofitManager.getRetrofit().create(NetApi::class.java)
                    .let { api ->
                        RetrofitExecutor.executeLegacy(
                            { api.post(resolveUrl(url), params) },
                            PostResultCallback(result)
                        )

                    }
            }
        }
    }

    class GetResultCallback(private val result: MethodChannel.Result) :
        ResponseCallback<JsonObject> {
        /**
         * Failures still reply through success, with the serialised response or an empty string
         * when there is none, so Flutter must inspect the payload to tell outcomes apart.
         */
        override fun onFailed(response: Response<JsonObject>?, throwable: Throwable?) {
            result.success(if (response != null) JsonUtils.toJson(response) else "")
        }

        override fun onSuccess(response: Response<JsonObject>) {
            result.success(JsonUtils.toJson(response))
        }

    }

    class PostResultCallback(private val result: MethodChannel.Result) :
        ResponseCallback<JsonObject> {
        override fun onFailed(response: Response<JsonObject>?, throwable: Throwable?) {
            result.success(if (response != null) JsonUtils.toJson(response) else "")
        }

        override fun onSuccess(response: Response<JsonObject>) {
            result.success(JsonUtils.toJson(response))
        }
    }

    /**
     * Returns the path unchanged; both request branches pass their url through here.
     */
    fun resolveUrl(path: String): String {
        return path
    }
}
