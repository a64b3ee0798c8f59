/*
 * An OkHttp interceptor that, when AccountInfo2 reports debug logging on, logs each request's URL,
 * method, headers and body, times the call through chain.proceed, then logs the response code,
 * elapsed milliseconds, headers and body. Reading a response body consumes it, so the body is read
 * once into a string and the response is rebuilt around that string. When logging is off, the
 * request goes straight through.
 */
package com.ixlefen.pay.yw

import app.account.AccountInfo2
import com.qq.ac.android.utils.LogUtil
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Buffer
import java.io.IOException
import java.util.concurrent.TimeUnit

class LoggingInterceptor : Interceptor {

    companion object {
        private const val TAG = "OkHttp_Custom"
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // The flag is checked on every call, so switching it takes effect from the next request.
        if (!AccountInfo2.isDebugLogEnabled()) {
            return chain.proceed(request)
        }
        LogUtil.debug(TAG, "=== start request ===")
        LogUtil.debug(TAG, "Request URL: ${request.url()}")
        LogUtil.debug(TAG, "Request Method: ${request.method()}")

        val headers = request.headers()
        val size = headers.size()

        for (index in 0 until size) {
            LogUtil.debug(TAG, "Request Header: ${headers.name(index)}: ${headers.value(index)}")
        }


        val requestBody = request.body()

        requestBody?.apply {
            val buffer = Buffer()
            // The body is copied into an in-memory Buffer and decoded as UTF-8 whatever its
            // content type.
            writeTo(buffer)
            LogUtil.debug(TAG, "Request Body: ${buffer.readUtf8()}")
        }


        // 执行请求并记录响应时间
        val startTime = System.nanoTime()
        val response = chain.proceed(request)
        val endTime = System.nanoTime()
        // The time covers later interceptors and the network, e.g. 250,000,000 ns gives 250 ms.
        val duration = TimeUnit.NANOSECONDS.toMillis(endTime - startTime)
        LogUtil.debug(TAG, "=== Response ===")
        LogUtil.debug(TAG, "Response Code: ${response.code()}")
        LogUtil.debug(TAG, "Response : $duration ms")

        // 打印响应头
        val responseHeaders = response.headers()
        val responseHeaderCount = responseHeaders.size()
        for (index in 0 until responseHeaderCount) {
            LogUtil.debug(TAG, "Response Header: ${responseHeaders.name(index)}: ${responseHeaders.value(index)}")
        }

        // 读取响应体
        val responseBodyString = response.body()
        responseBodyString?.apply {
            val string = string()
            LogUtil.debug(TAG, "响应体: $string" )
            // string() drains the original body, so the response is rebuilt with a new body from
            // the same text; this return leaves intercept directly.
            return response.newBuilder().body(ResponseBody.create(contentType(), string)).build()
        }
        return response
    }


}
