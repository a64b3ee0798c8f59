/*
 * Initializes crash reporting once. init checks a flag and then calls startCrashReport.
 * startCrashReport first writes the report metadata (channel, version, user id, device model,
 * device id, rdm uuid). It then starts the SDK with a strategy that enables ANR monitoring, turns
 * on native crash capture per remote config, attaches CrashInfoListener and sets an upload
 * listener that ignores its callbacks. setUserId is called during setup and can be called again
 * later, and reportCaughtException reports handled exceptions when remote config allows it.
 */
package app.crash

import app.crashreport.CrashReportHolder
import com.qq.ac.android.library.monitor.wuji.manager.MonitorConfManager
import com.qq.ac.android.utils.LogUtil
import com.tencent.feedback.eup.CrashReport
import com.tencent.feedback.eup.CrashStrategyBean
import com.tencent.feedback.upload.UploadHandleListener

/**
 * Bugly崩溃上报
 */
object CrashReportManager {
    /**
     * The flag is set only after startCrashReport returns. If startCrashReport throws, a later
     * init tries again.
     */
    private var initialized = false
    private var TAG = "CrashReportManager"
    private class NoOpUploadListener : UploadHandleListener {
        override fun onUploadEnd(
            type: Int,
            code: Int,
            size: Long,
            total: Long,
            normal: Boolean,
            message: String?
        ) {
            // ignore
        }

        override fun onUploadStart(type: Int) {
            // ignore
        }
    }

    /**
     * This runs before initCrashReport, so the SDK already has this metadata when it starts.
     */
    private fun setReportMetadata(rdmUuid: String) {
        CrashReportHolder.crashReportService.apply {
            CrashReport.setAppChannel(application, channel)
            CrashReport.setProductVersion(application, versionName)
            setUserId()
            CrashReport.setDeviceModel(application, model)
            CrashReport.setDeviceId(application, qimei36)
            CrashReport.setRdmUuid(rdmUuid)
        }
    }

    /**
     * Repeated calls only log and leave the existing setup in place.
     */
    fun init() {
        if (!initialized) {
            startCrashReport(CrashReportHolder.crashReportService.rdmUuid)
            LogUtil.debug(TAG, "Bugly init")
            initialized = true
        } else {
            LogUtil.debug(TAG, "Bugly hava init")
        }
    }

    private fun startCrashReport(rdmUuid: String) {
        setReportMetadata(rdmUuid)
        val listener = CrashInfoListener()
        val strategy = CrashStrategyBean()
        // 打开ANR检测
        strategy.setEnableANRCrashMonitor(true)
        strategy.setEnableCatchAnrTrace(true)
        // 按云控配置打开Native崩溃捕获
        strategy.setEnableNativeCrashMonitor(isNativeCrashEnabled)
        // The listener supplies the extra message and data attached to each crash.
        strategy.setCrashHandler(listener)
        strategy.setUploadHandler(NoOpUploadListener())
        strategy.setStoreDirectoryPath(CrashReportHolder.crashReportService.buglyDir)
        CrashReport.initCrashReport(
            CrashReportHolder.crashReportService.application,
            "YOUR_BUGLY_APP_ID",
            false,
            strategy
        )
    }

    /**
     * The value is read from remote config on each access. In practice it is read once, when
     * startCrashReport builds the strategy.
     */
    private val isNativeCrashEnabled: Boolean
        /**
         * 安卓端Native侧崩溃上报的云控key为40011
         */
        get() = MonitorConfManager.isModeTwo("40011")

    /**
     * try/catch捕获的异常上报到Bugly，云控key为40064
     */
    fun reportCaughtException(exception: Throwable, msg: String) {
        // When key 40064 is not in mode two, the exception is dropped without being reported.
        if (MonitorConfManager.isModeTwo("40064")) {
            CrashReport.handleCatchException(Thread.currentThread(), exception, msg, null)
        }
    }

    /**崩溃上报的userId*/
    fun setUserId() {
        CrashReportHolder.crashReportService.apply {
            val userId = openKey
            // Example: openKey "123" and qimei36 "abc" give "123_abc". A null or empty openKey
            // gives just "abc".
            val crashUserId = if (userId.isNullOrEmpty()) {
                qimei36
            } else {
                "${userId}_${qimei36}"
            }
            CrashReport.setUserId(application, crashUserId)
            LogUtil.debug("CrashReportManager", "setCrashUserId userId = $crashUserId")
        }
    }
}
