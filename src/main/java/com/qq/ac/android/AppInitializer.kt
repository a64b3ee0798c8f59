/*
 * Runs app startup once per process. Every init call is logged, but only the first sets up
 * LogsManager with device version, report module id, brand, model, debug flag and process type.
 * When tracing is enabled, that setup is wrapped in a trace section and its duration in
 * milliseconds is logged.
 */
package com.qq.ac.android

import android.content.Context
import androidx.core.os.TraceCompat
import app.log.LogsManager
import com.qq.ac.android.library.manager.DeviceManager
import com.qq.ac.android.report.beacon.BeaconReporter
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.utils.TraceUtil
import com.tencent.mobileqq.pandora.Pandora
import env.AppEnv

object AppInitializer {

    /**
     * Set only after initLogs returns, so an exception inside it leaves the flag false and a later
     * call retries.
     */
    private var initialized = false

    private fun initLogs(context: Context, isMainProcess: Boolean) {
        // Stays 0 when tracing is off; it is read only in the matching traced branch below.
        val traceStartTime: Long
        if (TraceUtil.isTraceEnabled()) {
            TraceCompat.beginSection("initAcLogs")
            traceStartTime = System.currentTimeMillis()
        } else {
            traceStartTime = 0L
        }
        LogsManager.apply {
            init(
                context,
                DeviceManager.getInstance().versionName,
                BeaconReporter.getDefaultModId(),
                Pandora.getBrand(),
                Pandora.getModel(),
                FrameworkApplication.isDebug,
                isMainProcess
            )
            // Logging is on in debug builds, or in other builds only when AppEnv enables it.
            enabled = AppEnv.isLogEnabled() || FrameworkApplication.isDebug
        }
        if (TraceUtil.isTraceEnabled()) {
            LogUtil.debug("TraceUtil", "initAcLogs time ${System.currentTimeMillis() - traceStartTime} ms")
            TraceCompat.endSection()
        }
    }

    /**
     * 初始化入口，内部通过标记位避免重复初始化。
     *
     * @param context       上下文
     * @param isMainProcess true=主进程，false=子进程
     */
    fun init(context: Context, isMainProcess: Boolean) {
        // Logged before the guard, so repeated calls still leave a record.
        LogUtil.debug("ApplicationInit", "init: hasInit=$initialized isMainProcess=$isMainProcess")
        if (!initialized) {
            initLogs(context, isMainProcess)
            initialized = true
        }
    }
}
