/*
 * Builds RxJava 1 Observables that each deliver one home tag response from a given source. The
 * sources are the local default, the cached JSON and a network fetch, plus one that re-emits a
 * given response after sorting. Each create lambda calls its emit helper on every subscription, so
 * the work reruns each time. The default and cache paths fall back to createErrorResponse, which
 * is HomeTagManager.getLocal with errorCode set to 2. saveResponse and needsUpdate delegate to
 * HomeTagManager so the presenter can persist and compare network results.
 */
package com.qq.ac.android.hometag.data

import android.text.TextUtils
import com.qq.ac.android.utils.JsonUtils
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.utils.TraceUtil
import app.storage.LocalCache
import app.dialog2.ApiClient
import locator.ServiceLocator
import app.hometag.HomeTagManager
import rx.Subscriber

class HomeTagModel {

    /**
     * Emits the local fallback as the only item; an exception before onCompleted is reported
     * through onError instead.
     */
    private fun emitDefaultTags(model: HomeTagModel, subscriber: Subscriber<in HomeTagResponse>) {
        try {
            val error = model.createErrorResponse()
            subscriber.onNext(error)
            subscriber.onCompleted()
        } catch (e: Exception) {
            subscriber.onError(e)
        }

    }

    /**
     * Passes the response to HomeTagManager.sort and then re-emits the same instance, so
     * downstream receives whatever sort left in it.
     */
    private fun emitSavedTags(dataNet: HomeTagResponse, subscriber: Subscriber<in HomeTagResponse>) {
        try {
            HomeTagManager.sort(dataNet)
            subscriber.onNext(dataNet)
            subscriber.onCompleted()
        } catch (e: Exception) {
            subscriber.onError(e)
        }

    }

    /**
     * A null or unsuccessful cache result is replaced by the error response, so the subscriber
     * still gets one item. The finally block keeps beginTrace and endTrace paired on every path.
     */
    private fun emitCacheTags(model: HomeTagModel, subscriber: Subscriber<in HomeTagResponse>) {
        try {
            TraceUtil.beginTrace("getTagsCache")
            //先读取上次缓存
            val cacheResponse = model.readCachedResponse()
            if (cacheResponse != null && cacheResponse.isSuccess) {
                subscriber.onNext(cacheResponse)
            } else {
                LogUtil.debug("HomeTagsModel", "getTagsCache error ")
                val error = model.createErrorResponse()
                subscriber.onNext(error)
            }
        } catch (e: Exception) {
            subscriber.onError(e)
        } finally {
            subscriber.onCompleted()
            TraceUtil.endTrace()
        }
    }

    /**
     * Any failure returns null: an empty or null string, a parse exception, or a missing
     * LocalCache (the `!!` throws inside the try).
     */
    private fun readCachedResponse(): HomeTagResponse? {
        try {
            val localCache = ServiceLocator.get(LocalCache::class.java)!!
            val json = localCache.getValue(HomeTagManager.getHeadDataKey())
            if (!TextUtils.isEmpty(json)) {
                return JsonUtils.fromJson(json, HomeTagResponse::class.java)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    private fun emitNetTags(model: HomeTagModel, subscriber: Subscriber<in HomeTagResponse>) {
        // The endpoint takes no query parameters, so an empty map is passed.
        val url = ApiClient.buildUrl("Home/getTags", HashMap<String, String>())
        LogUtil.debug("HomeTagsModel", "getTagsNet url = " + url + " ")
        try {
            TraceUtil.beginTrace("getTagsNet")
            val dataNet = ApiClient.fetch(url, HomeTagResponse::class.java)
            if (dataNet != null && dataNet.isSuccess) {
                LogUtil.debug("HomeTagsModel", "getTagsNet response = " + dataNet + " ")
                subscriber.onNext(dataNet)
            } else {
                LogUtil.debug("HomeTagsModel", "getTagsNet error ")
                subscriber.onNext(null)
            }
        } catch (e: Exception) {
            subscriber.onNext(model.createErrorResponse())
            LogUtil.debug("HomeTagsModel", "getTagsNet Exception " + e.message)
        } finally {
            subscriber.onCompleted()
            TraceUtil.endTrace()
        }
    }

    fun saveResponse(response: HomeTagResponse) {
        HomeTagManager.saveHomeTagResponse(response)
    }

    fun needsUpdate(response: HomeTagResponse): Boolean {
        return HomeTagManager.isHomeDataChanged(response)
    }

    fun createDefaultObservable(): rx.Observable<HomeTagResponse> {
        val model = this
        return rx.Observable.create { emitDefaultTags(model, it) }
    }

    /**
     * Shared by every fallback path; each call gets a fresh value from HomeTagManager.getLocal and
     * tags it with errorCode 2.
     */
    fun createErrorResponse(): HomeTagResponse {
        val error = HomeTagManager.getLocal()
        error.errorCode = 2
        return error
    }

    fun createSaveObservable(dataNet: HomeTagResponse): rx.Observable<HomeTagResponse> {
        return rx.Observable.create { emitSavedTags(dataNet, it) }
    }

    fun createCacheObservable(): rx.Observable<HomeTagResponse> {
        val model = this
        return rx.Observable.create { emitCacheTags(model, it) }
    }

    fun createNetObservable(): rx.Observable<HomeTagResponse> {
        val model = this
        return rx.Observable.create { emitNetTags(model, it) }
    }
}
