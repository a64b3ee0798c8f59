/*
 * Performs one-time startup of the reporting stack in a fixed order. First the Qimei strategy is
 * restricted and filled with device identifiers, then the Qimei SDK is initialized, then Beacon is
 * initialized with the device channel, and finally DT reporting is started. When tracing is
 * enabled, each stage is wrapped in its own trace section and its wall-clock time in milliseconds
 * is logged.
 */
package com.qq.ac.android.report.beacon

import android.content.Context

import androidx.core.os.TraceCompat

import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.library.manager.DeviceManager
import com.qq.ac.android.report.util.ComicBeaconConfig
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.utils.TraceUtil

import videoreport.VideoReportInitializer as VideoReportInit

object BeaconReportInitializer {

    /**
     * Set only after every stage has returned. If a stage throws, the next call runs the whole
     * sequence again, including stages that already succeeded.
     */
    @Volatile
    private var initialized = false

    /**
     * 初始化Beacon上报以及相关扩展SDK
     */
    fun initBeaconReport(context: Context) {
        if (initialized) {
            LogUtil.debug("ComicReportInit", "initBeaconReport have init")
            return
        }

        // 设置Beacon各种唯一标识符
        var time = 0L
        if (TraceUtil.isTraceEnabled()) {
            TraceCompat.beginSection("setReportPrivateInfo")
            time = System.currentTimeMillis()
        }
        // Collection is switched off and the identifiers are set on the strategy before initQimei,
        // so both are in place when the Qimei SDK's init runs.
        QimeiManager.disableStrategyCollection()
        setBeaconPrivateInfo()
        if (TraceUtil.isTraceEnabled()) {
            LogUtil.debug(
                "TraceUtil",
                "setReportPrivateInfo time ${(System.currentTimeMillis() - time)} ms"
            )
            TraceCompat.endSection()
        }
        if (TraceUtil.isTraceEnabled()) {
            TraceCompat.beginSection("initQimeiSDK")
            time = System.currentTimeMillis()
        }
        initQimei(context)
        if (TraceUtil.isTraceEnabled()) {
            LogUtil.debug(
                "TraceUtil",
                "initQimeiSDK time ${(System.currentTimeMillis() - time)} ms"
            )
            TraceCompat.endSection()
        }

        // Beacon初始化
        if (TraceUtil.isTraceEnabled()) {
            TraceCompat.beginSection("initBeacon")
            time = System.currentTimeMillis()
        }
        // The same DeviceManager channel is also passed to the Qimei SDK in
        // QimeiManager.initQimeiSDK.
        val channel = DeviceManager.getInstance().channel
        initBeacon(context, channel)
        if (TraceUtil.isTraceEnabled()) {
            LogUtil.debug(
                "TraceUtil",
                "initBeacon time ${(System.currentTimeMillis() - time)} ms"
            )
            TraceCompat.endSection()
        }
        if (TraceUtil.isTraceEnabled()) {
            TraceCompat.beginSection("initDTReport")
            time = System.currentTimeMillis()
        }
        // DT上报初始化
        initDTReport()
        if (TraceUtil.isTraceEnabled()) {
            LogUtil.debug(
                "TraceUtil",
                "initDTReport time ${(System.currentTimeMillis() - time)} ms"
            )
            TraceCompat.endSection()
        }
        initialized = true
    }

    private fun initBeacon(context: Context, channelId: String) {
        ComicBeaconConfig.initBeacon(context, channelId)
    }

    private fun initDTReport() {
        VideoReportInit.startReport(FrameworkApplication.getInstance())
    }

    private fun initQimei(context: Context) {
        QimeiManager.initQimeiSDK(context)
    }
}
