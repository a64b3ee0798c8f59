/*
 * Holds one process-wide configuration map parsed from JSON. It is filled first from a cache file
 * when the object is first touched, then from a remote request. fetchConfig requests and parses on
 * an IO thread, sets the monitor flag, then on the main thread writes the raw JSON to the cache
 * and posts MonitorConfEvent(true); a successful cache load posts MonitorConfEvent(false). Every
 * getter reads the nested "data" map and differs only in value conversion and fallback.
 */
package com.qq.ac.android.library.monitor.wuji.manager

import com.google.gson.reflect.TypeToken
import com.qq.ac.android.utils.FileUtils
import com.qq.ac.android.utils.GsonProvider
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.utils.ParseHelper
import env.AppEnv
import app.monitor2.MonitorConfEvent
import rx.schedulers.Schedulers
import app.dialog2.ApiClient
import org.greenrobot.eventbus.EventBus
import app.named.WujiHolder
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import kotlin.text.Regex

object MonitorConfManager {

    /**
     * Evaluated on first use, which is the init block's cache read.
     */
    private val filePath: String by lazy { WujiHolder.getWuji() + "monitor_conf" }

    /**
     * Written on the IO thread and read by getters on any thread; the map is replaced whole, never
     * mutated.
     */
    @Volatile
    private var confData: Map<String, Any>? = null

    /**
     * 0 means no request has returned in this process; set once the request returns, even if
     * parsing then fails.
     */
    private var lastFetchTime: Long = 0L

    /**
     * Runs on first access to the object, so the cache is read synchronously before that first
     * call proceeds.
     */
    init {
        loadCachedConf()
    }

    /**
     * 异步拉取远程配置，通过 RxJava 在 IO/主线程间切换。
     */
    fun fetchConfig() {
        // Request, parse and flag update happen here on an IO thread; only the raw JSON reaches
        // the main thread for saving, and any exception just gets printed.
        Observable.create<String> { subscriber ->
            try {
                val json = ApiClient.requestString(ApiClient.buildUrl("Support/getSystemConf"))
                lastFetchTime = System.currentTimeMillis()
                // Gson turns untyped JSON numbers into Double, so a value 30 is stored as 30.0.
                confData = GsonProvider.getGson().fromJson(json, object : TypeToken<HashMap<String, Object>>() {}.type)
                LogUtil.info("MonitorConfManager", "result = $json retMap = $confData")
                // Called after confData is replaced so it reads the new values.
                showEntryIfEnabled()
                subscriber.onNext(json)
            } catch (e: Exception) {
                subscriber.onError(e)
            }
            subscriber.onCompleted()
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { json -> saveConfToFile(json) },
                { e -> logFetchError(e) },
            )
    }

    /**
     * data 中 [event] 对应的值是否为 `1`。
     */
    fun isModeOne(event: String): Boolean {
        return getConfIntValue(event) == 1
    }

    /**
     * data 中 [event] 对应的值是否为 `2`。
     */
    fun isModeTwo(event: String): Boolean {
        return getConfIntValue(event) == 2
    }

    /**
     * 获取 data 中指定字段的字符串值，字段不存在时返回 "LD"。
     */
    fun getConfString(key: String): String? {
        // Missing config, "data" or key give "LD"; numbers come back as Double text, e.g. 30 gives
        // "30.0".
        if (confData == null) return "LD"
        return try {
            val innerMap = confData?.get("data")
            if (innerMap is Map<*, *>) {
                (innerMap[key])?.toString() ?: "LD"
            } else {
                "LD"
            }
        } catch (e: Exception) {
            e.printStackTrace()
            "LD"
        }
    }

    /**
     * 从 data 中将字符串值解析为 Int，失败返回 0。
     */
    fun getConfIntParsed(key: String): Int {
        if (confData == null) return 0
        return try {
            val innerMap = confData?.get("data")
            if (innerMap is Map<*, *>) {
                // Only String values are parsed: "30" gives 30, a Gson number gives 0, and "abc"
                // throws NumberFormatException, caught below as 0.
                val v = (innerMap[key] as? String)
                v?.toInt() ?: 0
            } else {
                0
            }
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }

    /**
     * 获取 data 中指定字段的整数值；不存在或无法解析时返回 null。
     *
     * - 支持整数样式字符串（如 `"30"`）与 [Number]。
     */
    fun getConfBoxedInt(key: String): Int? {
        val raw = try {
            val innerMap = confData?.get("data")
            if (innerMap is Map<*, *>) innerMap[key] else null
        } catch (e: Exception) {
            e.printStackTrace()
            null
        } ?: return null

        // Strings must be plain ASCII digits, so "-5" gives null; numbers must be whole and within
        // 0..Int.MAX_VALUE: 30.0 gives 30, 30.5 or -1.0 gives null.
        return when (raw) {
            is String -> raw.takeIf { it.matches(Regex("[0-9]+")) }?.toIntOrNull()
            is Number -> {
                val d = raw.toDouble()
                if (d < 0.0 || d > Int.MAX_VALUE.toDouble() || d != kotlin.math.floor(d)) {
                    null
                } else {
                    d.toInt()
                }
            }
            else -> null
        }
    }

    /**
     * 从 data 读取整数，失败返回 0。
     */
    fun getConfIntValue(key: String): Int {
        // Reads confData once so a concurrent fetch cannot swap the map mid-lookup; numbers
        // truncate (30.9 gives 30).
        val localConfMap = confData ?: return 0
        return try {
            val value = try {
                (localConfMap["data"] as? Map<*, *>)?.get(key)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            when (value) {
                is Number -> value.toInt()
                is String -> ParseHelper.parseIntOrZero(value)
                else -> {
                    LogUtil.info("MonitorConfManager", "value = $value")
                    0
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }
    /**
     * 获取 data 中指定字段的字符串值；不存在或非字符串时返回 null。
     */
    fun getConfStringOrNull(key: String): String? {
        val localConfMap = confData ?: return null
        return try {
            if (localConfMap is Map<*, *>) {
                (localConfMap["data"] as? Map<*, *>)?.get(key) as? String
            } else {
                null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun refreshIfStale() {
        // Does nothing until a fetch time is recorded, so the first fetchConfig must come from
        // elsewhere; afterwards refetches once over 12 hours (43,200,000 ms) have passed.
        if (lastFetchTime == 0L) return
        if (System.currentTimeMillis() - lastFetchTime > 12 * 60 * 60 * 1000L) {
            fetchConfig()
        }
    }

    private fun saveConfToFile(json: String) {
        // Overwrites the cache so the next start's loadCachedConf sees this response.
        FileUtils.writeTextToFile(filePath, json)
        EventBus.getDefault().post(MonitorConfEvent(true))
    }

    private fun logFetchError(e: Throwable) {
        e.printStackTrace()
    }

    private fun loadCachedConf() {
        // Only the first line is read, so the saved JSON must be single-line; a parse exception
        // keeps the old map and posts no event.
        val text = FileUtils.readFirstLine(filePath)
        try {
            confData = GsonProvider.getGson().fromJson(text, object : TypeToken<HashMap<String, Object>>() {}.type)
            EventBus.getDefault().post(MonitorConfEvent(false))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showEntryIfEnabled() {
        // Enabled only when data["40080"] converts to 2 through getConfIntValue.
        AppEnv.setMonitorEnabled(isModeTwo("40080"))
    }
}
