/*
 * Requests a splash ad from the ByteDance open ad SDK, sized to the container it will fill.
 * showSplashAd creates the ad native object on first use. It then posts the sizing work to the
 * container so that it runs after layout, converts the container's pixel size to dp, and hands the
 * slot and the listener to loadSplashAd.
 */
package ads.splash

import android.content.Context
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.qq.ac.android.utils.AppPreferences
import com.qq.ac.android.utils.ScreenUtils

/**
 * 穿山甲开屏广告加载器
 *
 * 包装了穿山甲开屏广告的加载逻辑
 *
 */
class SplashAdLoader {
    /**
     * Created once from the first caller's context and reused by every later call.
     */
    private var adNative: TTAdNative? = null
    // 开屏广告加载超时时间（毫秒）
    private val timeoutMs: Int = 3000

    /**
     * 展示穿山甲开屏广告
     */
    fun showSplashAd(
        context: Context,
        container: ViewGroup,
        listener: TTAdNative.CSJSplashAdListener
    ) {
        if (adNative == null) {
            val ttAdManager = TTAdSdk.getAdManager()
            adNative = ttAdManager.createAdNative(context)
        }
        
        container.post {
            // 适配全面屏方案：使用container的实际宽高，而不是屏幕宽度
            val density = context.resources.displayMetrics.density
            
            // 使用容器的实际宽度，如果为0则使用屏幕宽度作为fallback
            val widthPx = if (container.width > 0) container.width else ScreenUtils.getScreenWidth()
            // 使用容器的实际高度，如果为0则使用屏幕高度作为fallback
            val heightPx = if (container.height > 0) container.height else ScreenUtils.getScreenHeight()
            
            // Example: a 1080 x 2340 px container at density 3.0 gives a 360 x 780 dp slot.
            val widthDp = widthPx / density
            val heightDp = heightPx / density
            
            // 这里将 expressViewAcceptedSize 设置为实际的容器大小（dp单位）
            val adSlot = AdSlot.Builder()
                .setCodeId(AppPreferences.getScreenConfCsjAdId()) // 穿山甲开屏广告位ID
                .setExpressViewAcceptedSize(widthDp, heightDp) // 适配容器大小
                .build()
            
            adNative?.loadSplashAd(adSlot, listener, timeoutMs)
        }
    }

}
