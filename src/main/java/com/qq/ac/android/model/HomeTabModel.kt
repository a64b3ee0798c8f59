/*
 * Loads home tab content and home modules from the server and keeps a per-tab local cache of the
 * results. Public request methods return RxJava Observables whose companion helpers run the call
 * on subscription, and steps that need the instance receive the model as a parameter. A tab
 * response goes through display-tag marking, JSON serialisation, a hash comparison, emission and
 * then a cache write. A module response is emitted and then cached under an async key. Every cache
 * key includes AppPreferences.getUserSexual(), so each value of it keeps separate entries.
 */
package com.qq.ac.android.model

import android.text.TextUtils
import app.dialog2.ApiClient
import app.hometag.HomeTagManager
import app.storage.LocalCache
import rx.Subscriber
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.bean.httpresponse.ChangeChildrenResponse
import com.qq.ac.android.bean.httpresponse.TeltaNixResponse
import com.qq.ac.android.bean.httpresponse.HomeTabMsgResponse
import com.qq.ac.android.utils.AppPreferences
import com.qq.ac.android.utils.JsonUtils
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.utils.Md5Utils2
import com.qq.ac.android.utils.TraceUtil
import com.qq.ac.android.welrotor.request.WelroTorReceiveGiftResponse
import com.qq.ac.android.view.dynamicview.bean.ViewAction
import locator.ServiceLocator
import app.log.LogsManager
import rx.Observable
import java.io.IOException

open class HomeTabModel {

    /**
     * Returns the module response last stored by saveChannelResponse for this channel, or null
     * when nothing is cached or parsing fails. A missing LocalCache makes the !! throw inside the
     * try, so that case also yields null.
     */
    fun getCachedChannelData(channel: String): HomeTabMsgResponse? {
        return try {
            JsonUtils.fromJson(
                    ServiceLocator.get(LocalCache::class.java)!!.getValue(asyncDataKey(channel)),
                    HomeTabMsgResponse::class.java
            )
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    protected fun asyncDataKey(channel: String): String {
        // For example, channel "rec" with getUserSexual() returning 1 gives HOME_ASYNC_DATA_rec_1,
        // and the same channel under another value reads a different entry.
        return "HOME_ASYNC_DATA_${channel}_${AppPreferences.getUserSexual()}"
    }

    //获取缓存数据
    fun getCachedTabData(tabID: String): HomeTabMsgResponse? {
        // Reads the tab data written by saveHomeCache and flags it as cached and needing refresh.
        // The trace opened here is closed in finally even on failure, and any lookup or parse
        // exception returns null.
        try {
            TraceUtil.beginTrace("getCacheData-$tabID")
            val tabMsgResponse: HomeTabMsgResponse? = JsonUtils.fromJson(
                    ServiceLocator.get(LocalCache::class.java)!!.getValue(tabDataKey(tabID)),
                    HomeTabMsgResponse::class.java
            )
            tabMsgResponse?.isCache = true
            tabMsgResponse?.needRefresh = true
            return tabMsgResponse
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        } finally {
            TraceUtil.endTrace()
        }
    }

    /**
     * Writes three entries per tab that must stay in step: the JSON, the save time in
     * milliseconds, and the hash string that needRefresh compares against on the next fetch.
     * clearCache removes the same three.
     */
    private fun saveHomeCache(homeDataJson: String, tabID: String) {
        ServiceLocator.get(LocalCache::class.java)!!.put(tabDataKey(tabID), homeDataJson)
        ServiceLocator.get(LocalCache::class.java)!!.put(tabDataTimeKey(tabID), System.currentTimeMillis().toString())
        ServiceLocator.get(LocalCache::class.java)!!.put(tabMd5Key(tabID), tabMd5(homeDataJson, tabID))
    }

    /**
     * Items are marked only when HomeTagManager enables all tags for the tab, and only items with
     * one of the two listed styles. A null list is left alone. This runs before serialisation, so
     * the flag ends up in the cached JSON and its hash.
     */
    private fun applyDisplayTags(tabMsgResponse: HomeTabMsgResponse, tabID: String) {
        val isDisplayAllTags = HomeTagManager.isTabDisplayAllTags(tabID)
        if (isDisplayAllTags) {
            tabMsgResponse.list?.forEach { data ->
                if (data.style == "public_home_2r2c_square" || data.style == "public_home_2r3c_vertical") {
                    data.displayAllTags = true
                }
            }
        }
    }

    /**
     * All three tab keys share the HOME_TAB_DATA_ prefix, so tab 5 under value 0 uses
     * HOME_TAB_DATA_5_0, HOME_TAB_DATA_TIME_5_0 and HOME_TAB_DATA_MD5_5_0.
     */
    private fun tabDataKey(tabID: String): String {
        return "HOME_TAB_DATA_" + tabID + "_${AppPreferences.getUserSexual()}"
    }

    private fun tabDataTimeKey(tabID: String): String {
        return "HOME_TAB_DATA_TIME_" + tabID + "_${AppPreferences.getUserSexual()}"
    }

    /**
     * The argument is keyed like a tab id and reads the timestamp saved by saveHomeCache. A
     * missing, empty or non-numeric value returns 0.
     */
    fun getCacheTime(channel: String): Long {
        return try {
            val cacheTimeValue = ServiceLocator.get(LocalCache::class.java)!!.getValue(tabDataTimeKey(channel))
            if (!TextUtils.isEmpty(cacheTimeValue)) {
                cacheTimeValue!!.toLong()
            } else 0
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }

    private fun tabMd5Key(tabID: String): String {
        return "HOME_TAB_DATA_MD5_" + tabID + "_${AppPreferences.getUserSexual()}"
    }

    /**
     * For example, JSON whose hash is h on tab 5 yields "h_5".
     */
    private fun tabMd5(json: String, tabId: String): String {
        return "${Md5Utils2.hashString(json)}_$tabId"
    }

    /**
     * Returns true when no hash is stored yet, as on a first fetch or after clearCache, or when
     * the new hash differs. It must run before saveHomeCache, or it would compare against the data
     * just written and always return false.
     */
    private fun needRefresh(homeDataJson: String, tabId: String): Boolean {
        val homeCacheDataMd5 = ServiceLocator.get(LocalCache::class.java)!!.getValue(tabMd5Key(tabId))
        val homeDataMd5 = tabMd5(homeDataJson, tabId)
        LogUtil.debug("needRefreshHomeData", "tab_id = $tabId homeCacheDataMd5 = $homeCacheDataMd5 homeDataMd5 = $homeDataMd5")
        return if (!TextUtils.isEmpty(homeCacheDataMd5)) {
            homeDataMd5 != homeCacheDataMd5
        } else true
    }

    /**
     * A null response is ignored. Otherwise the whole response is stored as JSON under the
     * channel's async key, which getCachedChannelData reads back.
     */
    fun saveChannelResponse(response: TeltaNixResponse<*>?, channel: String) {
        if (response != null) {
            val json = JsonUtils.toJson(response)
            ServiceLocator.get(LocalCache::class.java)!!.put(asyncDataKey(channel), json)
        }
    }

    fun requestAsyncAction(action: ViewAction): Observable<ChangeChildrenResponse> {
        return Observable.create { subscriber -> doRequestAsyncAction(action, subscriber) }
    }

    fun requestHomeModules(modules: String, channel: String): Observable<HomeTabMsgResponse> {
        return Observable.create { subscriber -> doRequestHomeModules(modules, this, channel, subscriber) }
    }

    fun requestReceiveGift(comicID: String?, type: String?, position: String?, giftID: String?): Observable<WelroTorReceiveGiftResponse> {
        return Observable.create { subscriber -> doRequestReceiveGift(comicID, type, position, giftID, subscriber) }
    }

    fun requestSlots(slots: String, slotsFlag: String, moduleId: String?): Observable<HomeTabMsgResponse> {
        return Observable.create { subscriber -> doRequestSlots(slots, slotsFlag, moduleId, subscriber) }
    }

    fun requestTabMsg(tabId: String): Observable<HomeTabMsgResponse> {
        return Observable.create { subscriber -> doRequestTabMsg(tabId, this, subscriber) }
    }

    /** Drops the channel's cached tab data (with its time and hash) and its cached async modules. */
    fun clearCache(channel: String) {
        val cache = ServiceLocator.get(LocalCache::class.java)!!
        cache.remove(tabDataKey(channel))
        cache.remove(tabDataTimeKey(channel))
        cache.remove(tabMd5Key(channel))
        cache.remove(asyncDataKey(channel))
    }

    companion object {

        /**
         * comic_id is added only when non-null and gift_id only when non-empty, while prize_type
         * and receive_type are always put, even as null. A null response is passed on as a null
         * item, any Exception goes to onError, and finally calls onCompleted.
         */
        private fun doRequestReceiveGift(comicID: String?, type: String?, position: String?, giftID: String?, subscriber: Subscriber<in WelroTorReceiveGiftResponse>) {
            val hashMap = HashMap<String, String?>()
            if (comicID != null) {
                hashMap["comic_id"] = comicID
            }
            hashMap["prize_type"] = type
            hashMap["receive_type"] = position
            if(!TextUtils.isEmpty(giftID)){
                hashMap["gift_id"] = giftID
            }
            val url = ApiClient.apiUrl("WelroTor/receive")
            try {
                val response = ApiClient.postForm(url, hashMap, WelroTorReceiveGiftResponse::class.java)
                if (response != null) {
                    subscriber.onNext(response)
                } else {
                    subscriber.onNext(null)
                }
            } catch (e: Exception) {
                subscriber.onError(e)
            } finally {
                subscriber.onCompleted()
            }
        }

        private fun doRequestAsyncAction(action: ViewAction, subscriber: Subscriber<in ChangeChildrenResponse>) {
            try {
                val map = HashMap<String, String>()
                // An action without moduleNames, or whose name lacks "request:Home/async", takes
                // the first branch. A null name also lands there, where the !! throws and the
                // catch routes it to onError.
                if (action.params?.moduleNames == null || action.name?.contains("request:Home/async") != true) {
                    // The "request:" prefix is stripped to get the API path, so
                    // request:Home/change becomes Home/change, sent with tab_key or an empty
                    // string.
                    val url = ApiClient.apiUrl(action.name!!.replace("request:", ""), hashMapOf("tab_key" to (action.params?.tabKey ?: "")))
                    val response = ApiClient.parseJson(url, ChangeChildrenResponse::class.java)
                    // Only errorCode 2 with non-null data is emitted. Anything else, including a
                    // null response, becomes an error.
                    if (response?.errorCode == 2 && response.data != null) {
                        subscriber.onNext(response)
                    } else {
                        subscriber.onError(Exception("response error"))
                    }
                } else {
                    action.params?.moduleNames?.let { map["module_names"] = it }
                    val url = ApiClient.apiUrl(action.name!!.replace("request:", ""), map)
                    // The async endpoint answers with a tab-style response, so only its first list
                    // item is moved into a ChangeChildrenResponse, with the triggering action
                    // attached to that item.
                    val response = ApiClient.parseJson(url, HomeTabMsgResponse::class.java)
                    val changeChildrenResponse = ChangeChildrenResponse()
                    changeChildrenResponse.errorCode = response.errorCode
                    if (response.errorCode == 2 && !response.list.isNullOrEmpty()) {
                        changeChildrenResponse.data = response.list!![0]
                        changeChildrenResponse.data?.action = action
                    }
                    // An empty or null list leaves data null, so even errorCode 2 ends in onError
                    // here.
                    if (changeChildrenResponse.errorCode == 2 && changeChildrenResponse.data != null) {
                        subscriber.onNext(changeChildrenResponse)
                    } else {
                        subscriber.onError(Exception("response error"))
                    }
                }
                // onCompleted sits inside the try, so after a thrown exception the subscriber
                // receives only onError.
                subscriber.onCompleted()
            } catch (e: Exception) {
                subscriber.onError(e)
            }
        }

        private fun doRequestHomeModules(modules: String, model: HomeTabModel, channel: String, subscriber: Subscriber<in HomeTabMsgResponse>) {
            try {
                val map = HashMap<String, String>()
                map["module_names"] = modules
                // recommend_history_uin is sent only when a non-empty value is cached under that
                // key.
                if (!TextUtils.isEmpty(ServiceLocator.get(LocalCache::class.java)!!.getValue("recommend_history_uin"))) {
                    val recommendHistoryUin = ServiceLocator.get(LocalCache::class.java)!!.getValue("recommend_history_uin")
                    map["recommend_history_uin"] = recommendHistoryUin ?: ""
                }
                // Debug builds append the module names to the path, as in Home/async?a,b. The form
                // body carries them in both cases.
                val url = ApiClient.apiUrl(if (FrameworkApplication.isDebug) "Home/async?" + modules else "Home/async")
                val response = ApiClient.postForm(url, map, HomeTabMsgResponse::class.java)
                // The response is emitted before it is cached, so the cached copy is written only
                // after a response with errorCode 2 has been delivered.
                if (response != null && response.errorCode == 2) {
                    subscriber.onNext(response)
                    model.saveChannelResponse(response, channel)
                } else {
                    subscriber.onError(Exception("response error"))
                }
                subscriber.onCompleted()
            } catch (e: Exception) {
                subscriber.onError(e)
            }
        }

        private fun doRequestSlots(slots: String, slotsFlag: String,
                                   moduleId: String?, subscriber: Subscriber<in HomeTabMsgResponse>) {
            // slots and flag are always sent, and module_id is left out when null.
            val map = HashMap<String, String>()
            map["slots"] = slots
            map["flag"] = slotsFlag
            if (moduleId != null) {
                map["module_id"] = moduleId
            }
            val url = ApiClient.apiUrl("Home/slots")
            try {
                TraceUtil.beginTrace("getSlots-$slots")
                val response = ApiClient.postForm(url, map, HomeTabMsgResponse::class.java)
                if (response != null && response.isSuccess()) {
                    subscriber.onNext(response)
                } else {
                    subscriber.onError(IOException("response error"))
                }
            } catch (e: IOException) {
                // Only IOException is caught here, while the tab request catches every Exception.
                // The finally block still completes the subscriber and closes the trace.
                subscriber.onError(e)
            } finally {
                subscriber.onCompleted()
                TraceUtil.endTrace()
            }
        }

        private fun doRequestTabMsg(tabId: String, model: HomeTabModel, subscriber: Subscriber<in HomeTabMsgResponse>) {
            val map = HashMap<String, String>()
            map["tab_id"] = tabId
            val url = ApiClient.apiUrl("Home/tabs", map)
            try {
                TraceUtil.beginTrace("getTabMsg-$tabId")
                LogUtil.info("HomeTabModel", "getTabMsg: $tabId")
                val response = ApiClient.parseJson(url, HomeTabMsgResponse::class.java)
                if (response != null && response.isSuccess()) {
                    // On success the order matters: tags are applied so they enter the JSON, the
                    // JSON is hashed and compared to set needRefresh, the response is emitted, and
                    // only then is the cache overwritten with the new JSON, time and hash.
                    model.applyDisplayTags(response, tabId)
                    val homeDataJson = JsonUtils.toJson(response)
                    response.needRefresh = model.needRefresh(homeDataJson, tabId)
                    subscriber.onNext(response)
                    model.saveHomeCache(homeDataJson, tabId)
                    LogsManager.info("HomeTabModel", "getTabMsg success : $tabId")
                } else {
                    subscriber.onError(IOException("response error"))
                }
            } catch (e: Exception) {
                subscriber.onError(e)
            } finally {
                // Both success and failure complete the subscriber and close the trace opened at
                // the start.
                subscriber.onCompleted()
                TraceUtil.endTrace()
            }
        }
    }
}
