/*
 * Sends JSON POST requests to one fixed host and keeps a server-aligned clock, a request counter
 * and a shared Gson instance. generateSignature returns a header map of the same shape that
 * postRequest takes. setServerTime stores an offset against the time since boot, and getServerTime
 * reads it back. The network checks and string helpers do not depend on request sending.
 */
package com.tencent.tddiag.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.SystemClock
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.tencent.mobileqq.pandora.Pandora
import com.tencent.qmethod.pandoraex.monitor.NetOkHttpMonitor
import com.tencent.qmethod.pandoraex.monitor.NetworkMonitor
import java.io.IOException
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.abs
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

/**
 * Utilities for sending and processing network requests.
 */
object RequestUtil {

    private const val TEST_ENVIRONMENT_FILE_NAME = "tddiag_test_env"

    private const val PRODUCTION_CGI_HOST = "https://content.config.example/"

    /**
     * Thread-safe counter starting at 1, so concurrent generateSequence calls get distinct
     * numbers.
     */
    private val sequence = AtomicInteger(1)

    private val cgiHost by lazy { PRODUCTION_CGI_HOST }

    private val gson by lazy { Gson() }

    fun generateSequence(): Long = sequence.getAndIncrement().toLong()

    @Throws(IOException::class)
    fun generateSignature(appId: String, appKey: String, content: String): Map<String, String> = mapOf(
        "AppId" to appId,
        "Signature" to AlgorithmUtil.toHexString(AlgorithmUtil.getHmacSha256(content, appKey)),
    )

    /**
     * Wall-clock seconds minus seconds since boot. Adding it to elapsedRealtime gives a time that
     * is unaffected by later changes to the device clock.
     */
    private var serverTimeOffset = System.currentTimeMillis() / 1000 - SystemClock.elapsedRealtime() / 1000

    fun getServerTime(): Long = SystemClock.elapsedRealtime() / 1000 + serverTimeOffset

    fun setServerTime(serverTime: Long) {
        // Reports when the given time and the device clock differ by more than 1800 seconds, but
        // the offset is updated either way.
        if (abs(serverTime - System.currentTimeMillis() / 1000) > 1800) {
            ReportUtil.reportAtta(769, mapOf("extra1" to serverTime - System.currentTimeMillis() / 1000))
        }
        // For example, server time 5000 at 100 s since boot stores 4900, so at 160 s getServerTime
        // returns 5060.
        serverTimeOffset = serverTime - SystemClock.elapsedRealtime() / 1000
    }

    /**
     * Check if network is connected
     * @return false if unknown or ConnectivityManager is unavailable
     */
    fun isNetworkConnected(context: Context): Boolean {
        val connectivityManager = Pandora.getSystemService(context, Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        // From Android Q the active network must be validated, not merely up. Older versions use
        // the connected flag, and any null yields false.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            connectivityManager?.getNetworkCapabilities(connectivityManager.activeNetwork)?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        } else {
            @Suppress("DEPRECATION")
            connectivityManager?.let { NetworkMonitor.getActiveNetInfo(it) }?.isConnected
        } ?: false
    }

    /**
     * Check if network is metered
     * @return true if metered, not connected, unknown or unavailable
     */
    fun isNetworkMetered(context: Context): Boolean {
        // A disconnected network is reported as metered before ConnectivityManager is queried.
        if (!isNetworkConnected(context)) {
            return true
        }
        val connectivityManager = Pandora.getSystemService(context, Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        return connectivityManager?.isActiveNetworkMetered
            ?: true
    }

    @Throws(IOException::class)
    fun postRequest(url: String, headers: Map<String, String>, content: String, retryCount: Int = 0): String {
        val requestBody = RequestBody.create(MediaType.e("application/json; charset=utf-8"), content)
        // url is appended to the fixed host, so it must be a path relative to it.
        val builder = Request.Builder().url(cgiHost + url).post(requestBody)
        headers.forEach { (key, value) -> builder.a(key, value) }
        val request = builder.build()
        // A new client is built for each call, and the retry interceptor is added only when
        // retryCount exceeds 1, so 0 and 1 both leave it out.
        val okHttpClientBuilder = OkHttpClient.Builder()
        if (retryCount > 1) {
            okHttpClientBuilder.a(RetryInterceptor(retryCount))
        }
        // use closes both the response and the body, and a missing body becomes an IOException.
        return NetOkHttpMonitor.inspectOkHttp(okHttpClientBuilder).newCall(request).execute().use { response ->
            response.body().use { body -> body?.string() ?: throw IOException("response.body() is null") }
        }
    }

    private const val MAX_UTF8_BYTE_LENGTH = 4

    @JvmStatic
    fun String.cutTo(limit: Int): String {
        check(limit >= MAX_UTF8_BYTE_LENGTH) { "expect limit >= $MAX_UTF8_BYTE_LENGTH, but $limit" }
        // UTF-8 needs at most 4 bytes per char, so a string of at most limit/4 chars fits without
        // being encoded.
        if (length <= limit / MAX_UTF8_BYTE_LENGTH) return this
        // Cutting to limit chars first means that with limit 8, ten ASCII chars become eight,
        // which encode to 8 bytes and are returned as is.
        val shortString = if (length > limit) {
            substring(0, limit)
        } else {
            this
        }
        val byteArray = shortString.toByteArray()
        // When the bytes still exceed limit, only the first limit − 3 bytes are decoded, for
        // example 5 of them for limit 8.
        return if (byteArray.size > limit) {
            String(byteArray, 0, limit - MAX_UTF8_BYTE_LENGTH + 1)
        } else {
            shortString
        }
    }

    fun Any.toJson(): String = gson.toJson(this)

    @Throws(JsonSyntaxException::class)
    fun <T> String.fromJson(classOfT: Class<T>): T = gson.fromJson(this, classOfT) ?: throw JsonSyntaxException("empty")
}
