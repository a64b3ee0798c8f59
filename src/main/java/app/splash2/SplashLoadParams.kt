/*
 * Builds the ad load parameters for splash requests and reads the reward flag back from a returned
 * order. createLoadAdParams records a need_reward marker in the pass-through info. needsReward
 * looks for that same key in the order's pass-through data.
 */
package app.splash2

import com.qq.ac.android.splash.data.SplashConfig
import com.qq.e.comm.constants.LoadAdParams
import com.qq.e.tg.splash.SplashOrder
import ad.util.GdtUtils
import app.log.LogsManager

object SplashLoadParams {

    fun createLoadAdParams(isHotStart: Boolean, needReward: Boolean): LoadAdParams {
        val loadAdParams = GdtUtils.createAdParams()
        loadAdParams.isHotStart = isHotStart
        if (needReward) {
            // The value 1 written here is the one needsReward compares against.
            loadAdParams.passThroughInfo.put("need_reward", 1)
        }
        val splashConfig = SplashConfig.instance
        // 有实验标识时带上实验参数
        if (splashConfig.sign.isNotEmpty()) {
            loadAdParams.experimentType = 29
            loadAdParams.setExperimentId(arrayOf(splashConfig.sign))
        }
        LogsManager.debug("GDTUtils", "getSplashLoadParams: isHotStart=$isHotStart  isNeedReward=$needReward sign=${splashConfig.sign}")
        return loadAdParams
    }

    fun needsReward(order: SplashOrder?): Boolean {
        if (order == null) {
            return false
        }
        // A missing order or missing pass-through data means no reward.
        val params = order.passThroughData ?: return false
        var needReward = false
        // A missing or non-integer need_reward makes getInt throw; the exception is logged and the
        // result stays false.
        try {
            needReward = params.getInt("need_reward") == 1
        } catch (e: Exception) {
            LogsManager.error("GDTUtils", "No value for need_reward")
        }
        return needReward
    }
}
