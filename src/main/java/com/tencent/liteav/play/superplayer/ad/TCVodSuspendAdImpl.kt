/*
 * Loads floating ads for one cartoon and picks which one to show in rotation, skipping any ad the
 * user has already clicked. addSuspendAd stores the activity and cartoon ID, then getAdInfo runs
 * on a ThreadManager worker, fetches Cartoon/videoSuspendAd into tcVideoAdData and prunes the
 * click cache. showSuspendAd applies two time gates held in AdPrefs as epoch seconds: more than 12
 * hours since the last close and more than 5 minutes since the last show. It then registers itself
 * as the view's callback and shows the next eligible child. Each ad is identified only by the MD5
 * of its JSON, and clicked hashes are kept in CacheService under "<cartoonID>_click".
 */
package com.tencent.liteav.play.superplayer.ad

import android.app.Activity
import android.text.TextUtils

import locator.ServiceLocator
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.library.net.ApiClient
import com.qq.ac.android.library.manager.ThreadManager
import com.qq.ac.android.report.report.IReport
import com.qq.ac.android.utils.ActivityUtils
import com.qq.ac.android.utils.AdPrefs
import com.qq.ac.android.utils.JsonUtils
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.utils.Md5Utils
import com.qq.ac.android.utils.StringUtils2
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.export.CacheService

/**
 *  悬浮窗广告
 */
class TCVodSuspendAdImpl : TCVodSuspendAd.CallBack {

    private val TAG = "TCVodSuspendAdImpl"
    private var cartoonID: String? = null
    @Volatile
    private var tcVideoAdData: TCVideoAdInfo? = null
    private var activity: Activity? = null
    /**
     * Index of the child shown last; -1 means none yet, so the next search starts at index 0.
     */
    private var lastAdIndex = -1

    companion object {
        /**
         * One shared instance, so the cartoon ID, activity, ad data and rotation index are shared
         * by every caller.
         */
        val instance: TCVodSuspendAdImpl = TCVodSuspendAdImpl()
    }

    /**
     * Returns at once and the data arrives later, so a showSuspendAd call before the fetch
     * finishes shows nothing.
     */
    fun addSuspendAd(activity: Activity, cartoonID: String) {
        getSuspendAd(activity, cartoonID)
    }

    fun showSuspendAd(suspendAdView: TCVodSuspendAd) {
        val size = tcVideoAdData?.children?.size ?: 0
        if (size <= 0) {
            return
        }

        // Resets the index when a refetched list got shorter: for example, index 4 with a new size
        // of 3 becomes -1, and the search restarts at 0.
        if (lastAdIndex >= size) {
            lastAdIndex = -1
        }

        if (!checkCanShowByLastCloseTime()) {
            LogUtil.log(TAG, "showSuspendAd checkCanShowByLastCloseTime false")
            return
        }

        if (!checkCanShowByLastShowTime()) {
            LogUtil.log(TAG, "showSuspendAd checkCanShowByLastShowTime false")
            return
        }

        suspendAdView.adListener = this

        // This is null when every child is in the click cache, and it is still passed to showAd.
        val adData = getCanShowAdData()
        LogUtil.log(TAG, "showSuspendAd currentIndex = " + lastAdIndex)
        suspendAdView.showAd(adData, tcVideoAdData?.moduleId)
    }

    fun hideSuspendAd(suspendAdView: TCVodSuspendAd) {
        suspendAdView.hideAd()
    }

    fun onClear() {
        activity = null
        cartoonID = null
    }

    private fun getSuspendAd(activity: Activity, cartoonID: String) {
        this.cartoonID = cartoonID
        this.activity = activity
        ThreadManager.getInstance().execute(Runnable {
            getAdInfo()
        })
    }

    private fun getAdInfo() {
        try {

            // Skips the request when the ID is blank, or when onClear ran before the task started.
            if (StringUtils2.isEmpty(cartoonID)) {
                return
            }

            val map = HashMap<String, String>().apply {
                this["cartoon_id"] = cartoonID!!
            }
            val t = ApiClient.fetch(ApiClient.buildUrl("Cartoon/videoSuspendAd", map),
                    TCVideoAdInfoResponse::class.java)

            // A null response leaves the previous ad data in place.
            t?.apply {
                tcVideoAdData = data
                // Drops cached click hashes for ads that are no longer in the new list.
                filterAdShowCache(getClickAdKey(cartoonID))
            }

        } catch (e: Exception) {
            LogUtil.log(TAG, "getAdInfo crash " + e.message)
        }
    }

    override fun onAdClick(base: DySubViewActionBase?) {
        // The label is needed because inside base?.apply, this refers to the ad rather than the
        // activity.
        activity?.apply host@{
            if (ActivityUtils.isDestroyed(this)) {
                return
            }
            base?.apply {
                // The activity must implement IReport for this cast to work.
                PubJumpType.startToJump(this@host, base, (this@host as IReport).getFromId(""))
                // Stores the clicked ad's hash so that checkHaveClickCanShow excludes it from now
                // on.
                saveAdCacheData(getClickAdKey(cartoonID), getMd5Value(JsonUtils.toJson(base)))
            }
        }
    }

    override fun onAdShow(base: DySubViewActionBase?) {
        base?.apply {
            AdPrefs.setLastAdShowTime(System.currentTimeMillis() / 1000)
        }
    }

    override fun onAdClose(base: DySubViewActionBase?) {
        // Unlike onAdShow, the close time is recorded even when base is null.
        AdPrefs.setLastAdCloseTime(System.currentTimeMillis() / 1000) //时间统一为秒
    }

    private fun getCanShowAdData(): DySubViewActionBase? {
        val children = tcVideoAdData?.children
        val count = children?.size ?: 0
        val from = 0
        val to = count - 1
        if (count <= 0) {
            return null
        }
        // Example with 3 children: lastAdIndex 1 gives start 2, which scans 2 and then 0..2;
        // lastAdIndex 2 gives start 3, which wraps to 0.
        var start = lastAdIndex + 1
        if (start >= count) {
            start = from
        }
        //先取后面
        for (i in start..to) {
            val data = children?.get(i)
            LogUtil.log(TAG, "getCanShowAdData first i = " + i + " lastAdIndex = " + lastAdIndex)
            if (checkCanShow(getMd5Value(JsonUtils.toJson(data)))) {
                lastAdIndex = i
                return data
            }
        }
        //在从前面取
        for (i in from..start) {
            val data = children?.get(i)
            LogUtil.log(TAG, "getCanShowAdData last i = " + i + " lastAdIndex = " + lastAdIndex)
            if (checkCanShow(getMd5Value(JsonUtils.toJson(data)))) {
                lastAdIndex = i
                return data
            }
        }

        return null
    }

    private fun checkCanShow(md5: String): Boolean {
        return checkHaveClickCanShow(md5)
    }

    /**
     * 点击过的不显示
     */
    private fun checkHaveClickCanShow(md5: String): Boolean {
        LogUtil.log(TAG, "checkHaveClickCanShow it md5 = $md5")
        // Reads and parses the cache entry again for every candidate; a missing entry allows every
        // ad.
        val jsonStr = ServiceLocator.get(CacheService::class.java)!!.get(getClickAdKey(cartoonID))
        jsonStr?.apply {
            val cacheData: TCVideoAdCache = JsonUtils.fromJson(this, TCVideoAdCache::class.java)
            cacheData.data.forEach { it ->
                if (it.adMd5 == md5) {
                    LogUtil.log(TAG, "checkHaveClickCanShow cache data it md5 = ${it.adMd5} false")
                    return false
                }
            }
        }
        return true
    }

    private fun checkCanShowByLastShowTime(): Boolean {
        val lastShowTime = AdPrefs.getLastAdShowTime()
        val currentTime = System.currentTimeMillis() / 1000 //秒
        // The gap must be strictly greater than 300 seconds: shown at t=1000, it is blocked at
        // t=1300 and allowed at t=1301.
        return currentTime - lastShowTime > 5 * 60
    }

    private fun checkCanShowByLastCloseTime(): Boolean {
        val lastCloseTime = AdPrefs.getLastAdCloseTime()
        val currentTime = System.currentTimeMillis() / 1000 //秒
        // 43200 seconds, which is 12 hours.
        return currentTime - lastCloseTime > 12 * 60 * 60
    }

    /**
     * Synchronized together with filterAdShowCache, so a click on the UI thread and a prune on the
     * worker do not interleave their read-modify-write of the same entry.
     */
    @Synchronized
    private fun saveAdCacheData(key: String, adMd5: String) {
        val jsonStr = ServiceLocator.get(CacheService::class.java)!!.get(key)
        var cacheData: TCVideoAdCache? = null
        jsonStr?.apply {
            cacheData = JsonUtils.fromJson(this, TCVideoAdCache::class.java)
        }
        // When no entry exists, a new one starts with the current cartoon ID and an empty list;
        // clicking the same ad again appends a second record.
        if (jsonStr == null) {
            cacheData = TCVideoAdCache().apply {
                cartoonId = this@TCVodSuspendAdImpl.cartoonID
                data = arrayListOf()
            }
        }
        val info = TCVideoAdCache.TCVideoCacheInfo().apply {
            this.adMd5 = adMd5
            time = System.currentTimeMillis() / 1000
        }
        cacheData?.apply {
            data?.add(info)
        }
        LogUtil.log(TAG, "saveAdCacheData ikey = $key, md5 = $adMd5,time = ${info.time}")
        ServiceLocator.get(CacheService::class.java)!!.put(key, JsonUtils.toJson(cacheData))
    }

    @Synchronized
    private fun filterAdShowCache(key: String) {
        if (tcVideoAdData == null) {
            return
        }

        val jsonStr = ServiceLocator.get(CacheService::class.java)!!.get(key)
        jsonStr?.apply {
            LogUtil.log(TAG, "filterAdShowCache key = $key before data = $this")
            val cacheData = JsonUtils.fromJson(this, TCVideoAdCache::class.java)
            cacheData?.apply {
                val newCacheData = TCVideoAdCache().apply {
                    cartoonId = cacheData.cartoonId
                    data = arrayListOf()
                }
                // Keeps only the records whose hash matches a current child: with 3 cached hashes
                // and 1 still listed, 1 record survives.
                cacheData.data?.forEach {
                    if (checkMd5ValueExist(it.adMd5)) {
                        newCacheData.data.add(it)
                    }
                }
                // When nothing survives, the key is removed instead of storing an empty list.
                if (newCacheData.data.isEmpty()) {
                    ServiceLocator.get(CacheService::class.java)!!.remove(key)
                } else {
                    val json = JsonUtils.toJson(newCacheData)
                    LogUtil.log(TAG, "filterAdShowCache key = $key after data = $json")
                    ServiceLocator.get(CacheService::class.java)!!.put(key, json)
                }
            }
        }
    }


    /**
     * Serializes and hashes every child on each call, so pruning costs cached records × children
     * hashes.
     */
    private fun checkMd5ValueExist(md5: String): Boolean {
        tcVideoAdData?.apply {
            children?.forEach {
                if (md5 == getMd5Value(JsonUtils.toJson(it))) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Returns "" for null or empty input.
     */
    private fun getMd5Value(src: String?): String {
        if (!TextUtils.isEmpty(src)) {
            val sign = src?.let { Md5Utils.getMD5(it) }
            return sign!!
        }
        return ""
    }

    private fun getClickAdKey(cartoonId: String?): String {
        // A null ID yields "null_click" through the string template.
        return "$cartoonId" + "_click"
    }
}
