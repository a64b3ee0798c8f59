/*
 * Decides whether an automatic upgrade dialog may appear, using three shared-preference values:
 * the last pop time, the pop count and the version code recorded at the last pop.
 * resetPopCountIfVersionChanged clears the count when the given code differs from the recorded
 * one. checkNeedPopDialog reads the time and count, and it writes all three keys only when it
 * answers yes.
 */
package com.qq.ac.android.upgrade

import com.obtenia.easyandroid.easy.EasySharedPreferences
import com.tencent.upgrade.bean.UpgradeStrategy
import app.log.LogsManager

class PopFrequencyLimiter {

    fun resetPopCountIfVersionChanged(versionCode: Int) {
        val savedVersionCode = EasySharedPreferences.get("UPGRADE_STRATEGY_LAST_POP_VERSION_CODE", 0)
        if (savedVersionCode != versionCode) {
            EasySharedPreferences.put("UPGRADE_STRATEGY_POP_COUNT", 0)
        }
    }

    fun checkNeedPopDialog(
        versionCode: Int, strategy: UpgradeStrategy?, isUserCheck: Boolean
    ): Boolean {
       if (strategy == null) return false
        // User checks skip the limits and leave the stored values unchanged.
        if (isUserCheck) return true // 用户手动触发检查弹窗

        val lastPopTime =
            EasySharedPreferences.get("UPGRADE_STRATEGY_LAST_POP_TIME", 0L)
        val hasPopTime =
            EasySharedPreferences.get("UPGRADE_STRATEGY_POP_COUNT", 0)
        // Example: with popInterval 1000, popTimes 3, a count of 2 and the last pop 5000 ms ago,
        // the interval passes and one pop remains, so the result is true and the count becomes 3.
        val popIntervalValid = System.currentTimeMillis() - lastPopTime > strategy.popInterval
        val remainingPopTime = strategy.popTimes - hasPopTime
        val result = popIntervalValid && remainingPopTime > 0
        LogsManager.debug(TAG,"checkNeedPopDialog remainingPopTime: " +
                    "$remainingPopTime strategy:${strategy.popTimes} hasPopTime:$hasPopTime" +
                    "popIntervalValid $popIntervalValid result:$result")
        // State changes only on a yes, so refused checks do not use up pops or restart the
        // interval.
        if (result) {
            // 保存上一次弹窗时间戳
            EasySharedPreferences.put(
                "UPGRADE_STRATEGY_LAST_POP_TIME",
                System.currentTimeMillis()
            )
            // 保存当前弹窗次数
            EasySharedPreferences.put("UPGRADE_STRATEGY_POP_COUNT", hasPopTime + 1)
            EasySharedPreferences.put(
                "UPGRADE_STRATEGY_LAST_POP_VERSION_CODE",
                versionCode
            )
        }
        return result
    }

    companion object {
        private const val TAG = "PopFrequencyLimiter"
    }
}
