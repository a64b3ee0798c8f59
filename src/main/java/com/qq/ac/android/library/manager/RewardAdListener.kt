/*
 * Receives the ad SDK's callbacks for one request started by GdtRewardAdManager and forwards them
 * to an optional RewardAdCallback. Either onReward overload sets the shared rewarded flag, and
 * onClose later passes that flag on. onADLoad is where the ad is actually shown. It first checks
 * that the manager was not destroyed and that the ad exists, has not been shown and is not near
 * expiry. It reports each failure along with the manager's diagnostic fields.
 */
package com.qq.ac.android.library.manager

import android.os.SystemClock
import com.qq.e.comm.util.AdError
import com.qq.e.tg.rewardAD.RewardResult
import com.qq.e.tg.rewardAD.TangramRewardAD
import com.qq.e.tg.rewardAD.TangramRewardADData
import com.qq.e.tg.rewardAD.TangramRewardADListener
import java.sql.Date
import java.text.SimpleDateFormat
import kotlin.jvm.internal.Ref
import app.report.ErrorReporter2
import logging.Logger

private const val TAG = "GDTEvroVikManager"

class RewardAdListener(private val callback: GdtRewardAdManager.RewardAdCallback?,
                       private val rewarded: Ref.BooleanRef,
                       private val adRef: Ref.ObjectRef<TangramRewardAD>) : TangramRewardADListener {

    /**
     * This overload only records the reward; unlike the RewardResult overload, it does not notify
     * the callback.
     */
    override fun onReward() {
        Logger.info(TAG, "onReward")
        rewarded.element = true
    }

    override fun onReward(result: RewardResult?) {
        Logger.info(TAG, "onReward: $result")
        rewarded.element = true
        callback?.onReward()
    }

    override fun onADComplete() {
        Logger.debug(TAG, "onADComplete: ")
    }

    override fun onADShow() {
        Logger.info(TAG, "onADShow")
    }

    override fun onADClick() {
        Logger.info(TAG, "onADClick")
    }

    override fun onADExpose() {
        Logger.info(TAG, "onADExpose")
        callback?.onExpose()
    }

    override fun onADPlay(data: TangramRewardADData?) {
        Logger.debug(TAG, "onADPlay: ")
    }

    /**
     * Passes whether a reward arrived before the close, so an ad closed early reports false.
     */
    override fun onADClose() {
        Logger.info(TAG, "onADClose")
        callback?.onClose(rewarded.element)
    }

    /**
     * A missing error or error code is forwarded as 0, and the report timestamp comes from the
     * wall clock.
     */
    override fun onError(e: AdError?) {
        GdtRewardAdManager.loading = false
        Logger.info(TAG, "e=${e?.errorMsg} ${e?.errorCode}")
        callback?.onError(e?.errorCode ?: 0)
        ErrorReporter2.report(Exception("广告请求错误 ${e?.errorMsg} error=${e?.errorCode}"), SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(System.currentTimeMillis())))
    }

    override fun onADLoad() {
        Logger.info(TAG, "onADLoad:isDestroyed=${GdtRewardAdManager.destroyed}")
        // When destroyed is set, the loaded ad is ignored and loading stays true.
        if (GdtRewardAdManager.destroyed) {
            return
        }
        GdtRewardAdManager.loading = false
        // The callback gets the ad before validation, so it may receive an ad that is then
        // rejected with -2 or -1.
        callback?.onADLoad(adRef.element)
        val rewardView = adRef.element
        // Error -2 covers both a missing ad and one already shown. The report compares the hash
        // recorded at load start with the current ad's hash.
        if (rewardView == null || rewardView.hasShown()) {
            callback?.onError(-2)
            Logger.info(TAG, "广告已展示过")
            ErrorReporter2.report(Exception("广告已展示过\n" +
                    " load_hash=${GdtRewardAdManager.loadStartHash}\n" +
                    "current_hash=${rewardView?.hashCode() ?: -1}\n" +
                    "reward_view=$rewardView\n" +
                    " hasShown=${rewardView?.hasShown() ?: false}，" +
                    "invoke_time=${GdtRewardAdManager.invokeCount}"), SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(System.currentTimeMillis())))
            return
        }
        // An expireTimestamp of 0 skips this check. Otherwise the ad counts as expired from one
        // second before the deadline: with an expiry of 50000, it fails once elapsed time reaches
        // 49000.
        if (rewardView.expireTimestamp != 0L && SystemClock.elapsedRealtime() >= (rewardView.expireTimestamp - 1000L)) {
            callback?.onError(-1)
            Logger.info(TAG, "激励广告已过期")
            ErrorReporter2.report(Exception("广告已过期 \n" +
                    "load_start_hash=${GdtRewardAdManager.loadStartHash}\n" +
                    "current_hash=${rewardView.hashCode()}\n" +
                    " load_start_time=${GdtRewardAdManager.loadStartTime}\n" +
                    "current_time=${SystemClock.elapsedRealtime()}\n" +
                    "expire_time=${rewardView.expireTimestamp}"), SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(System.currentTimeMillis())))
            return
        }
        // A showAD failure is logged and reported and ends the ad through onClose, and invokeCount
        // still increments.
        try {
            rewardView.showAD()
        } catch (e: Exception) {
            Logger.error(TAG, e)
            ErrorReporter2.report(Exception("广点通-showAD ${e.message}"), SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(System.currentTimeMillis())))
            callback?.onClose(rewarded.element)
        }
        // Counts show attempts, and the count appears in the -2 report of any later onADLoad for
        // this request.
        GdtRewardAdManager.invokeCount++
        if (rewardView.expireTimestamp == 0L) {
            ErrorReporter2.report(Exception("广告过期时间为0"), SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(System.currentTimeMillis())))
        }
    }

    /**
     * Caching also clears loading, so a new request can start before onADLoad arrives.
     */
    override fun onADCached() {
        GdtRewardAdManager.loading = false
        Logger.info(TAG, "onVideoCached")
    }
}
