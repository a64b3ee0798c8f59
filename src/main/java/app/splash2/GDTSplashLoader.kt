/*
 * Builds and shows a TGSplashAD inside a splash layout and can preload splash ads ahead of time.
 * Both paths build their load parameters through SplashLoadParams, with the hot-start flag and
 * SplashRewardManager's reward decision, and use the same ad slot id and credential key.
 * loadSplashAd returns the ad and a SplashOrder together as a SplashLoadResult. Callers keep that
 * result, and SplashLoadParams.needsReward can later read the reward flag back from the order.
 */
package app.splash2

import android.content.Context
import com.qq.ac.android.databinding.LayoutSplashBinding
import com.qq.ac.android.splash.SplashRewardManager
import com.qq.e.comm.util.AdError
import com.qq.e.tg.splash.SplashADPreloadListener
import com.qq.e.tg.splash.SplashOrder
import com.qq.e.tg.splash.TGSplashAD
import com.qq.e.tg.splash.TGSplashAdListener
import com.qq.e.tg.splash.TGSplashPreloader
import ad.util.AppCredentials
import app.log.LogsManager

object GDTSplashLoader {

    private const val GDT_SPLASH_ID = "YOUR_GDT_APP_ID"

    fun loadSplashAd(context: Context, binding: LayoutSplashBinding, isHotStart: Boolean, splashAdListener: TGSplashAdListener): SplashLoadResult {
        // The application context is used, so the ad never holds the calling Activity;
        // binding.skip is handed to the SDK as the skip control.
        val tgSplashAD = TGSplashAD(context.applicationContext, binding.skip, GDT_SPLASH_ID, AppCredentials.INSTANCE.keyTwo, splashAdListener, 0)
        val splashOrder = SplashOrder(context, GDT_SPLASH_ID)
        // The load params are set before fetchAndShowIn starts the request, so the hot-start and
        // reward flags go along with it.
        tgSplashAD.setLoadAdParams(SplashLoadParams.createLoadAdParams(isHotStart, SplashRewardManager.shouldShowReward()))
        tgSplashAD.fetchAndShowIn(binding.splashContainer)
        tgSplashAD.setAdLogoView(binding.textAdLogo)
        tgSplashAD.setPreloadView(binding.wifiPreload)
        tgSplashAD.setNeedUseCustomFloatViewPosition(true)
        return SplashLoadResult(tgSplashAD, splashOrder)
    }

    fun preloadSplashAd(context: Context, isHotStart: Boolean) {
        LogsManager.debug("GDTSplashLoader", "preloadSplashAD: isHotStart=$isHotStart")
        val param = SplashLoadParams.createLoadAdParams(isHotStart, SplashRewardManager.shouldShowReward())
        val preloader = TGSplashPreloader(context.applicationContext, GDT_SPLASH_ID, AppCredentials.INSTANCE.keyTwo, param)
        // The listener only logs the outcome, so a failed preload has no effect beyond the log
        // line.
        preloader.execute(PreloadListener())
    }

    class PreloadListener : SplashADPreloadListener {
        override fun onError(adError: AdError?) {
            LogsManager.debug("GDTSplashLoader", "onError: ${adError?.errorMsg}")
        }

        override fun onLoadSuccess() {
            LogsManager.debug("GDTSplashLoader", "onLoadSuccess: ")
        }
    }
}
