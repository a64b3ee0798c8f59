/*
 * Tracks how much time the main thread spends blocked compared with time spent in the foreground,
 * and reports it as block seconds per foreground hour. onForeground and onBackground mark the
 * edges of each visible period, and onBLocked adds block durations. Each background transition
 * saves this process's figures through a lazily built ProcessSequence on MonitorExecutor and logs
 * a combined report. getAllBlockStat reads back the entries the ProcessSequence holds and sums
 * them into one leading total.
 */
package com.tencent.qqlive.modules.vb.stabilityguard.impl.blockmonitor

import android.content.Context
import android.os.SystemClock
import com.tencent.qqlive.modules.vb.stabilityguard.impl.base.SGLogger
import org.json.JSONObject

internal class BlockTimeStat(
    var context: Context,
    var name: String,
    var maxLaunch: Int,
) {

    private var foregroundStart: Long = 0L
    private var foregroundEnd: Long = 0L

    //单位为ms
    private var totalBlockTime: Long = 0
    /**
     * Accepted foreground periods in ms. Like totalBlockTime, this is only ever added to, so both
     * keep growing for the life of this object.
     */
    private var totalForegroundTime: Long = 0

    private var isForeground: Boolean = true

    //当前进程ProcessSequence
    private var processSequence: ProcessSequence? = null

    /**
     * The order matters. isForeground is cleared first, so the queued save reads only the stored
     * total. The finished period is added before saveTimes and dumpLog queue their work.
     */
    fun onBackground() {
        isForeground = false
        foregroundEnd = SystemClock.elapsedRealtime()
        calcCurrentForegroundTime()
        saveTimes()
        dumpLog()
        reset()
    }

    fun onForeground() {
        isForeground = true
        foregroundStart = SystemClock.elapsedRealtime()
    }

    fun onBLocked(blockTime: Long) {
        totalBlockTime += blockTime
    }

    private fun calcCurrentForegroundTime() {
        val foregroundTime = foregroundEnd - foregroundStart
        // Only spans strictly between 0 and 6 hours are counted. A second onBackground with no
        // onForeground in between gives 0 after reset and is dropped, and a 7-hour span is dropped
        // entirely.
        if (foregroundTime > 0 && foregroundTime < MAX_FORE_GROUND_VALID_TIME) {
            totalForegroundTime += foregroundTime
        }
    }

    private fun dumpLog() {
        // Runs on MonitorExecutor, and any failure while building or logging the report is
        // swallowed.
        MonitorExecutor.execute {
            try {
                val json = JSONObject()
                json.put("pid", android.os.Process.myPid())
                json.put("block_time", getAllBlockStat())
                SGLogger.e(BlockWatchDog.TAG, json.toString())
            } catch (t: Throwable) {
                //nothing
            }
        }
    }

    /**
     * Synchronized so that the caller thread and MonitorExecutor share a single ProcessSequence.
     */
    @Synchronized
    private fun obtainProcessSequence(): ProcessSequence {
        if (processSequence == null) {
            processSequence = ProcessSequence(context, name, maxLaunch)
        }
        return processSequence!!
    }

    /**
     * Start and end are set to the same instant, so a later calcCurrentForegroundTime without a
     * fresh onForeground adds nothing.
     */
    private fun reset() {
        foregroundStart = SystemClock.elapsedRealtime()
        foregroundEnd = foregroundStart
    }

    private fun saveTimes() {
        MonitorExecutor.execute {
            // The string is built when the task runs, from the totals at that moment.
            obtainProcessSequence().putData(getCurrentBlockStat())
        }
    }

    // 返回 block_percentage#block_time-foreground_time
    private fun getCurrentBlockStat(): String {
        // Example: 1,800,000 ms in the foreground and 9,000 ms blocked give 0.5 hours, 9.0 seconds
        // and a rate of 18.0, written as "18.0#9.0-0.5". With no foreground time the result is
        // "0.0#0.0-0.0".
        try {
            val builder = StringBuilder()
            val foregroundTime = getTotalForegroundTime()
            var blockPercentage = 0F
            var blockTimeSeconds = 0F
            var hours = 0F
            if (foregroundTime > 0) {
                hours = foregroundTime / 1F / ONE_HOURS
                blockTimeSeconds = totalBlockTime / 1F / ONE_SECONDS
                blockPercentage = blockTimeSeconds / hours
            }
            builder.append(blockPercentage)
                .append('#')
                .append(blockTimeSeconds)
                .append('-')
                .append(hours)
            return builder.toString()
        } catch (t: Throwable) {
            SGLogger.e("CrashWatchDog", t, t.message)
        }
        return ""
    }

    private fun getTotalForegroundTime(): Long {
        if (isForeground) {
            // While in the foreground, the running segment is added without the 6-hour limit that
            // calcCurrentForegroundTime applies.
            return totalForegroundTime + SystemClock.elapsedRealtime() - foregroundStart
        }
        return totalForegroundTime
    }

    fun getAllBlockStat(): String {
        try {
            // This process's entry is stored first, so the read-back includes current figures.
            obtainProcessSequence().putData(getCurrentBlockStat())

            val data = obtainProcessSequence().getData()

            val builder = StringBuilder()
            var blockPercentage = 0F
            var totalForegroundTime = 0F
            var totalBlockTime = 0F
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

                val pair = block?.split("#")
                if (pair != null && pair.size == 2) {
                    //block percentage#block time-foreground time
                    val value = pair[1].split("-")
                    if (value.size == 2) {
                        //block percentage#block time-foreground time
                        val foregroundTime = value[0].toFloat()
                        val blockTime = value[1].toFloat()
                        totalForegroundTime += foregroundTime
                        totalBlockTime += blockTime
                    }
                }
            }

            // Divides summed block seconds by summed hours, guarded against zero hours. For
            // example, entries 9.0-0.5 and 3.0-1.0 give 12.0 / 1.5 = 8.0.
            blockPercentage = if (totalBlockTime > 0) {
                totalForegroundTime / totalBlockTime
            } else {
                0F
            }

            // Produces a prefix such as "total=8.0#12.0-1.5|" ahead of the "pid=stat" entries.
            builder.insert(
                0,
                "total=" + blockPercentage + '#' + totalForegroundTime + '-' + totalBlockTime + '|'
            )

            val allBlockCounters = builder.toString()
            SGLogger.e(BlockWatchDog.TAG, "AllBlockStat:$allBlockCounters")

            return allBlockCounters
        } catch (t: Throwable) {
            // A part that does not parse makes toFloat throw, which ends here and yields the empty
            // string.
            SGLogger.e(BlockWatchDog.TAG, t, t.message)
        }
        return ""
    }

    companion object {
        private const val ONE_SECONDS = 1000L
        private const val ONE_HOURS = 60 * 60 * ONE_SECONDS

        //最大前台时间 基本阈值(6Hours)
        private const val MAX_FORE_GROUND_VALID_TIME: Long = 6 * ONE_HOURS
    }
}
