/*
 * Implements AdProvider so that no ad is ever available: every query returns false or an empty id,
 * and showing and preloading do nothing.
 */
package ad.placeholder

import android.app.Activity
import android.content.Context
import android.view.ViewGroup

import app.splash4.AdProvider
import app.splash4.SplashAdCallback
import app.splash4.SplashAdError

/**
 * 空实现广告控制器，所有广告接口返回“无广告可用”。
 */
class NoOpAdController : AdProvider {
    private var cb: SplashAdCallback? = null
    override fun isVideoAd(): Boolean = false
    override fun isInteractive(): Boolean = false
    override fun setListener(listener: SplashAdCallback?) { cb = listener }
    fun isAdReady(): Boolean = false
    override fun showSplashAd(activity: Activity, container: ViewGroup) { /* no-op */ }
    fun preload(context: Context, adType: Int, spaceId: String?, oaid: String?, imei: String?) { /* no-op */ }
    fun getAdId(): String = ""
    /**
     * Reports the failure through the listener that setListener stored last; if that listener is
     * null, nothing happens.
     */
    fun notifyAdLoadFailed(context: Context) { cb?.onADLoadFailed(SplashAdError(-100, "Tk onAdLoaded Fail")) }
}
