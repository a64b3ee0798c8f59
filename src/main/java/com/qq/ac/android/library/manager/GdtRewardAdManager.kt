/*
 * Starts a reward video ad load and keeps the shared state that the ad's listener reads.
 * showRewardVideoAd does nothing while a load is in progress. Otherwise it clears destroyed and
 * builds the ad with a RewardAdListener, passing a shared reward flag and a reference that will
 * hold the ad itself. It then records diagnostic values and starts the load. The listener clears
 * loading on load, cache or error.
 */
package com.qq.ac.android.library.manager

import android.content.Context
import android.os.Environment
import android.os.SystemClock
import app.ads.AdLoadParamsBuilder
import com.qq.ac.android.utils.FileUtils
import com.qq.e.tg.rewardAD.TangramRewardAD
import java.util.concurrent.Callable
import kotlin.jvm.internal.Ref
import logging.Logger

private const val TAG = "GDTEvroVikManager"

/**
 * 广点通激励广告
 */
object GdtRewardAdManager {

    /**
     * Set true right after loadAD. It is cleared by the listener's onADLoad, onADCached or
     * onError, and while it is true no new request is made.
     */
    var loading = false
    @JvmStatic
    var destroyed = false
        private set


    @JvmStatic
    var loadStartHash: Int = 0
        private set
    @JvmStatic
    var loadStartTime: Long = 0L
        private set
    @JvmStatic
    var invokeCount: Int = 0

    interface RewardAdCallback {
        fun onClose(rewarded: Boolean)
        fun onExpose()
        fun onReward()
        fun onADLoad(ad: TangramRewardAD?)
        fun onError(errorCode: Int?)
    }

    /**
     * The task runs on the comic executor, and the Boolean from the submitted Callable is not read
     * here.
     */
    fun createDownloadDirAsync() {
        ThreadPoolManager.getComicExecutor().submit(Callable<Boolean> {
            return@Callable createDownloadDir()
        })
    }

    /**
     * Any exception from creating the directory yields false instead of propagating.
     */
    private fun createDownloadDir(): Boolean {
        val path = Environment.getExternalStorageDirectory().absolutePath + "/GDTDOWNLOAD"
        val result: Boolean = try {
            FileUtils.createDirectory(path)
            true
        } catch (e: Exception) {
            false
        }
        return result
    }


    fun showRewardVideoAd(context: Context, posId: String, callback: RewardAdCallback?) {
        Logger.info(TAG, "showIEGRewardVideoAD: posId=$posId isLoadingAd=$loading")
        if (loading) {
            return
        }
        destroyed = false
        // adRef is filled only after construction, because the listener must exist before the ad
        // does; onADLoad reads the ad from it.
        val adRef = Ref.ObjectRef<TangramRewardAD>()
        val rewarded = Ref.BooleanRef()

        val ad = TangramRewardAD(context.applicationContext,
                "1108361986",
                posId,
                RewardAdListener(callback, rewarded, adRef)
        )

        adRef.element = ad
        loadStartHash = ad.hashCode()
        loadStartTime = SystemClock.elapsedRealtime()
        // loadStartHash, loadStartTime and invokeCount are reset for each request and appear only
        // in the listener's error reports.
        invokeCount = 0
        ad.setLoadAdParams(AdLoadParamsBuilder.createLoadAdParams())
        ad.loadAD()
        loading = true
    }

}
