package csjad

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import app.splash4.AdProvider
import app.splash4.SplashAdCallback
import app.splash4.SplashAdError
import com.qq.ac.android.databinding.LayoutSplashBinding

/**
 * Stand-in for the splash source of the CSJ ad network, whose SDK is not here. No ad network runs,
 * so every load tells the listener that no ad came (code -200, which sends the splash page on to
 * its own local splash), and there is never an ad to show.
 */
class CsjSplashAdManager : AdProvider {
    private var listener: SplashAdCallback? = null

    override fun setListener(listener: SplashAdCallback?) {
        this.listener = listener
    }

    fun initAd(context: Context) {}

    fun loadSplashAd(context: Context, binding: LayoutSplashBinding) {
        listener?.onADLoadFailed(SplashAdError(-200, "CSJ ad unavailable"))
    }

    override fun isInteractive(): Boolean = false

    override fun isVideoAd(): Boolean = false

    override fun showSplashAd(activity: Activity, container: ViewGroup) {}
}
