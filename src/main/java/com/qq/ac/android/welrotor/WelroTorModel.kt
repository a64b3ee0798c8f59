/*
 * Wraps home module requests, cache writes and cache reads as Rx Observables whose bodies run on
 * whichever scheduler the subscriber picks. Saving and loading both use the channel name
 * "v_club_info". saveResponse passes it to the inherited saveChannelResponse, while loadCachedHome
 * reads the value stored under asyncDataKey of that name and parses it with Gson. Loading emits an
 * error when nothing usable is stored.
 */
package com.qq.ac.android.welrotor

import app.dialog2.ApiClient
import app.log.LogsManager
import app.storage.LocalCache
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.bean.httpresponse.HomeWelroTorResponse
import com.qq.ac.android.model.HomeTabModel
import com.qq.ac.android.utils.GsonProvider
import locator.ServiceLocator
import rx.Observable

class WelroTorModel : HomeTabModel() {

    fun saveResponse(response: HomeWelroTorResponse): Observable<Boolean> {
         return Observable.create(Observable.OnSubscribe {
             var channelId = "v_club_info"
             saveChannelResponse(response, channelId)
             it.onNext(true)
             it.onCompleted()
         })
    }

    fun fetchHomeModules(modules: String): Observable<HomeWelroTorResponse> {
        return Observable.create(Observable.OnSubscribe {
            try {
                val map: MutableMap<String, String> = HashMap()
                map["module_names"] = modules
                val start = System.currentTimeMillis()
                // In debug builds the module names are also appended to the URL. They are sent in
                // the request map either way.
                val url = ApiClient.buildUrl(if (FrameworkApplication.isDebug) "WelroTor/homeAsync?${modules}" else "WelroTor/homeAsync")
                val response = ApiClient.request(url, map, HomeWelroTorResponse::class.java)
                // Only errorCode 2 counts as success here. Any other code, or a null response, is
                // emitted as an error.
                if (response != null && response.errorCode == 2) {
                    it.onNext(response)
                    LogsManager.debug("WelroTorViewModel", "network time=${System.currentTimeMillis()-start}$modules")
                } else {
                    it.onError(Exception("response error"))
                }
            } catch (e: Exception) {
                it.onError(e)
            } finally {
                // The finally block completes the stream after either outcome, including after
                // onError.
                it.onCompleted()
            }
        })
    }

    fun loadCachedHome(): Observable<HomeWelroTorResponse> {
        return Observable.create(Observable.OnSubscribe {
            val homeTabCacheKey = "v_club_info"
            // The !! throws if no LocalCache service is registered.
            val localCache: LocalCache = ServiceLocator.getService(LocalCache::class.java)!!
            val cacheStr = localCache.getValue(asyncDataKey(homeTabCacheKey))
            val response = GsonProvider.fromJson(cacheStr, HomeWelroTorResponse::class.java)

            // Cached data is judged by isSuccess, not by the errorCode 2 check used for network
            // responses.
            if (response != null && response.isSuccess()) {
                it.onNext(response)
            } else {
                it.onError(Exception("data is empty"))
            }
            it.onCompleted()
        })
    }

}
