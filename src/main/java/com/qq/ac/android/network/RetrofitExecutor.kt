/*
 * Runs service requests in coroutines on the main dispatcher and routes each result to a
 * ResponseCallback. doRequest wraps the service interface in a Proxy with
 * RetrofitInvocationHandler and runs the caller's block against it. On success it hashes the
 * response, saves it under CacheConfig.cacheKey when a cache strategy is set, and reports the
 * CacheReporter trace. The execute family skips the proxy, cache and trace. On both paths a
 * non-success errorCode goes to the ActionHelper handler first, and onFailed is called only when
 * no handler takes it.
 */
package com.qq.ac.android.network

import android.text.TextUtils
import com.qq.ac.android.network.cache.CacheMd5Config
import com.qq.ac.android.retrofit.RetrofitManager
import com.qq.ac.android.retrofit.SexualRelate
import com.qq.ac.android.utils.JsonUtils
import com.qq.ac.android.utils.Md5Utils2
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import kotlin.ReplaceWith
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import logging.LogUtil
import retrofit2.http.GET

@Suppress("MemberVisibilityCanBePrivate")
object RetrofitExecutor {

    /** The executor itself, for callers that reach it as a single instance. */
    val instance: RetrofitExecutor
        get() = this

    /**
     * With noCache, doRequest gives the invocation handler no CacheConfig and skips saving; the
     * other two values both allow saving in doRequest.
     */
    enum class CacheStrategy {
        noCache,        //不使用缓存
        onlyStore,
        cache,
    }

    /**
     * One instance per doRequest call, shared only with the invocation handler; doRequest reads
     * cacheKey after the request block returns, so nothing is saved unless the key was set during
     * the call through the proxy.
     */
    class CacheConfig<T>(val cacheStrategy: CacheStrategy, val callback: ResponseCallback<T>?) {

        /**
         * 本次请求使用缓存的键值，用来保存缓存。
         */
        var cacheKey: String? = null

    }

    /**
     * Starts from the GET path, or "ClassName.method" when there is none, and prefixes the base
     * URL; then it appends "_" plus each argument, skipping the Continuation of a suspend method.
     * For example, GET "comic/list" with base "B/" and arguments (3, continuation) gives
     * "B/comic/list_3", and a null argument adds "_null".
     */
    fun buildCacheKey(method: Method, os: Array<Any?>): String {
        var key: String? = method.getAnnotation(GET::class.java)?.value
                ?: (method.declaringClass.name + "." + method.name)
        if (!TextUtils.isEmpty(key)) {
            key = RetrofitManager.getRetrofit().baseUrl().toString() + key
        }

        os.forEach {
            if (it !is Continuation<*>) {
                key += "_" + it
            }
        }

        // Methods marked SexualRelate also append the provider's key, so their entries differ per
        // provider value; a missing provider appends "_null".
        if (method.getAnnotation(SexualRelate::class.java) != null) {
            key += "_" + RetrofitManager.getCacheKeyProvider()?.getCacheKey()
        }
        return key ?: ""
    }

    /**
     * 按错误码交给对应的处理器处理
     */
    private suspend fun <T> handleErrorCode(method: suspend () -> Response<T>?, response: Response<T>,
                                            callback: ResponseCallback<T>?,
                                            canRetry: Boolean): Boolean {
        // Returns true only when a handler is registered for this errorCode and reports the error
        // handled; otherwise the caller falls back to onFailed.
        return (ActionHelper.getErrorHandler(response.errorCode))?.handleError(method, response, callback, canRetry) ?: false
    }

    /**
     * 按错误码交给对应的处理器处理
     */
    private suspend fun <T, E> handleErrorCode(service: Class<E>,
                                                        method: suspend (E) -> Response<T>?, response: Response<T>,
                                            callback: ResponseCallback<T>?,
                                                        strategy: CacheStrategy,
                                            canRetry: Boolean): Boolean {
        return (ActionHelper.getErrorHandler(response.errorCode))?.handleServiceError(service, method, response, callback, strategy, canRetry) ?: false
    }

    /**
     * 告知缓存获取
     */
    fun <T> storeCache(state: CacheConfig<T>, trace: CacheReporter.ReportBuilder) {
        // Looks up the entry saved under state.cacheKey. When it is a Response, it is flagged as
        // cached and passed to onSuccess; misses and other entries are only logged.
        val cacheResponse = RetrofitManager.getCache()?.get(state.cacheKey)
        if (cacheResponse != null && cacheResponse is Response<*>) {
            var rsp: Response<T>? = null
            try {
                // The cast is unchecked because generics are erased, so a different T shows up
                // only when the callback uses the data.
                @Suppress("UNCHECKED_CAST")
                rsp = cacheResponse as Response<T>
            } catch (e: Exception) {
                trace.setException(e.javaClass.name)
                LogUtil.error("RetrofitExecutor", e)
            }
            if (rsp != null) {
                trace.setRsFlag()
                rsp.isCachedData = true
                state.callback?.onSuccess(rsp)
            }
            return
        }
        LogUtil.debug("RetrofitExecutor", "notify cache failed! cacheResponse = " + cacheResponse)
    }

    /**
     * 请求
     */
    fun <T, E> doRequest(scope: CoroutineScope, serviceClass: Class<E>,
                                requestBlock: suspend (E) -> Response<T>?,
                                callback: ResponseCallback<T>?,
                                cacheStrategy: CacheStrategy = CacheStrategy.noCache,
                                canRetry: Boolean = true) {
        /**
         * 异常处理
         */
        val handler = CoroutineExceptionHandler { _, exception ->
            LogUtil.error("RetrofitExecutor", exception, null)
            // Exceptions thrown in the launched coroutine, such as from the request block, reach
            // onFailed with a null response.
            callback?.onFailed(null, exception)
        }
        LogUtil.debug("RetrofitExecutor", "doRequest cacheStrategy = $cacheStrategy")
        // Callbacks run on the main thread: the callers touch views and set LiveData values in
        // them. The request itself suspends without blocking it.
        scope.launch(handler + Dispatchers.Main) {
            val cacheState = CacheConfig(cacheStrategy, callback)
            val requestTrace = CacheReporter.ReportBuilder()
            requestTrace.setCacheStrategy(cacheStrategy)
            // noCache hands the proxy no CacheConfig; the save step below also checks the
            // strategy.
            val interfaceState = if (cacheStrategy == CacheStrategy.noCache) null else cacheState
            // Every call the block makes through this proxy goes to RetrofitInvocationHandler
            // along with this request's CacheConfig and trace.
            val localService = Proxy.newProxyInstance(serviceClass.classLoader, arrayOf(serviceClass), RetrofitInvocationHandler(serviceClass, interfaceState, requestTrace)) as E
            val response: Response<T>? = requestBlock(localService)
            if (response == null) {
                callback?.onFailed(null, NullPointerException("null"))
                return@launch

            }
            if (response.errorCode == ActionHelper.errorCodeSuccess) {
                val md5 = Md5Utils2.hashString(JsonUtils.toJson(response))
                val key = cacheState.cacheKey
                val md5InCache = CacheMd5Config.get(key ?: "")
                // True only when this response's JSON hash matches the hash saved for the same key
                // by an earlier request that saved to the cache.
                response.isSameContent = md5.contentEquals(md5InCache ?: "")
                if (cacheStrategy != CacheStrategy.noCache &&
                        !TextUtils.isEmpty(key)) {
                    LogUtil.debug("RetrofitExecutor", "doRequest saveCache")
                    requestTrace.setSsFlag()
                    RetrofitManager.getCache()?.put(key, response)
                    // key is non-null here because of the isEmpty check. The hash is saved
                    // together with the response, so the next comparison refers to this stored
                    // copy.
                    CacheMd5Config.save(key!!, md5)
                }
                callback?.onSuccess(response)
                // The trace is reported only on this success path; error responses and exceptions
                // do not report it.
                CacheReporter.report(requestTrace.build())
                return@launch
            }
            // The handler gets the block, service class, strategy and canRetry. When it returns
            // false, onFailed receives the error response with no exception.
            if (handleErrorCode(serviceClass, requestBlock, response, callback, cacheStrategy, canRetry)) {
                // nothing
            } else {
                callback?.onFailed(response, null)
            }
        }
    }

    /**
     * doRequest on this scope, retrying as doRequest does by default.
     */
    fun <T, E> CoroutineScope.doRequestDefaults(serviceClass: Class<E>,
                                               request: suspend (E) -> Response<T>?,
                                               callback: ResponseCallback<T>?,
                                               cacheStrategy: CacheStrategy = CacheStrategy.noCache) =
        doRequest(this, serviceClass, request, callback, cacheStrategy)

    /**
     * 发起请求的总入口
     * @param canRetry 表示请求出错时是否允许自动重试。默认允许。
     */
    @Deprecated("Use CoroutineScope.execute Method instand.",
            ReplaceWith("CoroutineScope.execute(create, callback, canRetry)",
                    "androidx.lifecycle.lifecycleScope",
                    "com.qq.ac.android.network.RetrofitExecutor.execute"))
    fun <T> executeLegacy(create: suspend () -> Response<T>?,
                                callback: ResponseCallback<T>?,
                                canRetry: Boolean = true) {
        // GlobalScope ties the request to no lifecycle, so it runs to completion and calls back
        // even after the caller is gone.
        GlobalScope.execute(create, callback, canRetry)
    }

    /**
     * The same entry as executeLegacy, for callers that name it execute.
     */
    fun <T> execute(method: suspend () -> Response<T>?,
                    callback: ResponseCallback<T>?,
                    canRetry: Boolean = true) = executeLegacy(method, callback, canRetry)

    /**
     * The scope's execute, for callers that hand the scope in.
     */
    fun <T> executeInScope(scope: CoroutineScope, method: suspend () -> Response<T>?,
                           callback: ResponseCallback<T>?,
                           canRetry: Boolean = true) = scope.execute(method, callback, canRetry)

    /**
     * 发起请求的总入口
     * @param canRetry 表示请求出错时是否允许自动重试。默认允许。
     */
    @Deprecated("use CoroutineScope.doRequest")
    fun <T> CoroutineScope.execute(method: suspend () -> Response<T>?,
                                callback: ResponseCallback<T>?,
                                canRetry: Boolean = true) {
        /**
         * 异常处理
         */
        val handler = CoroutineExceptionHandler { _, exception ->
            LogUtil.error("RetrofitExecutor", exception, null)
            callback?.onFailed(null, exception)
        }
        // As in doRequest, callbacks run on the main thread, where callers touch views and set
        // LiveData values.
        launch(handler + Dispatchers.Main) {
            // The block is called directly, with no proxy, cache key, hash or trace, and its
            // result is judged only by errorCode.
            val response: Response<T>? = method()
            if (response == null) {
                callback?.onFailed(null, NullPointerException("null"))
                return@launch

            }
            if (response.errorCode == ActionHelper.errorCodeSuccess) {
                callback?.onSuccess(response)
                return@launch
            }
            // Passes the block and canRetry to the handler; a false result means no handler took
            // the error, so onFailed is called.
            if (handleErrorCode(method, response, callback, canRetry)) {
                // nothing
            } else {
                callback?.onFailed(response, null)
            }
        }
    }
}
