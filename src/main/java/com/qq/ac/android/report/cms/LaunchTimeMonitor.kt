/*
 * Times app launch phases and sends them as one sampled beacon event. startEvent stores a start
 * time per event name; endEvent turns it into a millisecond duration in durations, and both calls
 * also open and close a LaunchMonitor span. setBootState writes a value into the same map.
 * tryReport sends only after boot_state, first_frame_time and async_init_time are present and
 * markAppReady has been called. After sending, it clears the map and the ready flag, so a later
 * report needs every value again.
 */
package com.qq.ac.android.report.cms

import app.log.LogsManager
import app.monitor3.LaunchMonitor
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.report.util.ComicBeaconConfig
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.utils.ParseHelper
import java.util.Random
import java.util.concurrent.ConcurrentHashMap
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

object LaunchTimeMonitor {
    private val startTimes = ConcurrentHashMap<String, Long>()
    private val durations = ConcurrentHashMap<String, Int>()
    /**
     * Grows by one entry on each endEvent; a missing start time is written as the text null.
     */
    private var eventLog = ""

    fun endEvent(@EventName event: String) {
        // The start is removed, so a second endEvent without a new startEvent records no duration
        // and leaves the first one in place.
        val startTime = startTimes.remove(event)
        val nowTime = System.currentTimeMillis()
        if (startTime != null) {
            durations[event] = ParseHelper.longToInt(nowTime - startTime)
        }
        eventLog += ", $event $startTime $nowTime"
        // The span is closed even when no matching start was recorded.
        LaunchMonitor.endSpan(event)
    }

    fun startEvent(@EventName event: String) {
        startTimes.put(event, System.currentTimeMillis())
        LaunchMonitor.startSpan(event)
    }

    private var launchDone = false

    fun markAppReady() {
        launchDone = true
    }

    fun tryReport() {
        if (durations["boot_state"] != null &&
                durations["first_frame_time"] != null &&
                durations["async_init_time"] != null && launchDone) {
            synchronized(durations) {
                // The total is application_create_time plus splash_create_time, with splash
                // counted as 0 if absent. Example: 800 + 400 = 1200. If application_create_time is
                // absent, the total is null and nothing is sent.
                val totalTime = durations["application_create_time"]?.plus(durations["splash_create_time"]?:0)
                reportLaunchTime(totalTime, durations)
                // The whole map is cleared, boot_state included, whether or not reportLaunchTime
                // passed its checks.
                durations.clear()
                launchDone = false
            }
        }
    }

    private val random = Random()

    fun setBootState(bootState: Int) {
        durations["boot_state"] = bootState
    }

    @Retention(AnnotationRetention.SOURCE)
    annotation class EventName

    private val eventNameMap: Map<String, String> = mapOf(
            "launch_time" to "total_time",
            "application_create_time" to "act",
            "splash_create_time" to "sct",
            "init_app_time" to "iat",
            "async_init_time" to "ait",
            "first_frame_time" to "fft",
            "boot_state" to "bs"
    )

    private fun reportLaunchTime(
            costTime: Int?,
            extend: Map<String, Int>
    ) {
        LogUtil.debug("LaunchTimeMonitor", "executeReport costTime = $costTime extend = $extend")
        //超过10秒的不上报
        if (costTime != null && costTime <= 10000 && costTime > 0) {
            if (!shouldReport()) {
                return
            }
            val map = HashMap<String, String>()
            var key: String?
            var value: String?
            for (t in extend.entries) {
                key = t.key
                value = t.value.toString()
                // Any key missing from eventNameMap becomes "", so several unknown keys share one
                // entry and the last one iterated wins.
                val newKey = eventNameMap.getOrElse(key) { "" }
                map[newKey] = value
            }
            map["db_size"] = getDatabaseSize().toString()
            // Written after the loop, so it overrides any total_time that came from a launch_time
            // entry.
            map["total_time"] = costTime.toString()
            LogsManager.debug("LaunchTimeMonitor", "$map")
            ComicBeaconConfig.onUserAction("DevLaunchTime", map)
        }
    }

    private fun getDatabaseSize(): Long {
        var size = 0L
        try {
            val file = FrameworkApplication.getInstance().getDatabasePath("qqac.db")
            // The size is 0 when the file does not exist or the lookup throws.
            size = file?.length() ?: 0
        } catch (e: Exception) {

        }
        return size
    }

    private fun shouldReport(): Boolean {
        // nextInt(100) returns 0 to 99, which is always below the rate of 100, so every qualifying
        // report is sent; debug builds always send.
        return random.nextInt(100) < getSampleRate() || FrameworkApplication.isDebug
    }

    private fun getSampleRate(): Int {
        return 100
    }
}
