/*
 * Supplies data for the novel home page from several sources: module data fetched from URLs
 * embedded in jump actions, an async batch of home modules, a cached copy of that batch with a
 * timestamp, and a Retrofit-based home request. The Rx methods hand their work to
 * Observable.create, so each request runs on subscription, on the subscribing thread.
 * loadHomeAsync writes a successful result into LocalCache; getCachedHome reads it back and
 * clearAsyncCache removes it. A separate data time is written by saveHomeDataTime and read by
 * getDataTime. Both cache keys end with the stored "USER_SEXUAL" preference, so each value of that
 * preference has its own cached home and timestamp.
 */
package com.qq.ac.android.readengine.model

import android.text.TextUtils
import bookshelf.api.BookshelfApi
import rx.Subscriber
import app.storage.LocalCache
import com.qq.ac.android.bean.ViewJumpAction
import com.qq.ac.android.network.ResponseCallback
import com.qq.ac.android.network.RetrofitExecutor
import com.qq.ac.android.readengine.bean.response.NovelHome
import com.qq.ac.android.readengine.bean.response.NovelHomeData
import com.qq.ac.android.readengine.bean.response.NovelModuleResponse
import com.qq.ac.android.utils.AppPreferences
import com.qq.ac.android.utils.JsonUtils
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData
import kotlinx.coroutines.GlobalScope
import app.dialog2.ApiClient
import rx.Observable
import locator.ServiceLocator

class NovelHomeModel {

    companion object {
        private val KEY_NOVEL_HOME_ASYNC_DATA_PREFIX = "NOVEL_HOME_ASYNC_DATA_"
        private val KEY_NOVEL_HOME_DATA_TIME_PREFIX = "NOVEL_HOME_DATA_TIME_"
    }

    /**
     * A null value is ignored, which leaves any earlier cache entry in place.
     */
    private fun cacheHomeData(data: NovelHome?) {
        data ?: return
        val str: String? = JsonUtils.toJson(data)
        getCacheStore().put(getAsyncCacheKey(), str)
    }

    /**
     * 获取模块数据
     */
    private fun fetchModuleData(params: ViewJumpAction, subscriber: Subscriber<in DynamicViewData>) {
        // Only action names of the form "request:<path>" are accepted. For example,
        // "request:Novel/module" yields the path "Novel/module", while any other name gives null.
        val apiUrl = params.name?.takeIf {
            it.startsWith("request:")
        }?.removePrefix("request:")

        // Also rejects a bare "request:", since removing the prefix leaves an empty string.
        if (apiUrl.isNullOrEmpty()) {
            subscriber.onError(IllegalArgumentException("invalid module action"))
            return
        }
        try {
            // A missing params object or missing tabKey is sent as an empty tab_key.
            val tabKey = params.params?.tabKey.orEmpty()
            val requestUrl = ApiClient.buildUrlWithParams(
                apiUrl, mapOf("tab_key" to tabKey)
            )
            val moduleResp = ApiClient.executeGet(requestUrl, NovelModuleResponse::class.java)
            val bookshelfData = moduleResp?.data
            // Requires error code 2 and a non-null data field. onCompleted is called only on this
            // path; failures end the stream through onError alone.
            if (moduleResp != null && moduleResp.errorCode == 2 && bookshelfData != null) {
                subscriber.onNext(bookshelfData)
                subscriber.onCompleted()
            } else {
                subscriber.onError(java.lang.Exception("response error"))
            }
        } catch (ex: java.lang.Exception) {
            subscriber.onError(ex)
        }
    }

    /**
     * Returns null when reading or parsing throws; the stack trace is printed and the exception is
     * swallowed.
     */
    fun getCachedHome(): NovelHome? {
        try {
            val cache = getCacheStore()
            val homeAsyncData = cache.getValue(getAsyncCacheKey())
            return JsonUtils.fromJson(homeAsyncData, NovelHome::class.java)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return null
    }

    fun getDataTime(): Long {
        try {
            val cache = getCacheStore()
            val dataTime = cache.getValue(getDataTimeKey())
            // An empty or missing value gives 0. A non-numeric value makes toLong throw, which is
            // caught below, so that case also gives 0.
            return if (TextUtils.isEmpty(dataTime)) 0L else dataTime!!.toLong()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return 0L
    }

    /**
     * Stores the current time in milliseconds, as decimal text, under the data-time key.
     */
    fun saveHomeDataTime(data: String) {
        val cache = getCacheStore()
        cache.put(getDataTimeKey(), System.currentTimeMillis().toString())
    }
    
    /**
     *  模块数据数据
     */
    fun loadModuleData(action: ViewJumpAction): Observable<DynamicViewData> {
        return Observable.create<DynamicViewData> {
            fetchModuleData(action, it)
        }
    }

    fun loadHomeAsync(modules: String): Observable<NovelHome> {
        return Observable.create<NovelHome> {
            try {
                val params = hashMapOf<String, String>()
                params["module_names"] = modules
                val requestUrl = ApiClient.buildUrl(
                    "Novel/async"
                )
                val homeResp = ApiClient.executePost(
                    requestUrl, params, NovelHome::class.java
                )

                // The result is emitted first and cached afterwards, and only when the error code
                // is 2.
                if (homeResp != null && homeResp.errorCode == 2) {
                    it.onNext(homeResp)
                    cacheHomeData(homeResp)
                } else {
                    it.onError(java.lang.Exception("response error"))
                }
                it.onCompleted()
            } catch (ex: java.lang.Exception) {
                it.onError(ex)
            }
        }
    }

    private fun getCacheStore(): LocalCache {
        return ServiceLocator.getService(LocalCache::class.java)!!
    }

    private fun getAsyncCacheKey(): String {
        // With the preference unset the default 1 applies, so the key becomes
        // "NOVEL_HOME_ASYNC_DATA_1".
        return "$KEY_NOVEL_HOME_ASYNC_DATA_PREFIX${AppPreferences.getPreference("USER_SEXUAL",1)}"
    }

    private fun getDataTimeKey(): String {
        return "$KEY_NOVEL_HOME_DATA_TIME_PREFIX${AppPreferences.getPreference("USER_SEXUAL",1)}"
    }

    /**
     * Removes only the entry for the current preference value; entries stored under other values
     * stay.
     */
    fun clearAsyncCache() {
        getCacheStore().remove(getAsyncCacheKey())
    }

    /**
     * Hands the request to RetrofitExecutor in GlobalScope, so it is not bound to any caller's
     * lifecycle. The result arrives through the callback, according to the chosen cache strategy.
     */
    fun getHomeData(
        cacheStrategy: RetrofitExecutor.CacheStrategy,
        callback: ResponseCallback<NovelHomeData>
    ) {
        RetrofitExecutor
            .doRequest(GlobalScope, BookshelfApi::class.java,{ it.getNovelHome() },
                callback, cacheStrategy,false)
    }
}
