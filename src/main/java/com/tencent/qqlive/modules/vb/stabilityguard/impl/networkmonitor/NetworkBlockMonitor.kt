/*
 * Judges whether the network is blocked, using request statistics that a caller-supplied provider
 * returns as JSON. It logs that verdict each time the app goes to the background. init stores the
 * provider, takes thresholds from an optional config and registers for lifecycle callbacks. Until
 * init has run, blockData returns "" and blockLevel returns UNKNOWN. blockLevel parses the
 * provider's string into StatItem entries and checks them against absolute thresholds and
 * thresholds between neighbouring entries.
 */
package com.tencent.qqlive.modules.vb.stabilityguard.impl.networkmonitor

import android.content.Context
import android.os.Process
import com.tencent.qqlive.modules.vb.stabilityguard.impl.applifecycle.AppLifecycleMonitor
import com.tencent.qqlive.modules.vb.stabilityguard.impl.applifecycle.IAppStateCallback
import com.tencent.qqlive.modules.vb.stabilityguard.impl.base.SGLogger
import com.tencent.qqlive.modules.vb.stabilityguard.impl.blockmonitor.MonitorExecutor
import org.json.JSONObject

/**
 * 网络卡顿监控
 * 判断网络卡顿的数据有，最近一段时间的请求耗时，请求成功率
 */
object NetworkBlockMonitor : IAppStateCallback {

    private const val TAG = "NetworkBlockMonitor"

    // 是否初始化
    @Volatile
    private var isInitialized = false

    private var context: Context? = null

    //用来获取网络耗时统计
    private lateinit var networkBlockDataProvider: NetworkBlockDataProvider

    //恶化的最小耗时，超过此值的话，耗时即为过长
    private var maxAvgDuration = 800

    //恶化的耗时，和上一个时间段的差值，超过此值的话，耗时即为波动较大，过度卡顿
    private var maxAvgDurationWave = 100

    //恶化的最小成功率，低于此值的话，成功率即为过低
    private var minRatio = 90

    //恶化的成功率，和上一个时间段的差值，超过此值的话，成功率即为波动较大
    private var maxRatioWave = 2

    /**
     * 网络卡顿的信息
     */
    enum class NETWORK_BLOCK_LEVEL(var desc: String) {
        /**
         * 网络不卡顿
         */
        UNKNOWN("网络不卡顿"),

        /**
         * 网络卡顿
         */
        BLOCKED("网络卡顿")
    }

    /**
     * Synchronized, so only the first call takes effect; later calls are ignored even if they pass
     * a different provider or config.
     */
    @Synchronized
    fun init(
        context: Context,
        config: JSONObject?,
        networkBlockDataProvider: NetworkBlockDataProvider
    ) {
        if (isInitialized) return
        this.context = context
        this.networkBlockDataProvider = networkBlockDataProvider

        config?.let {
            try {
                // optInt gives 0 for absent or non-numeric keys, so only positive values replace
                // defaults; {"minRatio": 85} changes only minRatio.
                if (it.optInt("maxAvgDuration") > 0) {
                    this.maxAvgDuration = it.optInt("maxAvgDuration")
                }
                if (it.optInt("maxAvgDurationWave") > 0) {
                    maxAvgDurationWave = it.optInt("maxAvgDurationWave")
                }
                if (it.optInt("minRatio") > 0) {
                    this.minRatio = it.optInt("minRatio")
                }
                if (it.optInt("maxRatioWave") > 0) {
                    maxRatioWave = it.optInt("maxRatioWave")
                }
            } catch (e: Throwable) {
                SGLogger.e(TAG, e, e.message)
            }
        }

        SGLogger.i(
            TAG,
            "maxAvgDuration:$maxAvgDuration, maxAvgDurationWave:$maxAvgDurationWave," +
                    "minRatio:$minRatio, maxRatioWave:$maxRatioWave"
        )
        AppLifecycleMonitor.register(this)
        // Set last, so a getter that sees true also sees the provider and thresholds; a background
        // event that arrives earlier is ignored.
        isInitialized = true
    }


    // dump一下网络卡顿的信息
    private fun dumpLog() {
        // 后台触发，放在子线程去做
        MonitorExecutor.execute {
            try {
                val pid = Process.myPid()

                // Reading blockLevel and then blockData calls the provider twice, so the two may
                // describe different snapshots.
                SGLogger.e(
                    TAG, "pid:" + pid + ", network_block_level:" + blockLevel.desc + ", network_block_extra:" + blockData
                )

            } catch (e: Throwable) {
            }
        }
    }

    val blockData: String?
        get() {

            // Guards the lateinit provider, which would throw if it were read before init.
            if (!isInitialized) {
                return ""
            }

            return networkBlockDataProvider.getSimpleStat()

        }


    val blockLevel: NETWORK_BLOCK_LEVEL
        get() {
            if (!isInitialized) {
                return NETWORK_BLOCK_LEVEL.UNKNOWN
            }
            val data = blockData
            // Unparseable data also ends as UNKNOWN, because parsing then yields an empty list and
            // the loop never runs.
            if (data == null || data.isEmpty()) {
                return NETWORK_BLOCK_LEVEL.UNKNOWN
            }
            val networkStatData = parseNetworkStatData(data)
            var index = -1
            for (item in networkStatData) {
                index++//从0开始计算的，所以这里要初始值为-1，进来时++
                val nextIndex = index + 1
                // A 0 value means missing or unparseable, so it never triggers; with defaults,
                // avgDuration 800 or sRatio 90 already counts as blocked.
                if (item.avgDuration > 0 && item.avgDuration >= maxAvgDuration) {
                    return NETWORK_BLOCK_LEVEL.BLOCKED

                } else if (item.sRatio > 0 && item.sRatio <= minRatio) {
                    return NETWORK_BLOCK_LEVEL.BLOCKED
                } else if (nextIndex < networkStatData.size) {
                    val next = networkStatData[nextIndex]
                    //耗时过长，且波动过大
                    if (next.avgDuration > 0 && item.avgDuration > 0 && next.avgDuration - item.avgDuration >= maxAvgDurationWave) {
                        return NETWORK_BLOCK_LEVEL.BLOCKED
                    }
                    //成功率过低，且波动较大
                    if (item.sRatio > 0 && next.sRatio > 0 && item.sRatio - next.sRatio >= maxRatioWave) {
                        return NETWORK_BLOCK_LEVEL.BLOCKED
                    }
                }

            }


            // UNKNOWN is also the not-blocked result, matching its desc.
            return NETWORK_BLOCK_LEVEL.UNKNOWN
        }

    /**
     * Keeps the entries parsed before a failure. A missing "statistics" array throws and ends
     * parsing there; a missing or non-numeric field reads as 0.
     */
    private fun parseNetworkStatData(networkStatData: String): List<StatItem> {
        val result = mutableListOf<StatItem>()

        try {
            val networkStatDataObj = JSONObject(networkStatData)
            val statistics = networkStatDataObj.optJSONArray("statistics")
            val length = statistics.length()
            for (i in 0 until length) {

                val item = statistics.get(i) as JSONObject

                result.add(
                    StatItem(
                        item.optString("avgDuration")?.toFloatOrNull() ?: 0f,
                        item.optString("sRatio")?.toFloatOrNull() ?: 0f

                    )
                )

            }
        } catch (e: Throwable) {
            SGLogger.e(TAG, e.message, e)

        }


        return result
    }

    /**
     * The result is parsed as {"statistics":[{"avgDuration":..,"sRatio":..}]}; null or "" is
     * treated as having no data.
     */
    interface NetworkBlockDataProvider {
        fun getSimpleStat(): String?
    }

    /**
     * @param avgDuration 平均耗时
     * @param sRatio      成功率
     */
    data class StatItem(var avgDuration: Float, var sRatio: Float)

    override fun onForeground() {

    }

    /**
     * Only moving to the background triggers a dump, and only once init has finished.
     */
    override fun onBackground() {
        if (!isInitialized) return
        dumpLog()
    }

}
