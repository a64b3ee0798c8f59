/*
 * Requests a splash ad by building an ad slot sized to the full screen, with a code id read from
 * preferences, and then starting a load that reports to the caller's listener within a 3000 ms
 * timeout.
 */
package app.ad.splash

import android.content.Context
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.qq.ac.android.utils.PrefUtil as PreferenceHelper
import com.qq.ac.android.utils.ScreenUtils

/**
 * 开屏广告加载器 - CSJ SDK 版
 */
class SplashAdLoader {
    private val timeoutMs = 3000
    private var adNative: TTAdNative? = null

    fun requestSplashAd(context: Context, listener: TTAdNative.CSJSplashAdListener) {
        // The ad native object is created once, from the first context passed in, and reused by
        // every later request.
        if (adNative == null) {
            adNative = TTAdSdk.getAdManager().createAdNative(context)
        }

        val screenHeight = ScreenUtils.screenHeight()
        val screenWidth = ScreenUtils.screenWidth()
        val adSlot = AdSlot.Builder()
            .setCodeId(PreferenceHelper.getScreenConfCsjAdId())
            .setExpressViewAcceptedSize(ScreenUtils.pxToDp(screenWidth).toFloat(), ScreenUtils.pxToDp(screenHeight).toFloat())
            .setImageAcceptedSize(screenWidth, screenHeight)
            .build()

        adNative?.loadSplashAd(adSlot, listener, timeoutMs)
    }
}
