/*
 * Builds splash-ad load parameters from the hot-start flag, a reward flag and SplashConfig's sign,
 * and reads the reward flag back from an order's pass-through data.
 */
package gdt.splash

import app.ads.AdLoadParamsBuilder
import com.qq.ac.android.splash.data.SplashConfig
import com.qq.e.comm.constants.LoadAdParams
import com.qq.e.tg.splash.SplashOrder
import logging.Logger

/**
 * 广告参数封装
 */
object SplashAdParams {

    /**
     * 组成开屏广告加载的LoadAdParams，区分冷启动和热启动。
     */
    fun buildLoadParams(
        isHotStart: Boolean, isNeedReward: Boolean
    ): LoadAdParams {
        val params = AdLoadParamsBuilder.createLoadAdParams()
        params.isHotStart = isHotStart
        if (isNeedReward) {
            // Written only when a reward is wanted; isNeedReward looks for this key with the value
            // 1.
            params.passThroughInfo.put("need_reward", 1)
        }
        val config = SplashConfig.instance
        // An empty sign leaves the experiment fields unset; otherwise type 29 is set, with the
        // sign as the only id.
        if (config.sign.length > 0) {
            params.setExperimentType(29)
            params.setExperimentId(arrayOf(config.sign))
        }
        Logger.info(
            "GDTUtils", "getSplashLoadParams: isHotStart=" + isHotStart
                    + "  isNeedReward=" + isNeedReward + " sign=" + config.sign
        )
        return params
    }

    fun isNeedReward(splashOrder: SplashOrder?): Boolean {
        if (splashOrder == null) return false
        val data = splashOrder.passThroughData ?: return false
        var isNeedReward = false
        try {
            // A missing or non-numeric need_reward throws, is logged, and gives false; a null
            // order or null data also gives false.
            isNeedReward = data.getInt("need_reward") == 1
        } catch (ignored: Exception) {
            Logger.e("GDTUtils", "No value for need_reward")
        }
        return isNeedReward
    }
}
