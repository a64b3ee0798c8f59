/*
 * Records crashes that happen during app startup, per process, in a JSON file, so that repeated
 * startup crashes raise a crash level the host can read through getCrashContext. init must run
 * first. startMonitorSync or startMonitorAsync then checks whether the configured component is
 * covered and schedules a main-thread timeout that declares startup successful. One AtomicBoolean
 * is shared by the success and crash paths, so only whichever fires first is acted on. A crash
 * adds a record and rewrites the file, while success deletes the file.
 */
package com.tencent.qqlive.modules.vb.stabilityguard.export.crashmonitor

import android.app.Activity
import android.app.Service
import android.content.BroadcastReceiver
import android.content.ContentProvider
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock

import androidx.annotation.VisibleForTesting

import com.tencent.qqlive.modules.vb.stabilityguard.impl.base.SGLogger

import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * 记录启动过程中的闪退，连续crash次数达到阈值时将crashLevel置为最高级别，交给外部自行决策
 * 应用版本变化之后，忽略缓存的闪退历史记录
 */
object StartupCrashMonitor {
    private const val TAG = "StartupCrashMonitor"
    private const val CACHE_FILE_PREFIX = "startup_crash_record"
    private const val KEY_CRASH_LEVEL = "crash_level"
    private const val KEY_CRASH_TIME_ARRAY = "crash_times"
    private const val KEY_CRASH_PARAMS = "crash_params"
    private const val KEY_CRASH_COUNT = "crash_count"
    private const val KEY_APP_VERSION = "app_version"
    lateinit var context: Context
    private lateinit var params: Params
    private lateinit var processName: String
    private var isStarted = false
    private var isInited = false

    /**
     * There is one cache file per process name, and context and processName must be set by init
     * before its first use.
     */
    private val crashCacheFile by lazy {
        File(context.filesDir, "${CACHE_FILE_PREFIX}_$processName")
    }

    /**
     * A single worker with an unbounded queue runs tasks one at a time in submission order.
     * Because core timeout is allowed, the idle thread exits after one second.
     */
    internal val executor by lazy {
        ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, LinkedBlockingQueue<Runnable>()).apply {
            threadFactory = ThreadFactory { r -> Thread(r) }
            allowCoreThreadTimeOut(true)
        }
    }

    /**
     * Crash times are stored as milliseconds elapsed since this moment, which is taken when the
     * object is first initialised.
     */
    private var launchTime = SystemClock.elapsedRealtime()

    private val handler = Handler(Looper.getMainLooper())

    /**
     * Loaded from the file on first access. It falls back to an empty context when the file is
     * missing or empty, the stored version differs, or the JSON fails to parse. params must
     * already be set.
     */
    @VisibleForTesting
    val crashContextCache by lazy {
        readCachedCrashContext() ?: CrashContext()
    }

    private var isStopped = AtomicBoolean(false)

    /**
     * Valid only when scope is 15 or a startup component is named, and both thresholds are
     * positive. For example, scope 1 with an empty component fails.
     */
    private fun checkParams(params: Params): Boolean {
        if (!(params.scope == 15 || !params.startupComponent.isNullOrEmpty())) {
            return false
        }
        if (!(params.startupCrashTimeThreshold > 0 && params.continuesCrashCountThreshold > 0)) {
            return false
        }
        return true
    }

    /**
     * Runs on the executor after a successful startup. It clears the context again and removes the
     * file if it exists.
     */
    internal fun clearCache() {
        crashContextCache.clear()
        if (crashCacheFile.exists()) {
            crashCacheFile.delete()
        }
    }

    /**
     * Reached from onStartupSuccess or the delayed main-thread callback. It clears memory at once
     * and deletes the file off the calling thread.
     */
    @Synchronized
    internal fun handleStartupSuccessful() {
        // CAS确保仅仅执行一次
        if (isStopped.compareAndSet(false, true)) {
            SGLogger.i(TAG, "start up successful, clear crash cache!")
            crashContextCache.clear()
            executor.execute {
                clearCache()
            }
        }
    }

    internal fun readCachedCrashContext(): CrashContext? {
        if (!crashCacheFile.exists()) {
            return null
        }
        val crashHistoryStr = crashCacheFile.readText()
        if (crashHistoryStr.isEmpty()) {
            return null
        }
        try {
            val rootJson = JSONObject(crashHistoryStr)
            // Defaults to -1 when the key is absent, so a file without a version only matches an
            // appVersion of -1.
            val crashedAppVersion = rootJson.optInt(KEY_APP_VERSION, -1)
            val currentAppVersion = params.appVersion
            /**
             * 版本号不一致时，忽略缓存的闪退记录
             */
            if (crashedAppVersion != currentAppVersion) {
                SGLogger.i(TAG, "App version upgrade, ignore cached crash records!")
                return null
            }
            val crashContext = CrashContext()
            crashContext.crashCount = rootJson.optInt(KEY_CRASH_COUNT, 0)
            crashContext.crashLevel = rootJson.optInt(KEY_CRASH_LEVEL, 0)
            val crashTimeArray: JSONArray? = rootJson.optJSONArray(KEY_CRASH_TIME_ARRAY)
            crashTimeArray?.let {
                for (i in 0 until it.length()) {
                    crashContext.crashTimeList.add(it.getLong(i))
                }
            }
            val crashParamsArray: JSONArray? = rootJson.optJSONArray(KEY_CRASH_PARAMS)
            crashParamsArray?.let {
                for (i in 0 until it.length()) {
                    val obj = it.getJSONObject(i)
                    if (obj != null) {
                        val params = mutableMapOf<String, String>()
                        obj.keys().let { keys ->
                            while (keys.hasNext()) {
                                val key = keys.next()
                                val value = obj.getString(key) ?: ""
                                params[key] = value
                            }
                        }
                        crashContext.crashParams.add(params)
                    }
                }
            }
            return crashContext
        } catch (ex: JSONException) {
            SGLogger.e(TAG, ex.message)
        }
        return null
    }

    private fun updateCache(crashContext: CrashContext) {
        // The JSON is written to a sibling _tmp file and then renamed onto the cache file, so the
        // cache path is not left holding half-written text.
        val tmpCrashCacheFile = File("${crashCacheFile.absolutePath}_tmp")
        val rootJsonObj = JSONObject()
        try {
            rootJsonObj.put(KEY_CRASH_COUNT, crashContext.crashCount)
            rootJsonObj.put(KEY_CRASH_LEVEL, crashContext.crashLevel)
            rootJsonObj.put(KEY_APP_VERSION, params.appVersion)
            val crashTimeJsonArray = JSONArray()
            crashContext.crashTimeList.forEach {
                crashTimeJsonArray.put(it)
            }
            rootJsonObj.put(KEY_CRASH_TIME_ARRAY, crashTimeJsonArray)
            val crashParamsJsonArray = JSONArray()
            crashContext.crashParams.forEach {
                val jsonObject = JSONObject()
                it.entries.forEach { kv ->
                    jsonObject.put(kv.key, kv.value)
                }
                crashParamsJsonArray.put(jsonObject)
            }
            rootJsonObj.put(KEY_CRASH_PARAMS, crashParamsJsonArray)
            val crashCacheContent = rootJsonObj.toString()
            tmpCrashCacheFile.writeText(crashCacheContent)
            tmpCrashCacheFile.renameTo(crashCacheFile)
        } catch (ex: Exception) {
            SGLogger.e(TAG, ex.message)
        }
    }

    @VisibleForTesting
    fun addCrashRecord(crashContext: CrashContext, additionInfo: Map<String, String>?) {
        // With continuesCrashCountThreshold 3, a stored count of 1 becomes 2 with level 5, and a
        // stored count of 2 becomes 3 with level 10.
        crashContext.crashCount += 1
        crashContext.crashLevel = if (crashContext.crashCount >= params.continuesCrashCountThreshold) {
            10
        } else if (crashContext.crashCount > 0) {
            5
        } else {
            0
        }
        // New entries go to index 0, so the time and params lists stay newest-first and aligned by
        // index.
        crashContext.crashTimeList.add(0, SystemClock.elapsedRealtime() - launchTime)
        crashContext.crashParams.add(0, additionInfo ?: emptyMap())
        updateCache(crashContext)
    }

    /**
     * Returns a copy, so callers and addCrashRecord can change it without touching the cached
     * context. Before init, an empty context is returned instead.
     */
    @Synchronized
    fun getCrashContext(): CrashContext {
        if (!isInited) {
            SGLogger.e(TAG, "You must call init before onCrashOccured!")
            return CrashContext()
        } else {
            return crashContextCache.clone() as CrashContext
        }
    }

    /**
     * Stores the arguments even when they are invalid. In that case isInited stays false, and
     * every later public call only logs.
     */
    fun init(context: Context, params: Params, processName: String) {
        this.context = context
        this.params = params
        this.processName = processName
        if (!checkParams(this.params)) {
            SGLogger.e(TAG, "Invalid params: ${this.params}")
        } else {
            isInited = true
        }

    }

    fun isInited(): Boolean {
        return isInited
    }

    /**
     * Scope 15 needs no class loading. Otherwise the component class is loaded without
     * initialising it, and only the first set bit in the order 1, 2, 8, 4 is checked. For example,
     * scope 3 with a Service class tests against Activity and returns false.
     */
    @VisibleForTesting
    fun needStartupCrashMonitor(params: Params): Boolean {
        if (params.scope == 15) {
            return true
        }
        val componentName = params.startupComponent
        if (componentName.isNullOrEmpty()) {
            return false
        }
        try {
            val clazz = Class.forName(componentName, false, javaClass.classLoader)
            if ((params.scope and 1) == 1) {
                return Activity::class.java.isAssignableFrom(clazz)
            }
            if ((params.scope and 2) == 2) {
                return Service::class.java.isAssignableFrom(clazz)
            }
            if ((params.scope and 8) == 8) {
                return ContentProvider::class.java.isAssignableFrom(clazz)
            }
            if ((params.scope and 4) == 4) {
                return BroadcastReceiver::class.java.isAssignableFrom(clazz)
            }
        } catch (ex: Throwable) {
            SGLogger.e(TAG, ex.message)
            // In debug builds, a missing or failing class is rethrown instead of being treated as
            // not monitored.
            if (params.isDebug) {
                throw ex
            }
        }
        return false
    }

    @Synchronized
    fun onCrashOccurred(params: Map<String, String>?) {
        if (!isInited) {
            SGLogger.e(TAG, "You must call init before onCrashOccured!")
        } else if (isStopped.compareAndSet(false, true)) {
            SGLogger.i(TAG, "crash occurred, add crash record!")
            // Records into a copy and persists it; the in-memory cache keeps its loaded values.
            addCrashRecord(getCrashContext(), params?.toMap())
        } else {
            SGLogger.e(TAG, "Startup crash monitor has been stopped, ignore this exception")
        }
    }

    @Synchronized
    fun onStartupSuccess() {
        if (!isInited) {
            SGLogger.e(TAG, "You must call init before onCrashOccured!")
        } else {
            handleStartupSuccessful()
        }
    }

    /**
     * Uses the object's own single-thread executor, so this start work and later cache deletions
     * run in submission order.
     */
    fun startMonitorAsync() {
        startMonitorAsync(executor)
    }

    @VisibleForTesting
    fun startMonitorIfNeeded(params: Params) {
        if (!needStartupCrashMonitor(params)) {
            SGLogger.i(TAG, "No need to start crash monitor!")
            return
        }
        // 超过启动阈值时间仍未闪退，视为启动成功
        handler.postDelayed({
            handleStartupSuccessful()
        }, params.startupCrashTimeThreshold)
        // Writes a crash record up front. If the process dies before the success timeout, the
        // record stays in the file; a success deletes it.
        if (params.enableShortLaunchMonitor) {
            addCrashRecord(crashContextCache.clone() as CrashContext, null)
        }
    }

    @Synchronized
    fun startMonitorSync() {
        if (!isInited) {
            SGLogger.w(TAG, "You must call init before startMonitorSync")
            return
        }
        if (isStarted) {
            SGLogger.e(TAG, "duplicate startup, just ignore!")
            return
        }
        val start = System.currentTimeMillis()
        if (!checkParams(params)) {
            SGLogger.e(TAG, "Invalid params: $params")
            return
        }
        startMonitorIfNeeded(params)
        isStarted = true
        if (params.isDebug) {
            SGLogger.i(TAG, "start monitor sync cost: ${System.currentTimeMillis() - start}")
        }
    }

    @Synchronized
    fun startMonitorAsync(executor: ExecutorService) {
        if (!isInited) {
            SGLogger.w(TAG, "You must call init before startMonitorSync")
            return
        }
        if (isStarted) {
            SGLogger.e(TAG, "duplicate startup, just ignore!")
            return
        }
        // isStarted is set as soon as the task is queued, so a repeated start call is ignored even
        // before the task has run.
        executor.execute {
            startMonitorIfNeeded(params)
        }
        isStarted = true
    }
}
