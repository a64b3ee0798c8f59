/*
 * Starts splash ads in two ways. loadSplash creates an ad bound to views of a splash layout
 * binding, fetches and shows it, and returns it together with a new order. preload runs a
 * preloader whose outcome is only logged. Both build their load params through SplashAdParams,
 * using the current reward decision from SplashRewardManager, and both pass the application
 * context and the same app id string.
 */
package gdt.splash

import android.content.Context
import app.ads.AppIdConfig
import com.qq.ac.android.databinding.LayoutSplashBinding
import com.qq.ac.android.splash.SplashRewardManager
import com.qq.e.comm.util.AdError
import com.qq.e.tg.splash.SplashADPreloadListener
import com.qq.e.tg.splash.SplashOrder
import com.qq.e.tg.splash.TGSplashAD
import com.qq.e.tg.splash.TGSplashAdListener
import com.qq.e.tg.splash.TGSplashPreloader
import logging.Logger

/**
 * 开屏广告请求，管理预加载以及直接加载
 */
object SplashLoader {

    /**
     * 广点通开屏广告加载
     *
     * @param isHotStart  是否为热启动
     * @param splashADListener 请求广告后的监听，请自行实现
     * @return 带上一个广告订单信息
     */
    fun loadSplash(
        context: Context,
        binding: LayoutSplashBinding,
        isHotStart: Boolean,
        splashADListener: TGSplashAdListener
    ): SplashLoadResult {
        val ad = TGSplashAD(
            context.applicationContext,
            binding.skip,
            "YOUR_GDT_APP_ID",
            AppIdConfig.instance.appKey,
            splashADListener,
            0
        )
        // The order is created separately and only returned; SplashAdParams.isNeedReward can read
        // the reward flag from an order.
        val order = SplashOrder(context, "YOUR_GDT_APP_ID")

        // The params are attached before fetchAndShowIn starts the request.
        ad.setLoadAdParams(SplashAdParams.buildLoadParams(isHotStart, SplashRewardManager.shouldShowReward()))
        // 拉取广告并展示在容器中
        ad.fetchAndShowIn(binding.splashContainer)

        // logo/预加载界面/浮层跳过文本按钮的尺寸与位置
        ad.setAdLogoView(binding.textAdLogo)
        ad.setPreloadView(binding.wifiPreload)
        ad.setNeedUseCustomFloatViewPosition(true)
        return SplashLoadResult(ad, order)
    }

    /**
     * 广点通开屏广告预加载
     */
    fun preload(context: Context, isHotStart: Boolean) {
        Logger.info("GDTSplashLoader", "preloadSplashAD: isHotStart=$isHotStart")
        val splashPreloader = TGSplashPreloader(
            context.applicationContext,
            "YOUR_GDT_APP_ID",
            AppIdConfig.instance.appKey,
            SplashAdParams.buildLoadParams(isHotStart, SplashRewardManager.shouldShowReward())
        )
        // Nothing is returned to the caller; errors and success only reach the log.
        splashPreloader.execute(SplashPreloadListener())
    }

    /**
     * 广点通开屏广告预加载监听
     */
    class SplashPreloadListener : SplashADPreloadListener {
        override fun onError(adError: AdError?) {
            // A null error logs the text null.
            Logger.info(
                "GDTSplashLoader", "onError: "
                        + if (adError == null) null else adError.getErrorMsg()
            )
        }

        override fun onLoadSuccess() {
            Logger.info("GDTSplashLoader", "onLoadSuccess: ")
        }
    }
}
