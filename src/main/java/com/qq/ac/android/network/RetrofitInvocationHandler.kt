/*
 * Acts as a reflection proxy handler. Each call creates a fresh Retrofit implementation of
 * targetClass, optionally records a cache key and URL, then forwards the call.
 */
package com.qq.ac.android.network

import com.qq.ac.android.retrofit.RetrofitManager
import com.tencent.qmethod.pandoraex.monitor.ReflectMonitor
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

class RetrofitInvocationHandler(
    private val targetClass: Class<*>,
    private val cacheConfig: RetrofitExecutor.CacheConfig<*>?,
    private val reportBuilder: CacheReporter.ReportBuilder
) : InvocationHandler {

    override fun invoke(proxy: Any?, method: Method, args: Array<Any?>?): Any? {
        // Methods without parameters are invoked with a null argument array
        val arguments = args ?: arrayOf()
        val retro = RetrofitManager.getRetrofit()
        val proxyInstance = retro.create(targetClass)
        // Without a config, or with noCache, the cache steps are skipped but the request still
        // runs.
        if (cacheConfig != null && cacheConfig.cacheStrategy != RetrofitExecutor.CacheStrategy.noCache) {
            cacheConfig.cacheKey = RetrofitExecutor.buildCacheKey(method, arguments)
            reportBuilder.setUrl(cacheConfig.cacheKey ?: "")
            // Only cache stores here; onlyStore still gets its key and reported URL.
            if (cacheConfig.cacheStrategy == RetrofitExecutor.CacheStrategy.cache) {
                RetrofitExecutor.storeCache(cacheConfig, reportBuilder)
            }
        }

        // Spreading an empty array calls a zero-parameter method correctly.
        return ReflectMonitor.invoke(method, proxyInstance, *arguments)
    }
}
