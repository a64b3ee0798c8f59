/*
 * Owns the Qimei device identifiers. It configures and initializes the Qimei SDK once, then
 * obtains qimei16 and qimei36 either synchronously or through an SDK callback. On success it
 * pushes them to Beacon config, the event bus, knobs, logging, the app environment and several
 * dependent modules, and then saves them to shared preferences. The getters read memory first,
 * then the SDK, then the saved preferences, so values from an earlier run are used until the SDK
 * has an id.
 */
package com.qq.ac.android.report.beacon

import android.content.Context

import com.qq.ac.android.eventbus.event.BeaconQimeiEvent
import app.knobs.AcKnobsInitializer
import app.log.LogsManager
import app.user.UserStatusChecker

import com.obtenia.easyandroid.easy.EasySharedPreferences
import com.qq.ac.android.library.manager.DeviceManager
import com.qq.ac.android.library.monitor.wuji.manager.MonitorConfManager
import com.qq.ac.android.report.PenetrationReportUtil
import com.qq.ac.android.report.util.ComicBeaconConfig
import com.qq.ac.android.signin.SignInManager
import com.qq.ac.android.utils.LogUtil
import com.tencent.qimei.sdk.IQimeiSDK
import com.tencent.qimei.sdk.Qimei
import com.tencent.qimei.sdk.QimeiSDK

import env.AppEnv

import org.greenrobot.eventbus.EventBus

object QimeiManager {
    private const val LOG_TAG = "ComicQimeiSDK"

    /**
     * An empty string means "not yet known"; the getters and fetchQimei treat emptiness, not null,
     * as the missing state.
     */
    private var qimei16 = ""
    private var qimei36 = ""

    /**
     * Set once init(context) returns, whatever its result, so a failed init is not retried by
     * later calls.
     */
    private var initialized = false  // 是否初始化过Qimei SDK

    /**
     * 同步/异步初始化QIMEI
     */
    fun fetchQimei() {
        // If the SDK already holds a non-empty id, it is applied at once. Otherwise a callback is
        // registered, and applyQimei runs later from that callback.
        val startTime = System.currentTimeMillis()
        val qimei: IQimeiSDK = QimeiSDK.getInstance("YOUR_QIMEI_APP_KEY")
        LogUtil.debug(LOG_TAG, "getQimei sync")
        val qimeiInfo = qimei.qimei
        if (qimeiInfo != null && qimeiInfo.isEmpty.not()) {
            qimei16 = qimeiInfo.qimei16
            qimei36 = qimeiInfo.qimei36
            LogsManager.debug(
                LOG_TAG,
                "getQimei sync cost time: ${
                    System.currentTimeMillis() - startTime
                } qimei16:$qimei16 qimei36$qimei36"
            )
            applyQimei()
        } else {
            qimei.getQimei { newQimei ->
                onQimeiReady(startTime, newQimei)
            }
        }
    }

    private fun onQimeiReady(startTime: Long, newQimei: Qimei) {
        // An empty async result is logged and dropped. The previous in-memory values stay, and
        // every downstream update is skipped.
        if (newQimei.isEmpty) {
            LogsManager.error(LOG_TAG, "getQimei async returned empty qimei")
            return
        }
        qimei16 = newQimei.qimei16
        qimei36 = newQimei.qimei36
        LogsManager.debug(
            LOG_TAG,
            "getQimei async cost time: ${System.currentTimeMillis() - startTime} qimei16:$qimei16 qimei36$qimei36"
        )
        applyQimei()
    }

    /**
     * Beacon gets qimei36, and subscribers receive qimei16 through a BeaconQimeiEvent. Knobs get
     * qimei16 as an event and qimei36 as the channel. Then the user, sign-in, monitor and
     * penetration modules refresh, and the values are saved last. Every fetchQimei call that finds
     * a non-empty id repeats this whole sequence.
     */
    private fun applyQimei() {
        ComicBeaconConfig.setQimei36(qimei36)
        EventBus.getDefault().post(BeaconQimeiEvent(qimei16))
        AcKnobsInitializer.reportEvent(qimei16)
        AcKnobsInitializer.setChannel(qimei36)
        UserStatusChecker.checkIsNewUser(true)
        refreshDependentModules()
        PenetrationReportUtil.getPenetrationReport()
        AppEnv.setQimei16(qimei16)
        LogsManager.setUserQimei(qimei36)
        saveQimeiToPrefs()
    }

    private fun refreshDependentModules() {
        SignInManager.refreshEntranceInfoIfExpired(true)
        MonitorConfManager.fetchConfig()
    }

    private fun saveQimeiToPrefs() {
        val prefs = EasySharedPreferences.INSTANCE
        prefs.put("sp_qimei16", qimei16)
        prefs.put("sp_qimei36", qimei36)
    }

    /**
     * 获取qimei16
     */
    fun getQimei16(): String {
        if (qimei16.isNotEmpty()) {
            return qimei16
        }
        // An SDK id that exists but has an empty qimei16 falls through to the preferences. For
        // example, empty memory, an empty SDK qimei16 and a stored "x" return "x" and cache it in
        // memory.
        val qimei = QimeiSDK.getInstance("YOUR_QIMEI_APP_KEY").qimei
        if (qimei != null) {
            qimei16 = qimei.qimei16
            LogsManager.debug(LOG_TAG, "getQimei16 from qimei:$qimei16")
        }
        if (qimei16.isEmpty()) {
            qimei16 = EasySharedPreferences.INSTANCE.get("sp_qimei16", "")
            LogsManager.debug(LOG_TAG, "getQimei16 from sp:$qimei16")
        }
        return qimei16
    }

    /**
     * 获取qimei36
     */
    fun getQimei36(): String {
        // Same lookup order as getQimei16. Once a non-empty value is cached in memory, it is
        // returned without asking the SDK again, even if the SDK id later changes.
        if (qimei36.isNotEmpty()) {
            return qimei36
        }
        val qimei = QimeiSDK.getInstance("YOUR_QIMEI_APP_KEY").qimei
        if (qimei != null) {
            qimei36 = qimei.qimei36
            LogsManager.debug(LOG_TAG, "getQimei36 from qimei:$qimei36")
        }
        if (qimei36.isEmpty()) {
            qimei36 = EasySharedPreferences.INSTANCE.get("sp_qimei36", "")
            LogsManager.debug(LOG_TAG, "getQimei36 from sp:$qimei36")
        }
        return qimei36
    }

    fun initQimeiSDK(context: Context) {
        if (initialized) {
            LogsManager.error(LOG_TAG, "initQimeiSDK have init")
            return
        }
        // Turns on audit in the strategy, sets the channel, the app version and a log observer
        // that routes SDK messages to LogUtil, then calls init. The result of init is only logged.
        val qimeiSDK: IQimeiSDK = QimeiSDK.getInstance("YOUR_QIMEI_APP_KEY")
        qimeiSDK.strategy.apply {
            enableAudit(true)
        }
        val ret = qimeiSDK.setChannelID(DeviceManager.getInstance().channel)
            .setAppVersion(DeviceManager.getInstance().getVersionName())
            .setLogAble(false)
            .setLogObserver { msg ->
                onQimeiLog(msg)
            }.init(context)
        initialized = true
        LogsManager.debug(LOG_TAG, "initQimeiSDK ret $ret")
    }

    private fun onQimeiLog(msg: String) {
        LogUtil.debug(LOG_TAG, "QimeiSDK Log: $msg")
    }

    /**
     * 关闭部分信息收集
     */
    fun disableStrategyCollection() {
        // Switches off the SDK's own collection of these items. setBeaconPrivateInfo supplies the
        // OAID, Android ID, IMEI, IMSI, MAC and build model to the same strategy itself.
        QimeiSDK.getInstance("YOUR_QIMEI_APP_KEY").strategy
            .enableOAID(false)
            .enableIMEI(false)
            .enableIMSI(false)
            .enableAndroidId(false)
            .enableMAC(false)
            .enableCid(false)
            .enableProcessInfo(false)
            .enableBuildModel(false)
    }
}
