/*
 * Keeps a record, across app launches, of the app's foreground/background history, Java and native
 * crashes, ANR entries and memory snapshots, and turns it into readable strings and a crash
 * severity label. Lifecycle callbacks, the memory listener and uncaughtException append entries to
 * three ProcessSequence stores, each created on first use with the current context and maxLaunch.
 * Native crash and ANR records are read as text files at the path handed to
 * StabilityGuardJniBridge. init must run first: it sets the context every store and path depends
 * on, and until it finishes, most public getters return an empty string.
 */
package com.tencent.qqlive.modules.vb.stabilityguard.impl.crashmonitor

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.os.Process
import com.tencent.mobileqq.pandora.Pandora
import com.tencent.qmethod.pandoraex.monitor.InstalledAppListMonitor
import com.tencent.qqlive.modules.vb.stabilityguard.export.memorymonitor.IMemoryCheckListener
import com.tencent.qqlive.modules.vb.stabilityguard.export.memorymonitor.MemoryInfo
import com.tencent.qqlive.modules.vb.stabilityguard.impl.applifecycle.AppLifecycleMonitor
import com.tencent.qqlive.modules.vb.stabilityguard.impl.applifecycle.IAppStateCallback
import com.tencent.qqlive.modules.vb.stabilityguard.impl.base.SGLogger
import com.tencent.qqlive.modules.vb.stabilityguard.impl.base.StabilityGuardJniBridge
import com.tencent.qqlive.modules.vb.stabilityguard.impl.blockmonitor.MonitorExecutor
import com.tencent.qqlive.modules.vb.stabilityguard.impl.blockmonitor.ProcessSequence
import com.tencent.qqlive.modules.vb.stabilityguard.impl.memory.monitor.RDMemoryMonitor
import com.tencent.qqlive.modules.vb.stabilityguard.impl.utils.IOUtils
import com.tencent.qqlive.modules.vb.stabilityguard.impl.utils.MemoryUtils
import com.tencent.qqlive.modules.vb.stabilityguard.impl.utils.TimeUtils
import java.io.File
import org.json.JSONObject

object CrashWatchDog : IAppStateCallback {

    const val TAG = "CrashWatchDog"

    private const val APP_STATE_SEQUENCE_KEY = "app_state_items"

    private const val JAVA_CRASH_STATE_SEQUENCE_KEY = "java_crash_items"

    private const val MEMORY_STATE_SEQUENCE_KEY = "memory_state_items"

    private const val NATIVE_CRASH_STATE_SEQUENCE_KEY = "native_crash_items"

    private const val STATE_INIT = "init"
    private const val STATE_BACKGROUND = "background"

    private const val CRASH_TYPE_FOREGROUND = "前台"

    private const val CRASH_TYPE_JAVA = "java"
    private const val CRASH_TYPE_NATIVE = "native"

    private const val CRASH = "闪退"

    //严重异常的默认值
    private const val DEFAULT_SERIOUS_CRASH_COUNT = 3

    private const val SERIOUS_CRASH = "闪退严重"

    private const val CRASH_UNKNOWN = "无闪退"

    /**
     * Set only by init; every obtain*Sequence call and getNativeCrashSavePath reads it, so calling
     * them before init throws.
     */
    private lateinit var context: Context

    //保存一些Java异常的信息
    private var crashStateSequence: ProcessSequence? = null

    /**
     * Volatile so that threads other than the one that ran init see the flag flip that unlocks the
     * public getters and uncaughtException.
     */
    @Volatile
    private var isInitialized: Boolean = false

    //保存app的前后台状态
    private var appStateSequence: ProcessSequence? = null

    //保存app内存状态
    private var memoryStateSequence: ProcessSequence? = null

    //默认值10次
    private const val DEFAULT_MAX_LAUNCH = 10

    /**
     * Read when each sequence is first constructed, so changing it after a store exists does not
     * resize that store; init overrides it only with a positive config value.
     */
    private var maxLaunch = DEFAULT_MAX_LAUNCH

    //采用连续闪退的次数作为闪退严重的指标
    private var seriousCrashCount = DEFAULT_SERIOUS_CRASH_COUNT

    //当前的状态
    private var currentState: String = STATE_INIT

    /**
     * Builds one line per memory check and appends it to the memory sequence; readable sizes come
     * from MemoryUtils, and per-process PSS entries are added only when the map holds more than
     * one process, since a single entry would repeat the total.
     */
    private val memoryMonitor = object : IMemoryCheckListener {
        override fun onMemoryCheck(memoryInfo: MemoryInfo) {
            val stringBuilder = StringBuilder().apply {
                append("pss=")
                append(MemoryUtils.getReadableSizeString(memoryInfo.pssInBytes))
                append(", availableHeap=")
                append(MemoryUtils.getReadableSizeString(memoryInfo.availableHeapBytes))
                append(", maxHeap=")
                append(MemoryUtils.getReadableSizeString(memoryInfo.maxHeapBytes))
                append(", totalRAM=")
                append(MemoryUtils.getReadableSizeString(memoryInfo.totalDeviceMemoryInBytes))
                append(", availableRAM=")
                append(
                    MemoryUtils.getReadableSizeString(
                        memoryInfo.availableDeviceMemoryInBytes
                    )
                )
                append(", procCount=")
                append(memoryInfo.processPssMap.size)
                append(", totalPss=")
                append(
                    MemoryUtils.getReadableSizeString(
                        memoryInfo.processPssMap.values.sum()
                    )
                )
                if (memoryInfo.processPssMap.size > 1) {
                    for ((process, pss) in memoryInfo.processPssMap) {
                        append(", pss for $process=")
                        append(MemoryUtils.getReadableSizeString(pss.toLong()))
                    }
                }
            }
            obtainMemoryStateSequence().putData(stringBuilder.toString())
        }
    }

    //开始内存监听
    fun startMemoryWatch() {
        RDMemoryMonitor.registerMemoryCheckListener(memoryMonitor)
    }

    //停止内存监听
    fun stopMemoryWatch() {
        RDMemoryMonitor.unregisterMemoryCheckListener(memoryMonitor)
    }

    /**
     * Runs on MonitorExecutor so that reading the stores and files does not block the caller,
     * which is the background callback.
     */
    private fun dumpLog() {
        MonitorExecutor.execute {
            SGLogger.i(TAG, "appStates:${getAllAppStates()}")
            SGLogger.i(TAG, "javaCrash:${getAllJavaCrash()}")
            SGLogger.i(TAG, "nativeCrash:${getAllNativeCrash()}")
        }
    }

    /**
     * Parses the output of getAllAppStates, where entries are joined by '|' and each is
     * "pid=state"; every entry whose state is neither init nor background counts as a foreground
     * visit, e.g. "101=background|102=Main:t" gives 1, and an entry without exactly one '=' is
     * skipped.
     */
    private fun getForegroundCount(appStates: String?): Int {
        var count = 0
        try {
            appStates?.split("|")?.forEach {
                it.split("=").let { list ->
                    if (list.size == 2) {
                        val state = list[1]
                        if (state != STATE_INIT && state != STATE_BACKGROUND) {
                            count++
                        }
                    }
                }
            }
        } catch (e: Throwable) {
            SGLogger.e(TAG, e, e.message)
        }
        return count
    }

    /**
     * Every stored Java crash entry counts, whichever process wrote it; null data counts as 0.
     */
    private fun getJavaCrashCount(): Int {
        return obtainCrashStateSequence().getData()?.size ?: 0
    }

    /**
     * Counts the non-empty '|' separated pieces of the native crash file, so "a|b|" gives 2; a
     * missing file or a read failure gives 0.
     */
    private fun getNativeCrashCount(): Int {
        var count = 0
        try {
            IOUtils.readFilesAsString(getNativeCrashSavePath())?.run {
                val list = split("|").filter { it.isNotEmpty() }
                count = list.size
            }
        } catch (e: Throwable) {
            SGLogger.e(TAG, e, e.message)
        }
        return count
    }

    /**
     * The same path is handed to the native watchdog in init and read back here, and
     * getAllANRRecord reads the path with "_anr" appended.
     */
    private fun getNativeCrashSavePath(): String {
        return "${context.filesDir.absolutePath}${File.separator}process_sequence${File.separator}${NATIVE_CRASH_STATE_SEQUENCE_KEY}".apply {
            SGLogger.i(TAG, "getNativeCrashSavePath:$this")
        }
    }

    /**
     * Returns the top task's activity class name with everything up to and including the first '.'
     * removed, e.g. "com.app.Main" becomes "app.Main"; a name with no dot or whose only dot comes
     * last is kept whole, a null task list or empty name gives null, and any exception gives "".
     */
    internal fun getTopActivity(context: Context): String? {
        return try {
            val am = Pandora.getSystemService(context, Context.ACTIVITY_SERVICE) as ActivityManager
            val runningTaskInfos = InstalledAppListMonitor.getRunTasks(am, Int.MAX_VALUE)
            var topActivityName: String? = null
            if (runningTaskInfos != null) {
                val className = runningTaskInfos[0].topActivity?.className
                if (!className.isNullOrEmpty()) {
                    val i = className.indexOf('.')
                    topActivityName = if (i in 0 until className.length - 1) {
                        className.substring(i + 1)
                    } else {
                        className
                    }
                }
            }
            return topActivityName
        } catch (_: Throwable) {
            ""
        }
    }

    // 结果取决于本进程最后一条进程信息是否处于前台
    internal fun isCurrentAppOnForeground(context: Context): Boolean {
        // When more than one running-process entry has this pid, the last one decides; any
        // exception leaves the result false.
        var isForeground = false
        try {
            val myPid = Process.myPid()
            val activityManager =
                Pandora.getSystemService(context, Context.ACTIVITY_SERVICE) as ActivityManager
            val runningProcesses = InstalledAppListMonitor.getRunningAppProcesses(activityManager)
            runningProcesses?.filter {
                it?.pid == myPid
            }?.forEach {
                isForeground =
                    it.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
            }
        } catch (_: Throwable) {
            return isForeground
        }
        return isForeground
    }

    /**
     * 保存App前后台状态
     */
    @Synchronized
    internal fun obtainAppStateSequence() =
        appStateSequence ?: ProcessSequence(
            context,
            APP_STATE_SEQUENCE_KEY,
            maxLaunch, true
        ).also {
            appStateSequence = it
        }

    /**
     * java crash 跟踪
     */
    @Synchronized
    private fun obtainCrashStateSequence(): ProcessSequence =
        crashStateSequence ?: ProcessSequence(
            context,
            JAVA_CRASH_STATE_SEQUENCE_KEY,
            maxLaunch, true
        ).also {
            crashStateSequence = it
        }

    /**
     * 内存跟踪
     */
    @Synchronized
    internal fun obtainMemoryStateSequence() =
        memoryStateSequence ?: ProcessSequence(
            context,
            MEMORY_STATE_SEQUENCE_KEY,
            maxLaunch, true
        ).also {
            memoryStateSequence = it
        }

    /**
     * Produces "name:millis"; getAllAppStates later splits on ':' and formats the time only when
     * there are exactly two parts, so a name containing ':' is printed raw.
     */
    internal fun wrapForegroundActivity(activityName: String) =
        "$activityName:${System.currentTimeMillis()}"

    /**
     * Reads "tid,millis" entries separated by '|', newest first, and keeps only those strictly
     * earlier than now and less than 86,400,000 ms (24 hours) old, producing "tid:time=formatted";
     * malformed entries and unparsable times (treated as 0, hence too old) are dropped.
     */
    fun getAllANRRecord(): String {
        if (!isInitialized) return ""
        val stringBuilder = StringBuilder()
        IOUtils.readFilesAsString(getNativeCrashSavePath() + "_anr")?.run {
            split("|").reversed().forEach {
                val pair = it.split(",")
                if (pair.size == 2) {
                    val tid = pair[0]
                    val time = pair[1].toLongOrNull() ?: 0
                    if (time < System.currentTimeMillis() && System.currentTimeMillis() - time < 24 * 3600 * 1000) {
                        if (stringBuilder.isNotEmpty()) {
                            stringBuilder.append("|")
                        }
                        stringBuilder.append(tid)
                        stringBuilder.append(':')
                        stringBuilder.append("time=").append(TimeUtils.formatMillis(time))
                    }
                }
            }
        }
        return stringBuilder.toString()
    }

    /**
     * Entries written by the current pid are filtered out, so the result covers earlier processes
     * only.
     */
    fun getAllAppStates(): String? {
        if (!isInitialized) return ""
        try {
            val pid = Process.myPid().toString()
            return obtainAppStateSequence().getData()?.filter {
                it.pid != pid
            }?.let { processItems ->
                val builder = StringBuilder()
                // Walks the list backwards so the most recently stored entry comes first; a
                // "Main:5000" item becomes "Main:" plus the formatted time, while "background" has
                // no ':' and is copied as is.
                for (i in processItems.size - 1 downTo 0) {
                    val processItem = processItems[i]
                    val thread = processItem.pid
                    val state = processItem.item
                    builder.append(thread)
                    builder.append('=')
                    state.split(":").let {
                        if (it.size == 2) {
                            val time =
                                (it[1].toLongOrNull() ?: 0).let { time -> TimeUtils.formatMillis(time) }
                            builder.append(it[0])
                            builder.append(':')
                            builder.append(time)
                        } else {
                            builder.append(state)
                        }
                    }
                    if (i > 0) {
                        builder.append('|')
                    }
                }
                // Returns from the function inside let; when getData yields null the let is
                // skipped and null is returned instead of "".
                return builder.toString()
            }
        } catch (e: Throwable) {
            SGLogger.e(TAG, e, e.message)
        }
        return ""
    }

    fun getAllJavaCrash(): String? {
        if (!isInitialized) return ""
        try {
            // Crash items are stored already formatted by uncaughtException, so they are only
            // joined as "pid=item", newest first.
            return obtainCrashStateSequence().getData()?.let { processItems ->
                val strBuilder = StringBuilder()
                for (i in processItems.size - 1 downTo 0) {
                    val processItem = processItems[i]
                    strBuilder.append(processItem.pid)
                    strBuilder.append('=')
                    strBuilder.append(processItem.item)
                    if (i > 0) {
                        strBuilder.append('|')
                    }
                }
                return strBuilder.toString()
            }
        } catch (e: Throwable) {
            SGLogger.e(TAG, e, e.message)
        }
        return ""
    }

    /**
     * Joins newest first as "pid=item" with '|'.
     */
    fun getAllMemoryState(): String {
        return obtainMemoryStateSequence().getData().reversed().joinToString("|") {
            "${it.pid}=${it.item}"
        }
    }

    fun getAllNativeCrash(): String? {
        if (!isInitialized) return ""
        val strBuilder = StringBuilder()
        try {
            val data = IOUtils.readFilesAsString(getNativeCrashSavePath())
            data?.run {
                // Empty pieces are dropped before reversing, so a trailing '|' in the file adds no
                // empty entry and the newest record is listed first.
                val list = split("|").filter { it.isNotEmpty() }.reversed()
                list.forEachIndexed { index, value ->
                    if (index > 0) {
                        strBuilder.append("|")
                    }
                    // An entry such as "7=time:5000,x" becomes "7=time:" plus the formatted 5000
                    // followed by ",x"; when there is not exactly one '=' or the first
                    // comma-separated item is not "time:<value>", the entry is appended unchanged.
                    val split = value.split("=")
                    val items = if (split.size == 2) split[1].split(",").toMutableList() else null
                    val ts =
                        if (items.isNullOrEmpty()) null else items[0].split(":")
                            .let {
                                if (it.size == 2 && it[0] == "time") {
                                    val time = (it[1].toLongOrNull() ?: 0).let { time ->
                                        TimeUtils.formatMillis(time)
                                    }
                                    return@let time
                                }
                                return@let null
                            }
                    if (ts.isNullOrEmpty()) {
                        strBuilder.append(value)
                    } else {
                        strBuilder.append(split[0]).append('=').apply {
                            items?.set(0, "time:$ts")
                            append(items?.joinToString(","))
                        }
                    }
                }
            }
        } catch (e: Throwable) {
            SGLogger.e(TAG, e, e.message)
            // Any parsing failure discards the partial result and returns "" for the whole call.
            return ""
        }
        return strBuilder.toString()
    }


    /**
     * Compares foreground visits from earlier processes and stored Java plus native crash counts
     * with seriousCrashCount. With the default 3: fg 1, java 0, native 2 gives CRASH + "-" +
     * CRASH_TYPE_FOREGROUND + "-" + CRASH_TYPE_NATIVE; fg 0, java 2, native 1 reaches 3 and gives
     * SERIOUS_CRASH + "-" + CRASH_TYPE_JAVA + "-" + CRASH_TYPE_NATIVE; all zero gives
     * CRASH_UNKNOWN.
     */
    fun getCrashLevel(): String {
        if (!isInitialized) return ""
        val appStates = getAllAppStates()
        val fgCount = getForegroundCount(appStates)
        val javaCrashCount = getJavaCrashCount()
        val nativeCrashCount = getNativeCrashCount()
        val crashCount = javaCrashCount + nativeCrashCount
        var countAccent = ""
        val msg = if (fgCount < seriousCrashCount && crashCount < seriousCrashCount) {
            if (fgCount <= 0 && crashCount <= 0) {
                CRASH_UNKNOWN
            } else {
                if (fgCount > 0) {
                    countAccent += "-$CRASH_TYPE_FOREGROUND"
                }
                if (javaCrashCount > 0) {
                    countAccent += "-$CRASH_TYPE_JAVA"
                }
                if (nativeCrashCount > 0) {
                    countAccent += "-$CRASH_TYPE_NATIVE"
                }
                CRASH + countAccent
            }
        } else {
            // In the serious branch a type tag is added only for the count that reached the
            // threshold, so fg 3 with crashCount 1 yields just the foreground tag.
            if (fgCount >= seriousCrashCount) {
                countAccent += "-$CRASH_TYPE_FOREGROUND"
            }
            if (crashCount >= seriousCrashCount) {
                if (javaCrashCount > 0) {
                    countAccent += "-$CRASH_TYPE_JAVA"
                }
                if (nativeCrashCount > 0) {
                    countAccent += "-$CRASH_TYPE_NATIVE"
                }
            }
            SERIOUS_CRASH + countAccent
        }
        return msg
    }

    /**
     * Synchronized with the obtain* methods, and a second call returns at once, so config and
     * context are applied once.
     */
    @Synchronized
    fun init(context: Context, config: JSONObject?) {
        if (isInitialized) return
        // Must come before anything that builds a sequence or the native crash path.
        this.context = context
        // optInt yields 0 for missing or non-numeric keys, and only positive values replace the
        // defaults; an exception thrown here is logged and the defaults stay.
        config?.runCatching {
            val seriousCount = optInt("seriousCrashCount")
            if (seriousCount > 0) {
                seriousCrashCount = seriousCount
            }
            val maxLanuch = optInt("maxLaunch")
            if (maxLanuch > 0) {
                maxLaunch = maxLanuch
            }
        }?.onFailure {
            SGLogger.e(TAG, it, it.message)
        }
        SGLogger.i(TAG, " maxLaunch:$maxLaunch, seriousCrashCount:$seriousCrashCount")
        AppLifecycleMonitor.register(this)
        StabilityGuardJniBridge.enableNativeCrashWatchDog(getNativeCrashSavePath())
        currentState = STATE_INIT
        // The foreground check and first state entry run on the executor, so isInitialized may
        // already be true before this entry is stored.
        MonitorExecutor.execute {
            if (isCurrentAppOnForeground(context)) {
                currentState = wrapForegroundActivity(getTopActivity(context) ?: "")
                obtainAppStateSequence().putData(currentState)
            }
        }
        isInitialized = true
    }

    /**
     * Records a background marker for this pid, which getForegroundCount excludes, then logs the
     * stored history asynchronously.
     */
    override fun onBackground() {
        currentState = STATE_BACKGROUND
        SGLogger.e(TAG, "onBackground:${currentState}")
        obtainAppStateSequence().putData(currentState)
        dumpLog()
    }

    override fun onCreate(activity: Activity?) {
        super.onCreate(activity)
    }

    override fun onDestroy(activity: Activity?) {
        super.onDestroy(activity)
    }

    override fun onPause(activity: Activity?) {
        super.onPause(activity)
    }

    /**
     * Foreground entries are written per activity in onResume instead, so each resumed screen adds
     * its own timestamped entry.
     */
    override fun onForeground() {
    }

    override fun onResume(activity: Activity?) {
        super.onResume(activity)
        // A null activity gives an empty name, stored as ":millis".
        currentState = wrapForegroundActivity(activity?.javaClass?.simpleName ?: "")
        obtainAppStateSequence().putData(currentState)
    }

    override fun onStart(activity: Activity?) {
        super.onStart(activity)
    }

    override fun onStop(activity: Activity?) {
        super.onStop(activity)
    }

    /**
     * Ignored before init; otherwise the line holds the formatted time, thread id and name, and
     * the exception's toString, and is logged and then stored so that later launches can count it.
     */
    fun uncaughtException(thread: Thread?, e: Throwable?) {
        if (!isInitialized) return
        "time:${TimeUtils.formatMillis(System.currentTimeMillis())},tid:${thread?.id},name:${thread?.name},${e?.toString()}".let {
            //异常需要保存
            SGLogger.e(TAG, e, it)
            obtainCrashStateSequence().putData(it)
        }
    }
}
