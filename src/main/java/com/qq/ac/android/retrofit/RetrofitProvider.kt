/*
 * Builds and caches the Retrofit that RetrofitManager hands out through get(), and on construction
 * registers two error handlers with ActionHelper. getRetrofit() builds lazily from NetworkHelper's
 * client, a Gson converter and the URL from buildBaseUrl(), and rebuilds whenever that URL
 * changes, while reset() drops the cached instance. Each handler, when shouldRefresh is set and
 * its check passes, reissues the request with shouldRefresh false; otherwise it calls onFailed,
 * and every path returns true.
 */
package com.qq.ac.android.retrofit

import com.qq.ac.android.network.ActionHelper
import com.qq.ac.android.network.ErrorCodeHandler
import com.qq.ac.android.network.Response
import com.qq.ac.android.network.ResponseCallback
import com.qq.ac.android.network.RetrofitExecutor
import com.qq.ac.android.utils.GsonProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.withContext
import app.log.LogsManager
import app.appinfo.NetworkManager
import app.network.NetworkHelper
import okhttp3.HttpUrl
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class RetrofitProvider : RetrofitManager.RetrofitSupplier {
    /**
     * Null until the first getRetrofit() call and again after reset().
     */
    private var retrofit: Retrofit? = null
    private val logTag = "RetrofitManager"

    init {
        val verifyErrorHandler = object : ErrorCodeHandler {
            override suspend fun <T, E> handleServiceError(clazz: Class<E>, block: suspend (E) -> Response<T>?, response: Response<T>, callback: ResponseCallback<T>?, strategy: RetrofitExecutor.CacheStrategy, shouldRefresh: Boolean): Boolean {
                if (shouldRefresh) {
                    if (refreshVerify()) {
                        // The retry passes shouldRefresh false, so a second failure falls through
                        // to onFailed instead of retrying again; noCache stays noCache and any
                        // other strategy becomes onlyStore.
                        RetrofitExecutor.instance.doRequest(GlobalScope, clazz, block, callback, if (strategy == RetrofitExecutor.CacheStrategy.noCache) RetrofitExecutor.CacheStrategy.noCache else RetrofitExecutor.CacheStrategy.onlyStore, false)
                        return true
                    }
                }
                // Reached when shouldRefresh is false or refreshVerify() returns false; the
                // handler still returns true here.
                callback?.onFailed(response, null)
                return true
            }

            override suspend fun <T> handleError(block: suspend () -> Response<T>?, response: Response<T>, callback: ResponseCallback<T>?, shouldRefresh: Boolean): Boolean {
                if (shouldRefresh) {
                    if (refreshVerify()) {
                        // Legacy path: same single retry with shouldRefresh false, with no cache
                        // strategy involved.
                        RetrofitExecutor.instance.executeLegacy(block, callback, false)
                        return true
                    }
                }
                callback?.onFailed(response, null)
                return true
            }
        }
        val loginErrorHandler = object : ErrorCodeHandler {
            override suspend fun <T, E> handleServiceError(clazz: Class<E>, block: suspend (E) -> Response<T>?, response: Response<T>, callback: ResponseCallback<T>?, strategy: RetrofitExecutor.CacheStrategy, shouldRefresh: Boolean): Boolean {
                if (shouldRefresh) {
                    // Same flow as verifyErrorHandler, but gated on refreshToken() instead of
                    // refreshVerify().
                    if (refreshToken()) {
                        RetrofitExecutor.instance.doRequest(GlobalScope, clazz, block, callback, if (strategy == RetrofitExecutor.CacheStrategy.noCache) RetrofitExecutor.CacheStrategy.noCache else RetrofitExecutor.CacheStrategy.onlyStore, false)
                        return true
                    }
                }
                callback?.onFailed(response, null)
                return true
            }

            override suspend fun <T> handleError(block: suspend () -> Response<T>?, response: Response<T>, callback: ResponseCallback<T>?, shouldRefresh: Boolean): Boolean {
                if (shouldRefresh) {
                    if (refreshToken()) {
                        RetrofitExecutor.instance.executeLegacy(block, callback, false)
                        return true
                    }
                }
                callback?.onFailed(response, null)
                return true
            }
        }
        //注册登录失效
        for (loginCode in NetworkManager.loginExpireCodes) {
            // Every code in loginExpireCodes maps to the same handler instance.
            ActionHelper.instance.registerHandler(loginCode, loginErrorHandler)
        }
        //注册校验错误
        ActionHelper.instance.registerHandler(NetworkManager.getConnectionType(), verifyErrorHandler)
    }

    /**
     * Throws NullPointerException if NetworkHelper.httpClient is still null, so it must be set
     * before the first request.
     */
    private fun buildRetrofit(): Retrofit {
        return Retrofit.Builder()
                .client(NetworkHelper.httpClient!!)
                .baseUrl(buildBaseUrl())
                .addConverterFactory(GsonConverterFactory.create(GsonProvider.getGson()))
                .build()
    }

    private fun buildBaseUrl(): String {
        // The host is the session id and the path is the app version name. Retrofit rejects a base
        // URL that does not end in a slash. The JVM property app.server (a URL ending in "/")
        // takes the host's place, as for the other API clients.
        val server = System.getProperty("app.server") ?: "https://${NetworkManager.sessionId}/"
        return "$server${NetworkManager.getAppVersionName()}/"
    }

    private suspend fun refreshToken(): Boolean {
        // The result is only NetworkManager.isWifi(), read on the IO dispatcher; logging is the
        // only other effect.
        return withContext(Dispatchers.IO) {
            LogsManager.instance.error(logTag, "refreshToken")
            NetworkManager.isWifi()
        }
    }

    private suspend fun refreshVerify(): Boolean {
        // The result is only NetworkManager.isProxyEnabled(), read on the IO dispatcher.
        return withContext(Dispatchers.IO) {
            LogsManager.instance.error(logTag, "retrofit refreshVerify")
            NetworkManager.isProxyEnabled()
        }
    }

    fun getRetrofit(): Retrofit {
        var retrofit = retrofit
        if (retrofit == null) {
            retrofit = buildRetrofit()
            this.retrofit = retrofit
        }
        // Rebuild when the configured address no longer matches the cached base URL
        if (retrofit.baseUrl() != HttpUrl.get(buildBaseUrl())) {
            retrofit = buildRetrofit()
            this.retrofit = retrofit
        }
        return retrofit
    }

    fun reset() {
        // The next getRetrofit() call builds a new instance.
        retrofit = null
    }

    override fun get(): Retrofit {
        // Every call goes through getRetrofit(), so the base URL is rechecked each time.
        return getRetrofit()
    }
}
