/*
 * Builds the upgrade SDK configuration from builder settings and initialises the SDK singleton as
 * a side effect of building. Callers fill the fields of an UpgradeInitializerBuilder, then call
 * build(). build() constructs the initializer and runs initUpgradeSdk before returning it. The
 * returned instance keeps the settings for later reads.
 */
package com.qq.ac.android.upgrade

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import com.tencent.upgrade.bean.UpgradeConfig
import com.tencent.upgrade.core.UpgradeManager
import app.upgrade2.UpgradeServiceHolder

class UpgradeSdkInitializer private constructor(val settings: UpgradeInitializerBuilder) {

    /**
     * Backed by settings.logLevel. The Boolean isDebugMode on the builder is the value that goes
     * into the SDK config.
     */
    val isDebugMode: Int
        get() = settings.logLevel

    private fun initUpgradeSdk() {
        val config = UpgradeConfig().apply {
            userId = settings.userId
            appId = "YOUR_UPGRADE_APP_ID"
            cacheExpireTime = 21600000L
            debugMode = settings.isDebugMode
            // Headers are added while the config is still being built, before init receives it.
            addExtraHeaders(this)
            customLogger = UpgradeLogger()
        }
        UpgradeManager.getInstance().init(settings.context, config)
    }

    @SuppressLint("HardwareIds")
    private fun addExtraHeaders(config: UpgradeConfig) {
        config.extraHeaders["osVersion"] = Build.VERSION.SDK_INT.toString()
        // Each header is written by key, so calling this again replaces the two values rather than
        // adding duplicates.
        config.extraHeaders["qimei"] = UpgradeServiceHolder.instance.getQimei36()
    }

    companion object

    class UpgradeInitializerBuilder{
        var channel: String? = null
        var appPackage: String? = null
        var isDebugMode = false
        var context: Context? = null
        var logLevel: Int = 0
        var userId: String? = null

        fun build(): UpgradeSdkInitializer {
            val appContext = UpgradeSdkInitializer(this)
            appContext.initUpgradeSdk()
            return appContext
        }
    }
}
