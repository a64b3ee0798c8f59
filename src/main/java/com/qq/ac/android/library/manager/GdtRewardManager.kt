/*
 * Runs a rewarded video ad through the Tangram SDK. loadRewardAd builds the ad with a
 * RewardListener, starts the load and sets the shared loadingAd flag, which makes later requests
 * return null until the SDK reports back. When the load is reported, the listener checks that the
 * ad exists, has not been shown and has not expired, then shows it and forwards the SDK's events
 * to the caller's RewardCallback. A BooleanRef shared by onReward and onADClose carries whether a
 * reward was granted into the close callback. Failures go out as a beacon event and as
 * caught-exception reports.
 */
package com.qq.ac.android.library.manager

import ad.util.GdtUtils
import android.content.Context
import android.os.Environment
import android.os.SystemClock
import android.view.View
import app.crash.CrashReportManager
import app.log.LogsManager
import com.qq.ac.android.report.util.ComicBeaconConfig
import com.qq.ac.android.utils.FileUtils
import com.qq.e.comm.managers.status.SDKStatus
import com.qq.e.comm.util.AdError
import com.qq.e.tg.rewardAD.RewardDialogContentViewHolder
import com.qq.e.tg.rewardAD.RewardResult
import com.qq.e.tg.rewardAD.TangramRewardAD
import com.qq.e.tg.rewardAD.TangramRewardADData
import com.qq.e.tg.rewardAD.TangramRewardADListenerV3
import java.sql.Date
import java.text.SimpleDateFormat
import java.util.LinkedHashMap
import java.util.concurrent.Callable
import kotlin.jvm.internal.Ref.BooleanRef
import kotlin.jvm.internal.Ref.ObjectRef
import org.json.JSONObject

object GdtRewardManager {

    /**
     * The load start time, the hash of the ad being loaded and the count of showAD calls are used
     * only in the exception reports written by onADLoad; loadRewardAd resets all three on each
     * accepted load.
     */
    private var loadStartTime = 0L
    private var loadStartHash = 0
    private var invokeCount = 0

    /**
     * Set by loadRewardAd after loadAD, and cleared by onADCached, by onError, and by onADLoad
     * unless destroyed is true; while it is true, loadRewardAd refuses new requests.
     */
    var loadingAd = false

    /**
     * Reset to false on each accepted load; while it is true, onADLoad returns at once, leaving
     * loadingAd set and the ad unshown.
     */
    private var destroyed = false

    /**
     * Deletes the GDTDOWNLOAD directory under external storage on the comic executor, off the
     * calling thread; any exception is swallowed, so the caller gets no sign of failure.
     */
    fun prepareDownloadDir() {
        ThreadPoolManager.getComicExecutor().submit(Callable {
            val downloadDir = Environment.getExternalStorageDirectory().absolutePath + "/GDTDOWNLOAD"
            var success = false
            try {
                FileUtils.deleteDirectory(downloadDir)
                success = true
            } catch (e: Exception) {
                // ignore
            }
            success
        })
    }

    /**
     * Returns eventParams.targetPage from the JSON in target, or null if target is null or empty,
     * eventParams is absent, targetPage is absent or empty, or parsing throws; for example
     * {"eventParams":{"targetPage":"x"}} gives x.
     */
    fun extractTargetPage(target: String?): String? {
        if (target.isNullOrEmpty()) {
            return null
        }
        var result: String? = null
        try {
            val obj = JSONObject(target)
            val jsonObject = obj.optJSONObject("eventParams")
            if (jsonObject != null) {
                val targetPage = jsonObject.optString("targetPage")
                if (!targetPage.isNullOrEmpty() && targetPage.isNotEmpty()) {
                    result = targetPage
                }
            }
        } catch (e: Exception) {
            LogsManager.error("GDTEvroVikManager", "extractTargetPage error: " + e.message)
        }
        return result
    }

    fun reportGdtError(
        gdtDdkVersion: String,
        gdtAppId: String,
        gdtPlacementId: String,
        gdtSource: String,
        gdtErrorCode: String
    ) {
        // LinkedHashMap keeps the five keys in insertion order, so the debug log lists them as
        // added.
        val params = LinkedHashMap<String, String>()
        params["gdt_sdk_version"] = gdtDdkVersion
        params["gdt_app_id"] = gdtAppId
        params["gdt_placement_id"] = gdtPlacementId
        params["gdt_source"] = gdtSource
        params["gdt_error_code"] = gdtErrorCode
        ComicBeaconConfig.onUserAction("DevGdtRewardAdError", params)
        LogsManager.debug("GDTEvroVikManager", "onDevGdtRewardAdError, params = $params")
    }

    fun isLoadingAd(): Boolean = loadingAd

    /** Loads a reward ad and shows it once loaded; the same as loadRewardAd. */
    fun showRewardAd(context: Context, posId: String, gdtSource: String, callback: RewardCallback?): TangramRewardAD? =
        loadRewardAd(context, posId, gdtSource, callback)

    /**
     * Returns null without creating an ad while an earlier load is pending. The ad gets the
     * application context, while the listener keeps the given context for the view builder.
     */
    fun loadRewardAd(
        context: Context,
        posId: String,
        gdtSource: String,
        callback: RewardCallback?,
        viewBuilder: ((Context, Map<Any, Any?>) -> View?)? = null
    ): TangramRewardAD? {
        LogsManager.debug("GDTEvroVikManager", "showIEGRewardVideoAD: posId=$posId isLoadingAd=$loadingAd")
        if (loadingAd) {
            return null
        }
        destroyed = false
        // Shared with the listener: onReward sets rewarded and onADClose reports it, and adRef
        // lets the listener reach the ad, which is created only after the listener is built.
        val rewarded = BooleanRef()
        val adRef = ObjectRef<TangramRewardAD?>()
        val ad = TangramRewardAD(
            context.applicationContext,
            "YOUR_GDT_APP_ID",
            posId,
            RewardListener(callback, rewarded, adRef, viewBuilder, context, posId, gdtSource)
        )
        // Filled before loadAD so the ad is already in adRef when the listener's callbacks run.
        adRef.element = ad
        loadStartHash = ad.hashCode()
        loadStartTime = SystemClock.elapsedRealtime()
        invokeCount = 0
        ad.setLoadAdParams(GdtUtils.createAdParams())
        ad.loadAD()
        loadingAd = true
        return ad
    }

    /**
     * Installs a holder that turns the SDK's map into a View through viewBuilder and the stored
     * context; onADLoad calls this only when viewBuilder is non-null, before showAD.
     */
    private fun attachViewHolder(
        context: Context,
        ad: TangramRewardAD?,
        viewBuilder: ((Context, Map<Any, Any?>) -> View?)?
    ) {
        val holder = RewardDialogContentViewHolder { map ->
            invokeViewBuilder(viewBuilder, context, map)
        }
        ad?.setRewardDialogContentViewHolder(holder)
    }

    private fun invokeViewBuilder(
        builder: ((Context, Map<Any, Any?>) -> View?)?,
        context: Context,
        map: Map<Any, Any?>
    ): View? {
        return builder?.invoke(context, map)
    }

    /**
     * onError receives -2 when the ad is missing or already shown, -1 when it has expired, and on
     * a failed load the SDK error code, or 0 if the SDK passed no error.
     */
    interface RewardCallback {
        fun onRewardDataPassthrough(targetPage: String?)
        fun onReward()
        fun onClose(rewarded: Boolean)
        fun onError(code: Int?)
        fun onExpose()
        fun onADLoad(ad: TangramRewardAD?)
    }

    private class RewardListener(
        private val callback: RewardCallback?,
        private val rewarded: BooleanRef,
        private val adRef: ObjectRef<TangramRewardAD?>,
        private val viewBuilder: ((Context, Map<Any, Any?>) -> View?)?,
        private val context: Context,
        private val posId: String,
        private val gdtSource: String
    ) : TangramRewardADListenerV3 {

        /**
         * Clearing loadingAd here as well lets a new load start once the video is cached.
         */
        override fun onADCached() {
            loadingAd = false
            LogsManager.debug("GDTEvroVikManager", "onVideoCached")
        }

        override fun onADClick() {
            LogsManager.debug("GDTEvroVikManager", "onADClick")
        }

        override fun onADClose() {
            LogsManager.debug("GDTEvroVikManager", "onADClose")
            // Reports true only if one of the onReward callbacks ran before the close.
            callback?.onClose(rewarded.element)
        }

        override fun onADComplete() {
            LogsManager.info("GDTEvroVikManager", "onADComplete: ")
        }

        override fun onADExpose() {
            LogsManager.debug("GDTEvroVikManager", "onADExpose")
            callback?.onExpose()
        }

        /**
         * The order is: clear the flag, hand the ad to the caller, attach the view holder, then
         * check and show, so the caller and holder are set before showAD.
         */
        override fun onADLoad() {
            LogsManager.debug("GDTEvroVikManager", "onADLoad:isDestroyed=$destroyed")
            if (destroyed) {
                return
            }
            loadingAd = false
            callback?.onADLoad(adRef.element)
            if (viewBuilder != null) {
                attachViewHolder(context, adRef.element, viewBuilder)
            }
            // An ad already shown is not shown again; the report carries both the hash recorded at
            // load start and the current one, so a mismatch shows another ad took its place.
            if (adRef.element == null || adRef.element!!.hasShown()) {
                callback?.onError(-2)
                LogsManager.debug("GDTEvroVikManager", "广告已展示过")
                CrashReportManager.reportCaughtException(
                    Exception(
                        "广告已展示过\n load_hash=" + loadStartHash + "\ncurrent_hash=" + (adRef.element?.hashCode() ?: -1)
                                + "\nreward_view=" + adRef.element + "\n hasShown=" + (adRef.element?.hasShown() == true) + "，invoke_time=" + invokeCount
                    ),
                    SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(System.currentTimeMillis()))
                )
            } else {
                // An expireTimestamp of 0 skips this check; otherwise the ad counts as expired
                // from 1000 ms before it, measured on elapsedRealtime. With expireTimestamp 50000,
                // a load reported at 49000 or later gives onError(-1).
                if (adRef.element!!.expireTimestamp != 0L && SystemClock.elapsedRealtime() >= adRef.element!!.expireTimestamp - 1000) {
                    callback?.onError(-1)
                    LogsManager.debug("GDTEvroVikManager", "激励广告已过期")
                    CrashReportManager.reportCaughtException(
                        Exception(
                            "广告已过期 \nload_start_hash=" + loadStartHash + "\ncurrent_hash=" + (adRef.element?.hashCode() ?: -1)
                                    + "\n load_start_time=" + loadStartTime + "\ncurrent_time=" + SystemClock.elapsedRealtime() +
                                    "\nexpire_time=" + adRef.element?.expireTimestamp
                        ),
                        SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(System.currentTimeMillis()))
                    )
                } else {
                    // An exception from showAD is logged and reported but not passed to the
                    // callback, and invokeCount is still incremented.
                    try {
                        adRef.element!!.showAD()
                    } catch (e: Exception) {
                        LogsManager.reportException("GDTEvroVikManager", e)
                        CrashReportManager.reportCaughtException(
                            Exception("广点通-showAD " + e.message),
                            SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(System.currentTimeMillis()))
                        )
                    }
                    invokeCount++
                    if (adRef.element!!.expireTimestamp == 0L) {
                        CrashReportManager.reportCaughtException(
                            Exception("广告过期时间为0"),
                            SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(System.currentTimeMillis()))
                        )
                    }
                }
            }
        }

        override fun onADPlay(data: TangramRewardADData?) {
            LogsManager.info("GDTEvroVikManager", "onADPlay: ")
        }

        override fun onADShow() {
            LogsManager.debug("GDTEvroVikManager", "onADShow")
        }

        override fun onError(e: AdError?) {
            // Clears the flag first so a failed load does not block later requests.
            loadingAd = false
            LogsManager.debug("GDTEvroVikManager", "e=" + e?.errorMsg + ' ' + e?.errorCode)
            // The beacon event is sent only when the SDK supplies an error; the callback and the
            // crash report below run in either case.
            if (e != null) {
                reportGdtError(
                    SDKStatus.getSDKVersion(),
                    "YOUR_GDT_APP_ID",
                    posId,
                    gdtSource,
                    e.errorCode.toString()
                )
            }
            callback?.onError(e?.errorCode ?: 0)
            CrashReportManager.reportCaughtException(
                Exception("广告请求错误 " + e?.errorMsg + " error=" + e?.errorCode),
                SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(System.currentTimeMillis()))
            )
        }

        /**
         * This variant sets the flag without calling the caller, while onReward(result) does both.
         */
        override fun onReward() {
            LogsManager.debug("GDTEvroVikManager", "onReward")
            rewarded.element = true
        }

        override fun onRewardDataPassthrough(target: String?) {
            LogsManager.debug("GDTEvroVikManager", "onRewardDataPassthrough: target=$target")
            // Passes only the extracted targetPage, which is null when target has none or cannot
            // be parsed.
            callback?.onRewardDataPassthrough(extractTargetPage(target))
        }

        override fun onReward(result: RewardResult?) {
            LogsManager.debug("GDTEvroVikManager", "onReward: $result")
            rewarded.element = true
            callback?.onReward()
        }

        /**
         * Extra rewards leave the rewarded flag and the callback untouched.
         */
        override fun onExtraReward(extra: String?) {
            // no-op
        }
    }
}
