/*
 * Wraps an RDelivery client that reads and pulls remote configuration for the monitor. initCore
 * waits for the user-policy agreement by registering InitCoreListener; once agreed, it calls
 * innerInitCore. innerInitCore builds the client from PMonitor's settings and device properties,
 * stores it in rDelivery, and then asks ConfigManager to update the constitution config. getConfig
 * and getStringConfig read values through that client. updateNetworkConfig requests two keys
 * remotely and passes the results to its callback as a key-to-value map. Every reader checks
 * rDelivery, so all of them depend on a successful init.
 */
package com.tencent.qmethod.monitor.config.shiply

import android.annotation.SuppressLint

import com.tencent.qmethod.monitor.PMonitor
import com.tencent.qmethod.monitor.base.PMonitorInitParam
import com.tencent.qmethod.monitor.config.ConfigManager
import com.tencent.qmethod.monitor.report.base.meta.ReportBaseInfo
import com.tencent.qmethod.pandoraex.core.PLog
import com.tencent.qmethod.pandoraex.core.collector.utils.AppUtil
import com.tencent.rdelivery.DependencyInjector
import com.tencent.rdelivery.RDelivery
import com.tencent.rdelivery.RDeliverySetting
import com.tencent.rdelivery.data.RDeliveryData
import com.tencent.rdelivery.dependencyimpl.HandlerTask
import com.tencent.rdelivery.dependencyimpl.HttpsURLConnectionNetwork
import com.tencent.rdelivery.dependencyimpl.MmkvStorage
import com.tencent.rdelivery.listener.MultiKeysReqResultListener
import com.tencent.rdelivery.net.BaseProto

import org.json.JSONObject

object ShiplyCore {
    private const val TAG = "ShiplyCore"

    private const val SHIPLY_TEST_ENV = false
    private var APP_ID = "YOUR_APP_ID"
    private var APP_KEY = "YOUR_APP_KEY"

    /**
     * 配置相关
     */
    const val ENABLE_SHIPLY = true
    const val APP_KEY_PREFIX = "rightly-app_"
    const val RIGHTLY_CONFIG_KEY = "rightly-constitution-android"

    /**
     * Stays null until RDelivery.create returns, and every reader and updateNetworkConfig checks
     * it before use.
     */
    @SuppressLint("StaticFieldLeak")
    internal var rDelivery: RDelivery? = null

    /**
     * 标记是否完成初始化
     */
    private var isInit: Boolean = false


    /**
     * Synchronized together with the isInit guard, so repeated or concurrent calls create the
     * client at most once. A throwing create leaves isInit false, so a later call tries again.
     */
    @Synchronized
    internal fun innerInitCore() {
        if (isInit) {
            return
        }
        val builder = RDeliverySetting.Builder()
        builder.setAppId(APP_ID)
        builder.setAppKey(APP_KEY)
        builder.setUserId(PMonitor.getAppProperty(PMonitorInitParam.Property.APP_USER_ID))
        builder.setIsDebugPackage(PMonitor.config.debug)
        builder.setBundleId(PMonitor.config.context.packageName)
        // 当前宿主的版本号
        builder.setHostAppVersion(ReportBaseInfo.userMeta.appVersion)
        builder.setDevModel(PMonitor.getAppProperty(PMonitorInitParam.Property.SYS_MODEL))
        builder.setDevManufacturer(PMonitor.getAppProperty(PMonitorInitParam.Property.SYS_BRAND))
        builder.setAndroidSystemVersion(PMonitor.getAppProperty(PMonitorInitParam.Property.SYS_VERSION_INT))
        builder.setEnableDetailLog(PMonitor.config.debug)
        // Non-main processes are set to refresh from local storage. This matches
        // updateNetworkConfig, which never pulls outside the main process.
        if (!AppUtil.isMainProcess(PMonitor.config.context)) {
            builder.setDataRefreshMode(BaseProto.DataRefreshMode.FROM_LOCAL_STORAGE)
        }
        // packageName 根据package区分不同宿主
        builder.setCustomProperties(mapOf("packageName" to PMonitor.config.context.packageName))

        val setting: RDeliverySetting = builder.build()

        val dependencyInjector = DependencyInjector(
            HttpsURLConnectionNetwork(PMonitor.config.context),// 网络请求
            MmkvStorage.MmkvStorageFactory(),// 存储
            HandlerTask(), // Handler
            InnerInitCoreInjector()
        )
        // Because updateConstitutionConfig runs inside this try, an exception from it is logged as
        // "shiply init fail" even though isInit is already true.
        try {
            rDelivery = RDelivery.create(
                PMonitor.config.context,
                setting,
                dependencyInjector,
                null
            )
            isInit = true
            PLog.i(TAG, "shiply init success")
            ConfigManager.updateConstitutionConfig()
        } catch (e: Exception) {
            PLog.e(TAG, "shiply init fail", e)
        }
    }

    /**
     * Returns null with an error log before init. Otherwise it returns the client's JSON value for
     * key, with a null default.
     */
    internal fun getConfig(key: String): JSONObject? {
        return if (rDelivery != null) {
            rDelivery?.getJSONObjectByKey(key, null, true)
        } else {
            PLog.e(TAG, "shiply is not init for getConfig=$key")
            null
        }
    }

    internal fun getStringConfig(key: String): String? {
        return if (rDelivery != null) {
            rDelivery?.getStringByKey(key, null, true)
        } else {
            PLog.e(TAG, "shiply is not init for getStringConfig=$key")
            null
        }
    }

    /**
     * If the user policy has not been agreed yet, init is deferred to InitCoreListener. Otherwise
     * the client is created right away.
     */
    internal fun initCore() {
        val monitor = PMonitor
        if (!monitor.hasAgreeUserPolicy) {
            monitor.registerConfigChangeListener(InitCoreListener())
        } else {
            innerInitCore()
        }
    }

    /**
     * Returns without calling either success or fail when not in the main process or before init.
     * Example: an appId of "42" requests "rightly-app_42" and "rightly-constitution-android".
     */
    internal fun updateNetworkConfig(success: (Map<String, String>) -> Unit, fail: (String) -> Unit = {}) {
        if (!AppUtil.isMainProcess(PMonitor.config.context)) {
            PLog.i(TAG, "not main process, ignore pull config")
            return
        }
        val delivery = rDelivery
        if (delivery == null) {
            PLog.i(TAG, "not init, ignore pull config")
            return
        }
        delivery.requestMultiRemoteData(
            listOf(
                APP_KEY_PREFIX + PMonitor.config.appId,
                RIGHTLY_CONFIG_KEY
            ),
            object : MultiKeysReqResultListener {
                override fun onFail(msg: String) {
                    PLog.e(TAG, "requestMultiRemoteData fail: $msg")

                    // An empty remote result counts as success, so success receives an empty map
                    // rather than fail being called.
                    if ("config result empty" == msg) {
                        onSuccess(null)
                    } else {
                        fail(msg)
                    }
                }

                override fun onSuccess(result: List<RDeliveryData>?) {
                    if (PMonitor.config.debug) {
                        result?.forEach {
                            PLog.d(TAG, "onSuccess data: $it")
                        }
                    }
                    val resultMap = mutableMapOf<String, String>()
                    // Entries whose configValue is null are dropped. If a key appears twice, the
                    // later value overwrites the earlier one.
                    result?.forEach {
                        if (it.configValue != null) {
                            resultMap[it.key] = it.configValue!!
                        }
                    }
                    success(resultMap)
                }
            }
        )
    }

}
