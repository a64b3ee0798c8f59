/*
 * Stores the widgets' refresh timestamps and force-load flags as a StoredConfig. Each companion
 * helper loads the config through EasySharedPreferences, reads or sets one field, and commits any
 * write. The record helpers stamp update times; WidgetRepository's save methods call them after
 * writing data files. The expiry checks compare those stamps with the wall clock, so data counts
 * as stale once more than 24 hours have passed since its last save.
 */
package com.qq.ac.widget.data

import app.log.LogsManager
import com.obtenia.easyandroid.easy.EasySharedPreferences
import com.obtenia.easyandroid.easy.PreferenceRename
import com.obtenia.easyandroid.easy.StoredConfig
import java.io.Serializable

class WidgetConfig : StoredConfig(), Serializable {
    @PreferenceRename("WidgetConfig_showGuideTime")
    var showGuideTime = 0L
    @PreferenceRename("WidgetConfig_recommendUpdateTime")
    var recommendUpdateTime = 0L
    @PreferenceRename("WidgetConfig_signInUpdateTime")
    var signInUpdateTime = 0L
    @PreferenceRename("WidgetConfig_traceUpdateTime")
    var traceUpdateTime = 0L
    @PreferenceRename("WidgetConfig_forceLoadRecommendData")
    var forceLoadRecommendData = false
    @PreferenceRename("WidgetConfig_forceLoadSignInData")
    var forceLoadSignInData = false
    @PreferenceRename("WidgetConfig_forceLoadTraceUpdateData")
    var forceLoadTraceUpdateData = false

    companion object {
        /**
         * Sets the flag on a freshly loaded config and commits it. The sign-in and trace setters
         * below follow the same pattern.
         */
        fun saveForceLoadRecommendData(value: Boolean) {
            EasySharedPreferences.INSTANCE.config(WidgetConfig::class.java).apply {
                forceLoadRecommendData = value
                commit()
            }
        }

        fun saveForceLoadSignInData(value: Boolean) {
            EasySharedPreferences.INSTANCE.config(WidgetConfig::class.java).apply {
                forceLoadSignInData = value
                commit()
            }
        }

        fun saveForceLoadTraceUpdateData(value: Boolean) {
            EasySharedPreferences.INSTANCE.config(WidgetConfig::class.java).apply {
                forceLoadTraceUpdateData = value
                commit()
            }
        }

        /**
         * Returns false when the flag has never been saved.
         */
        fun isForceLoadRecommendData(): Boolean {
            val config = EasySharedPreferences.INSTANCE.config(WidgetConfig::class.java)
            return config.forceLoadRecommendData
        }

        fun isForceLoadSignInData(): Boolean {
            val config = EasySharedPreferences.INSTANCE.config(WidgetConfig::class.java)
            return config.forceLoadSignInData
        }

        fun isForceLoadTraceUpdateData(): Boolean {
            val config = EasySharedPreferences.INSTANCE.config(WidgetConfig::class.java)
            return config.forceLoadTraceUpdateData
        }

        fun isRecommendDataExpired(): Boolean {
            val config = EasySharedPreferences.INSTANCE.config(WidgetConfig::class.java)
            LogsManager.debug("WidgetConfig", "isRecommendDataExpired: ${config.recommendUpdateTime}")
            // Example: saved at 1,000 and checked at 86,401,001 gives a gap of 86,400,001, which
            // is more than 86,400,000 ms (24 hours), so the data is expired. A gap of exactly 24
            // hours is not expired. A clock set back before the save gives a negative gap, so the
            // data stays fresh.
            return System.currentTimeMillis() - config.recommendUpdateTime > 86400000L
        }

        fun isSignInDataExpired(): Boolean {
            val config = EasySharedPreferences.INSTANCE.config(WidgetConfig::class.java)
            LogsManager.debug("WidgetConfig", "isSignInDataExpired: ${config.signInUpdateTime}")
            return System.currentTimeMillis() - config.signInUpdateTime > 86400000L
        }

        fun isTraceUpdateDataExpired(): Boolean {
            val config = EasySharedPreferences.INSTANCE.config(WidgetConfig::class.java)
            LogsManager.debug("WidgetConfig", "isTraceUpdateDataExpired: ${config.traceUpdateTime}")
            return System.currentTimeMillis() - config.traceUpdateTime > 86400000L
        }

        /**
         * Stamps the current wall-clock time; isShowGuideExpired reads it back.
         */
        fun recordShowGuideTime() {
            val config = EasySharedPreferences.INSTANCE.config(WidgetConfig::class.java)
            config.showGuideTime = System.currentTimeMillis()
            config.commit()
        }

        /**
         * WidgetRepository.saveRecommendData calls this only after its file write returns.
         */
        fun recordRecommendUpdateTime() {
            val config = EasySharedPreferences.INSTANCE.config(WidgetConfig::class.java)
            config.recommendUpdateTime = System.currentTimeMillis()
            config.commit()
        }

        /**
         * Skipped when saveSignInData gets recordTime = false, which leaves the sign-in expiry
         * clock unchanged.
         */
        fun recordSignInUpdateTime() {
            val config = EasySharedPreferences.INSTANCE.config(WidgetConfig::class.java)
            config.signInUpdateTime = System.currentTimeMillis()
            config.commit()
        }

        fun recordTraceUpdateTime() {
            val config = EasySharedPreferences.INSTANCE.config(WidgetConfig::class.java)
            config.traceUpdateTime = System.currentTimeMillis()
            config.commit()
        }

        fun isShowGuideExpired(): Boolean {
            val config = EasySharedPreferences.INSTANCE.config(WidgetConfig::class.java)
            // 2,678,400,000 ms is 31 days. With the default of 0, this returns true until the
            // guide time is first recorded.
            return System.currentTimeMillis() - config.showGuideTime > 2678400000L
        }
    }
}
