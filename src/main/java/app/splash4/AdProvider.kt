package app.splash4

import android.app.Activity
import android.view.ViewGroup

/**
 * One splash ad source, as the splash page drives it: it loads an ad, reports to the listener and
 * shows the ad in the page's container.
 */
interface AdProvider {
    fun setListener(listener: SplashAdCallback?)

    fun isInteractive(): Boolean

    fun isVideoAd(): Boolean

    /**
     * True for an order that gives the user a reward.
     */
    fun isSpecialOrder(): Boolean = false

    fun isRewardAd(): Boolean = isSpecialOrder()

    fun getClickUrl(): String = ""

    fun getExposeUrl(): String? = null

    fun showSplashAd(activity: Activity, container: ViewGroup)

    fun showAd(activity: Activity, container: ViewGroup) = showSplashAd(activity, container)
}
