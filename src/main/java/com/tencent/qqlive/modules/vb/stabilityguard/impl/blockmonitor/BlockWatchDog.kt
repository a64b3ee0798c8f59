/*
 * Detects main-thread stalls by posting a marker to the main looper and checking it from a
 * background HandlerThread every interval ms. A tick that finds the marker still pending moves the
 * end time forward. The first tick that finds it handled measures the stall, buckets it, scores
 * it, passes it to BlockTimeStat and posts a new marker. Lifecycle callbacks start monitoring in
 * the foreground and stop it in the background, where counters are saved per process. init must
 * run first; before it, start, stop and the report getters return early or empty.
 */
package com.tencent.qqlive.modules.vb.stabilityguard.impl.blockmonitor

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.SystemClock
import com.tencent.qqlive.modules.vb.stabilityguard.impl.applifecycle.AppLifecycleMonitor
import com.tencent.qqlive.modules.vb.stabilityguard.impl.applifecycle.IAppStateCallback
import com.tencent.qqlive.modules.vb.stabilityguard.impl.base.SGLogger
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.max
import org.json.JSONObject

internal object BlockWatchDog : IAppStateCallback {

    const val TAG = "BlockWatchDog"

    // Message currently being timed on the main thread
    internal var currentMessage = BlockWatchDogMessage()

    private val uiHandler = Handler(Looper.getMainLooper())
    private var monitorHandler: Handler? = null

    private const val DEFAULT_MONITOR_INTERVAL: Long = 500
    private const val DEFAULT_MAX_BLOCK_TIME = 200
    private const val DEFAULT_MAX_LAUNCH = 10

    private const val PROCESS_SEQUENCE_KEY = "block_items"
    private const val PROCESS_BLOCK_TIME_SEQUENCE_KEY = "block_time_items"

    private const val BLOCK_SCORE = 249
    private const val SERIOUS_BLOCK_SCORE = 499
    private const val UNAVAILABLE_LEVEL_SCORE = 999

    private var interval: Long = DEFAULT_MONITOR_INTERVAL
    private var maxBlockTime = DEFAULT_MAX_BLOCK_TIME
    private var maxLaunch = DEFAULT_MAX_LAUNCH

    /**
     * Paired half-open buckets [rangeStart[i], rangeEnd[i]) of stall duration in ms, where the
     * last one is open-ended. blockCounter takes its size from rangeStart.
     */
    private val rangeStart: Array<Int> = arrayOf(200, 500, 700, 1_000, 2_000, 3_000, 4_000, 5_000)
    private val rangeEnd: Array<Int> =
        arrayOf(500, 700, 1_000, 2_000, 3_000, 4_000, 5_000, Int.MAX_VALUE)

    //阻塞等级判定分值 轻微阻塞
    private var blockLevelScore = BLOCK_SCORE

    //阻塞等级判定分值 中度阻塞
    private var seriousBlockLevelScore = SERIOUS_BLOCK_SCORE

    //阻塞等级判定分值 页面已不可用
    private var unavailableLevelScore = UNAVAILABLE_LEVEL_SCORE

    @Volatile
    private var isInitialized = false

    /**
     * Stall counts per bucket for this process. Like curBlockTotalScore, it is only ever added to.
     */
    private var blockCounter = IntArray(rangeStart.size)

    private var running = AtomicBoolean(false)

    private var curBlockTotalScore: Long = 0L

    private lateinit var context: Context

    private var processSequence: ProcessSequence? = null

    private var blockTimeStat: BlockTimeStat? = null

    /**
     * With interval 500: a marker posted at t=0 is still pending at t=500, so end becomes 500. If
     * it is found handled at t=1000, cost is 500 and counts as a stall. If the marker is handled
     * before the first tick, end stays -1, cost is negative and nothing is recorded.
     */
    private var monitorRunnable: Runnable = object : Runnable {
        override fun run() {
            if (!currentMessage.finished) {
                currentMessage.end = SystemClock.elapsedRealtime()
            } else {
                if (isBlocked()) {
                    updateBlockList()
                }
                currentMessage.reset()
                currentMessage.start = SystemClock.elapsedRealtime()
                uiHandler.post(executeRunnable)
            }
            // Keeps rescheduling itself until stop removes it.
            obtainHandler()?.postDelayed(this, interval)
        }
    }

    // Posted to the main thread; marks the current message as handled
    private var executeRunnable: Runnable = Runnable {
        currentMessage.finished = true
    }

    // Saves the current process's counters after monitoring stops
    private var writeRunnable: Runnable = Runnable {
        obtainProcessSequence().putData(getCurrentBlockCounter())
    }

    private fun dumpLog() {
        MonitorExecutor.execute {
            getAllBlockCounters()
        }
    }

    @Synchronized
    internal fun obtainProcessSequence(): ProcessSequence {
        if (processSequence == null) {
            processSequence = ProcessSequence(context, PROCESS_SEQUENCE_KEY, maxLaunch)
        }
        return processSequence!!
    }

    @Synchronized
    private fun obtainBlockTimeStat(): BlockTimeStat {
        if (blockTimeStat == null) {
            blockTimeStat =
                BlockTimeStat(context, PROCESS_BLOCK_TIME_SEQUENCE_KEY, maxLaunch)
        }
        return blockTimeStat!!
    }

    /**
     * The thread is created once, on first use, and is not quit here, so every start/stop cycle
     * uses the same looper.
     */
    @Synchronized
    private fun obtainHandler(): Handler? {
        if (monitorHandler == null) {
            val handlerThread = HandlerThread("BLock-Watchdog")
            handlerThread.start()
            monitorHandler = Handler(handlerThread.looper)
        }
        return monitorHandler
    }

    private fun isBlocked(): Boolean {
        val costTime = currentMessage.end - currentMessage.start
        currentMessage.cost = costTime
        // With the default maxBlockTime of 200, a cost of 199 ms is not a stall and 200 ms is.
        return costTime >= maxBlockTime
    }

    private fun updateBlockList() {
        val cost = currentMessage.cost
        val size = rangeStart.size
        // Only the first matching bucket counts. A cost below 200, possible only if maxBlockTime
        // is configured lower, matches no bucket but is still scored.
        for (i in 0 until size) {
            val threshold = rangeStart[i]
            if (cost >= threshold && cost < rangeEnd[i]) {
                blockCounter[i] += 1
                break
            }
        }

        // 1 point per block, plus 1 point per 100ms above maxBlockTime
        val blockScore =
            (if (cost < maxBlockTime) 0 else 1) + max(cost - maxBlockTime, 0L) / 100
        // Example: a cost of 1,200 with maxBlockTime 200 lands in the 1,000 bucket and scores 1 +
        // 1,000 / 100 = 11. Integer division drops the remainder.
        curBlockTotalScore += blockScore

        //统计耗时信息
        obtainBlockTimeStat().onBLocked(cost)
    }

    /**
     * Builds "score#bucket-count,..." from the highest bucket down, skipping empty buckets. For
     * example, one 1,200 ms stall gives "11#1000-1", and no stalls give "0#".
     */
    internal fun getCurrentBlockCounter(): String {
        val builder = StringBuilder()
        builder.append(curBlockTotalScore).append('#')
        var index = 0
        for (i in blockCounter.size - 1 downTo 0) {
            val counter = blockCounter[i]
            if (counter > 0) {
                val threshold = rangeStart[i]
                if (index > 0) {
                    builder.append(',')
                }
                builder.append(threshold).append('-').append(counter)
                index += 1
            }
        }
        return builder.toString()
    }

    fun getAllBlockCounters(): String? {
        if (!isInitialized) {
            return ""
        }
        try {
            // This process's counters are stored first, so the read-back includes them.
            obtainProcessSequence().putData(getCurrentBlockCounter())

            val data = obtainProcessSequence().getData()

            val builder = StringBuilder()
            var allTotal = 0
            for (i in data.size - 1 downTo 0) {
                val item = data[i]
                val pid = item.pid
                val block = item.item

                builder.append(pid)
                builder.append('=')
                builder.append(block)
                if (i > 0) {
                    builder.append('|')
                }

                // Only entries with exactly one '#' contribute their score part. A score that does
                // not parse as an Int throws, and the method returns the empty string.
                val pair = block?.split("#")
                if (pair != null && pair.size == 2) {
                    val totalScore = pair[0].toInt()
                    allTotal += totalScore
                }
            }

            // The result looks like "total=N|pid=score#...", and getBlockLevel relies on the total
            // coming first.
            builder.insert(0, "total=" + allTotal + '|')

            val allBlockCounters = builder.toString()
            SGLogger.e(TAG, "allBlockCounters:$allBlockCounters")

            return allBlockCounters
        } catch (t: Throwable) {
            SGLogger.e(TAG, t, t.message)
        }
        return ""
    }

    fun getAllBlockStat(): String {
        if (!isInitialized) {
            return ""
        }
        return obtainBlockTimeStat().getAllBlockStat()
    }

    /**
     * 获取页面的阻塞等级
     */
    fun getBlockLevel(): BLOCK_LEVEL {
        if (!isInitialized) {
            return BLOCK_LEVEL.UNKNOWN
        }
        var blockLevel = BLOCK_LEVEL.NO_BLOCK
        try {
            val allBlockCounters = getAllBlockCounters()
            // An empty report here comes from a failure inside getAllBlockCounters and leaves the
            // level at NO_BLOCK.
            if (allBlockCounters != null && allBlockCounters.isNotEmpty()) {
                val v = allBlockCounters.split("|")
                val cells = v[0].split("=")
                val totalScore = cells[1].toInt()
                // Thresholds are checked from highest down. With the defaults, a total of 300 is
                // BLOCKED and 500 is SERIOUS_BLOCKED.
                blockLevel = when {
                    totalScore >= unavailableLevelScore -> BLOCK_LEVEL.UNAVAILABLE
                    totalScore >= seriousBlockLevelScore -> BLOCK_LEVEL.SERIOUS_BLOCKED
                    totalScore >= blockLevelScore -> BLOCK_LEVEL.BLOCKED
                    else -> BLOCK_LEVEL.NO_BLOCK
                }
            }
        } catch (t: Throwable) {
            SGLogger.e(TAG, t, t.message)
        }
        SGLogger.e(TAG, "blockLevel:$blockLevel")
        return blockLevel
    }

    @Synchronized
    fun init(context: Context, config: JSONObject?) {
        // Runs only once; later calls, even with a different config, change nothing.
        if (isInitialized) {
            return
        }
        this.context = context

        if (config != null) {
            try {
                // optLong and optInt return 0 for a missing or non-numeric key, and takeIf rejects
                // values of zero or below, so the defaults stay in place.
                config.optLong("interval").takeIf { it > 0 }?.let { interval = it }
                config.optInt("maxBlockTime").takeIf { it > 0 }?.let { maxBlockTime = it }
                config.optInt("maxLaunch").takeIf { it > 0 }?.let { maxLaunch = it }
                config.optInt("blockLevelScore").takeIf { it > 0 }
                    ?.let { blockLevelScore = it }
                config.optInt("seriousBlockLevelScore").takeIf { it > 0 }
                    ?.let { seriousBlockLevelScore = it }
                config.optInt("unavailableLevelScore").takeIf { it > 0 }
                    ?.let { unavailableLevelScore = it }
            } catch (t: Throwable) {
                SGLogger.e(TAG, t, t.message)
            }
        }

        SGLogger.i(
            TAG,
            "interval:" + interval + ", maxBlockTime:" + maxBlockTime + ", maxLaunch:" + maxLaunch
                    + "\n" + "blockLevelScore:" + blockLevelScore + ", seriousBlockLevelScore:" + seriousBlockLevelScore + ", unavailableLevelScore:" + unavailableLevelScore
        )

        //添加状态监听
        AppLifecycleMonitor.register(this)

        // init does not call start; only the foreground timer starts here, and sampling waits for
        // start via onForeground.
        obtainBlockTimeStat().onForeground()

        isInitialized = true
    }

    /**
     * stop queues the counter save on the monitor thread, while dumpLog and BlockTimeStat's save
     * run on MonitorExecutor.
     */
    override fun onBackground() {
        SGLogger.e(TAG, "onBackground, stop block monitor")
        stop()
        dumpLog()
        obtainBlockTimeStat().onBackground()
    }

    override fun onForeground() {
        SGLogger.e(TAG, "onForeground, start block monitor")
        start()
        obtainBlockTimeStat().onForeground()
    }

    @Synchronized
    fun start() {
        if (!isInitialized) {
            return
        }
        // The compare-and-set lets only one caller begin a tick chain, so repeated calls never
        // schedule parallel monitorRunnable loops.
        val compareAndSet = running.compareAndSet(false, true)
        if (!compareAndSet) {
            return
        }
        currentMessage.reset()
        currentMessage.start = SystemClock.elapsedRealtime()
        uiHandler.post(executeRunnable)
        obtainHandler()?.postDelayed(monitorRunnable, interval)
    }

    @Synchronized
    fun stop() {
        if (!isInitialized) {
            return
        }
        val compareAndSet = running.compareAndSet(true, false)
        if (!compareAndSet) {
            return
        }
        // Removes the pending tick and marker, then saves the counters on the same monitor thread
        // that updates them.
        obtainHandler()?.removeCallbacks(monitorRunnable)
        uiHandler.removeCallbacks(executeRunnable)
        obtainHandler()?.post(writeRunnable)
    }

    //计算阻塞的耗时时间
    internal class BlockWatchDogMessage {
        /**
         * Volatile because the main thread and the monitor thread both write these fields. -1
         * marks an unset time.
         */
        @Volatile
        var finished: Boolean = false

        @Volatile
        var start: Long = -1L

        @Volatile
        var end: Long = -1L

        @Volatile
        var cost: Long = -1L

        fun reset() {
            start = -1L
            finished = false
            end = -1L
            cost = -1L
        }
    }

    enum class BLOCK_LEVEL(var desc: String) {
        /**
         * 未知的
         */
        UNKNOWN(""),

        /**
         * 不卡顿
         */
        NO_BLOCK("页面不卡顿"),

        /**
         * 卡顿
         */
        BLOCKED("页面卡顿"),

        /**
         * 严重卡顿
         */
        SERIOUS_BLOCKED("页面卡顿严重"),

        /**
         * 页面卡顿不可用
         */
        UNAVAILABLE("页面卡顿不可用")
    }

}
