/*
 * Times named launch stages on the monotonic elapsed clock and gathers tags, then writes both to
 * the debug log. startSpan records a start per name, endSpan or finishStage turns it into
 * milliseconds, and upload or reportFullLaunch logs all durations and tags and empties both
 * collections.
 */
package app.monitor3

import android.app.Application
import android.os.SystemClock
import app.log.LogsManager
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Launch spans and tags: a span runs from startSpan to endSpan (or finishStage) and keeps its
 * length in milliseconds; tags are kept in order. upload and reportFullLaunch write what was kept
 * to the log and start over.
 */
object LaunchMonitor {
    private const val TAG = "LaunchMonitor"

    /**
     * Start times by span name; upload does not clear them, so a span still open at upload is
     * reported in the next one.
     */
    private val startTimes = ConcurrentHashMap<String, Long>()
    private val durations = ConcurrentHashMap<String, Long>()
    /**
     * Keeps every tag in order, duplicates included.
     */
    private val tags = CopyOnWriteArrayList<String>()
    private var params: LaunchParams? = null

    class LaunchParams {
        var version: String? = null
            private set
        var channel: String? = null
            private set
        var deviceId: String? = null
            private set
        var userId: String? = null
            private set

        fun setVersion(value: String?) = apply { version = value }

        fun setChannel(value: String?) = apply { channel = value }

        fun setDeviceId(value: String?) = apply { deviceId = value }

        fun setUserId(value: String?) = apply { userId = value }
    }

    fun startMonitors(application: Application, params: LaunchParams) {
        this.params = params
        LogsManager.debug(TAG, "startMonitors: ${application.packageName} version=${params.version} channel=${params.channel}")
    }

    @JvmOverloads
    fun startSpan(name: String, parent: String? = null) {
        // Starting a name again replaces its start time.
        startTimes[name] = SystemClock.elapsedRealtime()
    }

    fun endSpan(name: String) {
        // With no start recorded nothing is stored; started at 1000 and ended at 1250 elapsed ms,
        // the span keeps 250.
        val start = startTimes.remove(name) ?: return
        durations[name] = SystemClock.elapsedRealtime() - start
    }

    fun finishStage(name: String) {
        endSpan(name)
    }

    fun addTag(tag: String) {
        tags.add(tag)
    }

    fun addTag2(tag: String) {
        tags.add(tag)
    }

    fun reportFullLaunch() {
        upload()
    }

    @JvmStatic
    fun upload() {
        LogsManager.debug(TAG, "launch spans=$durations tags=$tags")
        durations.clear()
        tags.clear()
    }
}
