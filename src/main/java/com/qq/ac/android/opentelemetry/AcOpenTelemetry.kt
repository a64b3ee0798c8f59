/*
 * Gates access to a single lazily built telemetry SDK. The logger factory and the metrics reporter
 * are handed out only on Android N or later, and only when the monitor config reports mode two for
 * its key. Otherwise callers get null.
 */
package com.qq.ac.android.opentelemetry

import android.os.Build
import com.qq.ac.android.library.monitor.wuji.manager.MonitorConfManager
import telemetry.log.TelemetryLoggerFactory
import metrics.MetricsReporter

/**
 * Andr接入OpenTelemetry数据上报
 */
object AcOpenTelemetry {

    fun getLogger(): TelemetryLoggerFactory? {
        if (!isEnabled()) {
            return null
        }
        return sdk.getLog()
    }

    fun getMeter(): MetricsReporter? {
        if (!isEnabled()) {
            return null
        }
        return sdk.getMeter()
    }

    /**
     * Evaluated on every getter call rather than cached.
     */
    private fun isEnabled(): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return false
        }

        val isConfigEnabled = MonitorConfManager.isModeTwo("40071")

        return isConfigEnabled
    }

    private val env = ENV.RELEASE

    /**
     * Built on first use, once isEnabled has passed. Instance, region and container name go in as
     * empty strings.
     */
    private val sdk: AcOpenTelemetrySdkInternal by lazy {
        AcOpenTelemetrySdkInternal.newBuilder()
            .setApp("acandroid")
            .setTarget("Android.acandroid.core")
            .setNamespace(env.namespace)
            .setEnv(env.env)
            .setServer("acandroid.core")
            .setServiceName("acandroid.core")
            .setInstance("")
            .setRegion("")
            .setContainerName("")
            .build()
    }
}
