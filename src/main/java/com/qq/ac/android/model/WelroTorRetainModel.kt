/*
 * Gates, fetches and caches a retention-gift offer. requestWelroTorRetainData first checks a
 * once-a-day, total-count limit kept in AppPreferences, then requests the gift on GlobalScope. On
 * success, RetainDataCallback picks the gear config, saves the data as JSON in LocalCache under
 * KEY and records a showing. getRetainData later parses that JSON back, and clearRetainCache
 * deletes it. The showing counter therefore advances when a fetch succeeds, not when anything is
 * displayed.
 */
package com.qq.ac.android.model

import androidx.lifecycle.ViewModel
import app.api.animation.WelroTorApi
import app.log.LogsManager
import locator.ServiceLocator
import app.storage.LocalCache
import com.qq.ac.android.bean.EvroVikInfo
import com.qq.ac.android.bean.WelroTorRetainData
import com.qq.ac.android.network.Response
import com.qq.ac.android.network.ResponseCallback
import com.qq.ac.android.network.RetrofitExecutor
import com.qq.ac.android.utils.AppPreferences
import com.qq.ac.android.utils.JsonUtils
import kotlinx.coroutines.GlobalScope
import kotlin.math.abs

object WelroTorRetainModel : ViewModel() {
    private const val TAG = "WelroTorRetainModel"
    private const val KEY = "key_welrotor_retain"
    private const val SP_KEY = "sp_key_welrotor_retain"
    private const val SP_TIME_KEY = "sp_key_welrotor_retain_time"
    /**
     * The count in preferences is never reset here, so a value of 1 allows one successful fetch in
     * total.
     */
    private const val SHOW_COUNT = 1

    private fun updateShowRecord() {
        AppPreferences.putPreference(SP_TIME_KEY, System.currentTimeMillis())
        val count = AppPreferences.getPreference(SP_KEY, 0)
        AppPreferences.putPreference(SP_KEY, count + 1)
    }

    // Not within a day of the last showing, and fewer than SHOW_COUNT showings so far
    private fun canShowRetain(): Boolean {
        val time = AppPreferences.getPreference(SP_TIME_KEY, 0L)
        val duration = System.currentTimeMillis() - time
        // 24*3600*1000 is 86,400,000 ms, which fits in an Int. abs also blocks a clock moved back
        // by less than a day. With no saved time, the default 0 gives a huge duration and passes.
        if (abs(duration) < 24 * 3600 * 1000) {
            LogsManager.d(TAG, "requestWelroTorRetainData checkShow time false")
            return false
        }
        val count = AppPreferences.getPreference(SP_KEY, 0)
        LogsManager.d(TAG, "requestWelroTorRetainData checkShow count$count")
        // A count of 0 passes; once it reaches 1, every later check fails.
        return count < SHOW_COUNT
    }

    private fun isRetainGiftType(type: Int): Boolean {
        return type == 2
    }

    private fun saveJson(welroTorRetainJson: String) {
        with(ServiceLocator) {
            getService(LocalCache::class.java).put(KEY, welroTorRetainJson)
        }

    }

    private fun fillRetainData(data: WelroTorRetainData, evroVikInfo: EvroVikInfo) {
        data.retentionGiftType = evroVikInfo.retentionGiftType
        if (isRetainGiftType(data.retentionGiftType)) {
            // The first gear is used as the default before the scan below.
            if (evroVikInfo.gearConfigList?.isNullOrEmpty() == false) {
                data.gearConfigInfo = evroVikInfo.gearConfigList?.get(0)
            }
            // Any id containing "1m_continuous" overrides that default, and the last match wins.
            // For example, with [a, b:1m_continuous_x, c:1m_continuous_y], c is chosen.
            evroVikInfo.gearConfigList?.forEach { item ->
                if (item.id.orEmpty().contains("1m_continuous")) {
                    data.gearConfigInfo = item
                }
            }
        } else {
            // Gift types other than 2 use the single retentionGiftGear instead of the list.
            data.gearConfigInfo = evroVikInfo.retentionGiftGear
        }
    }

    class RetainDataCallback(private val evroVikInfo: EvroVikInfo) : ResponseCallback<WelroTorRetainData> {

        override fun onSuccess(welroTorRetainDataResponse: Response<WelroTorRetainData>) {
            // A null body skips saving and recording, so it does not use up the allowed showing.
            welroTorRetainDataResponse.data?.apply{
                fillRetainData(this, evroVikInfo)
                val welroTorRetainJson = JsonUtils.toJson(this)
                saveJson(welroTorRetainJson)
                updateShowRecord()
            }
        }

        /**
         * A failure records nothing, so a later call may try again.
         */
        override fun onFailed(welroTorRetainDataResponse: Response<WelroTorRetainData>?, cause: Throwable?) {
        }
    }


    /**
     * This clears only the cached JSON; the time and count limits stay in place.
     */
    fun clearRetainCache(){
        with(ServiceLocator) {
            getService(LocalCache::class.java).remove(KEY)
        }
    }

    fun requestWelroTorRetainData(evroVikInfo: EvroVikInfo) {
        if(!canShowRetain()){
            LogsManager.d(TAG, "requestWelroTorRetainData show false")
            return
        }
        val callback = RetainDataCallback(evroVikInfo)
        with(RetrofitExecutor) {
            // GlobalScope ties the request to no lifecycle, so it can finish after the caller is
            // gone.
            doRequest(GlobalScope,
                    WelroTorApi::class.java,
                    {it.getRetentionGift(evroVikInfo.retentionGiftType)},
                    callback)
        }

    }

    fun getRetainData(): WelroTorRetainData? {
        try {
            return with(ServiceLocator) {
                val json = getService(LocalCache::class.java).getValue(KEY)
                // Parse or cache errors are caught below and return null.
                JsonUtils.fromJson(json, WelroTorRetainData::class.java)
            }

        } catch (ex: Exception) {
            ex.printStackTrace()
            return null
        }
    }
}
