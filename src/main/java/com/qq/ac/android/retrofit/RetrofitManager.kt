package com.qq.ac.android.retrofit

import android.content.Context
import cache.DiskCache
import com.qq.ac.android.network.CacheReporter
import app.log.LogsManager
import retrofit2.Retrofit

object RetrofitManager {
    private var provider: RetrofitSupplier? = null
    private var cache: DiskCache? = null
    private var cacheKeyProvider: CacheKeyProvider? = null

    fun clearCache() {
        cache?.clear()
    }

    /** Drops the built Retrofit, so the next request builds one from the current settings. */
    fun reset() {
        (provider as? RetrofitProvider)?.reset()
    }

    fun getCache(): DiskCache? {
        return cache
    }

    fun getCacheKeyProvider(): CacheKeyProvider? {
        return cacheKeyProvider
    }

    fun getRetrofit(): Retrofit {
        // getRetrofit throws until init has set a provider.
        return provider?.get() ?: throw NullPointerException("not init")
    }

    /** The manager itself, for callers that reach it as a single instance or as the client. */
    @JvmStatic
    fun getInstance(): RetrofitManager = this

    val instance: RetrofitManager
        @JvmName("instance") get() = this

    fun getClient(): RetrofitManager = this

    val retrofit: Retrofit
        @JvmName("retrofit") get() = getRetrofit()

    /** The service interface's implementation on the current Retrofit. */
    fun <T> create(service: Class<T>): T = getRetrofit().create(service)

    fun <T> getService(service: Class<T>): T = create(service)

    fun <T> createApi(service: Class<T>): T = create(service)

    fun init(context: Context, provider: RetrofitSupplier, reporter: CacheReporter.Reporter, extraCacheKeyProvider: CacheKeyProvider) {
        // A later call to init replaces the earlier provider and key provider.
        this.provider = provider
        this.cacheKeyProvider = extraCacheKeyProvider
        CacheReporter.setReporter(reporter)
        try {
            // If creation fails, the exception is only reported and cache stays null. getCache
            // then returns null and clearCache does nothing.
            cache = DiskCache.create(context, "netCache")
        } catch (e: Exception) {
            LogsManager.instance.reportException("RetrofitManager", e)
        }
    }

    interface RetrofitSupplier {
        fun get(): Retrofit
    }

    interface CacheKeyProvider {
        fun getCacheKey(): String
    }
}
