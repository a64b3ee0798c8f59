/*
 * Collects playback stutter reports from callers, low frame rate samples and long buffering spans,
 * and keeps a running average and a count per video in a short list. That list is saved as a JSON
 * array in a multi-process MMKV store and later turned into an overall stutter level. init must
 * run first: until it has, the report and query methods return early or return a default. Reports
 * are handled on MonitorExecutor. Each one finds or creates the video's item through
 * obtainBlockItem, updates it, trims the list to maxVidCount and saves it. When the app goes to
 * the background, the level and the stored JSON are logged.
 */
package com.tencent.qqlive.modules.vb.stabilityguard.impl.videoblockmonitor

import android.content.Context
import android.os.Process
import android.os.SystemClock
import com.tencent.mmkv.MMKV
import com.tencent.qqlive.modules.vb.stabilityguard.impl.applifecycle.AppLifecycleMonitor
import com.tencent.qqlive.modules.vb.stabilityguard.impl.applifecycle.IAppStateCallback
import com.tencent.qqlive.modules.vb.stabilityguard.impl.base.SGLogger
import com.tencent.qqlive.modules.vb.stabilityguard.impl.blockmonitor.MonitorExecutor
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONArray
import org.json.JSONObject

/*
 * 视频播放质量监控，需要业务调用上报低帧率和缓冲的情况。
 */
object VideoPlayQualityMonitor : IAppStateCallback {

    private const val KV_NAME = "video_play_quality"
    private const val KEY_BLOCK = "key_block"
    private const val TAG = "VideoPlayQualityMonitor"

    private const val JSON_KEY_VID = "vid"
    private const val JSON_KEY_DEF = "definition"
    private const val JSON_KEY_LOW_RATE = "avgLowRate"
    private const val JSON_KEY_LOW_RATE_COUNT = "lowRateCount"
    private const val JSON_KEY_BUFFERING_RATE = "avgLongBufferingRate"
    private const val JSON_KEY_BUFFERING_COUNT = "longBufferingCount"

    private var maxVidCount = 10  // 最多统计最近的视频个数，默认10个
    private var maxLowRateCount = 3 // 一个视频低帧率的次数，如果达到上限认为这个视频卡顿过了。
    private var minLongBufferingCost = 1200 // 最小的长缓冲的时间，达到这个值才统计为一次长缓冲。单位ms
    private var maxBufferingCount = 3 // 一个视频长缓冲的次数，如果达到上限认为这个视频卡顿过了。
    private var seriousBlockCount = 3 // 卡顿视频的个数，如果大于等于这个值认为是严重的卡顿。
    private var minLowRate = 10 // 如果一个视频的平均帧率不高于这个值（默认10fps）认为是卡顿。
    /**
     * Read without locking on caller threads. init sets it last, so context and the thresholds are
     * already assigned when it becomes true.
     */
    @Volatile
    private var isInitialized = false

    /**
     * Created lazily on first read or write. Because context is lateinit, calling saveString or
     * getString before init throws instead of opening the store.
     */
    private var qualityKv: MMKV? = null
    private lateinit var context: Context

    @Synchronized
    private fun initMMKVIfNeed(context: Context) {
        // The check runs under the object lock, so MMKV is initialized and the store is opened
        // only once, even when several threads race here.
        if (qualityKv == null) {
            MMKV.initialize(context)
            qualityKv = MMKV.mmkvWithID(KV_NAME, MMKV.MULTI_PROCESS_MODE)
        }
    }

    private fun saveString(key: String, value: String) {
        initMMKVIfNeed(context)
        qualityKv!!.putString(key, value)
    }

    private fun getString(key: String): String? {
        initMMKVIfNeed(context)
        // Returns an empty string when nothing has been saved under the key. initBlockData treats
        // that as an empty history.
        return qualityKv!!.getString(key, "")
    }

    /**
     * Makes the stored history load into blockList at most once per process.
     */
    private val isInitBlockList = AtomicBoolean(false)
    /**
     * Ordered oldest first: new items are appended at the end, and trimming removes index 0.
     */
    private var blockList = CopyOnWriteArrayList<VideoPlayBlockItem>()
    /**
     * Maps a vid to the elapsedRealtime value at which its buffering started. onEndOfBuffering
     * removes the entry.
     */
    private var bufferingMap = ConcurrentHashMap<String, Long>()

    private fun dumpLog() {
        // Runs off the calling thread, and any error is dropped, so the background callback itself
        // does no store work.
        MonitorExecutor.execute {
            try {
                val pid = Process.myPid()
                SGLogger.e(
                    TAG,
                    "pid:$pid, video_block_level:${getBlockLevel().desc}, video_block_extra:${getBlockData()}"
                )
            } catch (ignore: Throwable) {
            }
        }
    }

    @Synchronized
    private fun initBlockData() {
        // The flag is set before loading starts. If parsing throws, the items added so far are
        // kept and no later call loads again.
        if (!isInitBlockList.compareAndSet(false, true)) {
            return
        }
        try {
            val blockStr = getString(KEY_BLOCK)
            if (blockStr.isNullOrEmpty()) {
                return
            }
            val jsonArray = JSONArray(blockStr)
            val size = jsonArray.length()
            var jsonObj: JSONObject?
            for (i in 0 until size) {
                jsonObj = jsonArray.optJSONObject(i)
                val vid = jsonObj?.optString(JSON_KEY_VID)
                val definition = jsonObj?.optString(JSON_KEY_DEF) ?: ""
                // saveBlockData writes the averages as numbers, and optString returns them as text
                // for toFloat. If the field is missing, parsing throws, and the catch below ends
                // the loop.
                val lowRate = (jsonObj?.optString(JSON_KEY_LOW_RATE) ?: "").toFloat()
                val lowRateCount = jsonObj?.optInt(JSON_KEY_LOW_RATE_COUNT) ?: 0
                val bufferingRate = (jsonObj?.optString(JSON_KEY_BUFFERING_RATE) ?: "").toFloat()
                val bufferingCount = jsonObj?.optInt(JSON_KEY_BUFFERING_COUNT) ?: 0
                // Entries without a vid or a definition are dropped while loading.
                if (vid.isNullOrEmpty() || definition.isEmpty()) {
                    continue
                }
                blockList.add(
                    VideoPlayBlockItem(
                        vid,
                        definition,
                        lowRate,
                        lowRateCount,
                        bufferingRate,
                        bufferingCount
                    )
                )
            }
        } catch (ex: Throwable) {
            SGLogger.e(TAG, ex, ex.message)
        }
    }

    @Synchronized
    internal fun obtainBlockItem(vid: String, definition: String): VideoPlayBlockItem {
        initBlockData()
        var result: VideoPlayBlockItem? = null
        // Searches from the newest end and matches on vid alone. A video reported again at another
        // definition reuses its item and keeps the definition it was first stored with.
        for (i in blockList.size - 1 downTo 0) {
            if (vid == blockList[i].vid) {
                result = blockList[i]
                break
            }
        }
        if (result == null) { // 如果未找到，新建一个
            // A new item starts with zero averages and zero counts. The caller's update gives it
            // its first sample.
            result = VideoPlayBlockItem(vid)
            result.definition = definition
            blockList.add(result)
        }
        return result
    }

    /**
     * Serializes every item in the list and replaces the whole stored value. Callers trim the list
     * first, so at most maxVidCount items are written.
     */
    internal fun saveBlockData() {
        try {
            val jsonArray = JSONArray()
            var jsonObject: JSONObject
            val size = blockList.size
            var item: VideoPlayBlockItem
            for (i in 0 until size) {
                item = blockList[i]
                jsonObject = JSONObject()
                jsonObject.put(JSON_KEY_VID, item.vid)
                jsonObject.put(JSON_KEY_DEF, item.definition)
                jsonObject.put(JSON_KEY_LOW_RATE, item.avgLowRate)
                jsonObject.put(JSON_KEY_LOW_RATE_COUNT, item.lowRateCount)
                jsonObject.put(JSON_KEY_BUFFERING_RATE, item.avgLongBufferingRate)
                jsonObject.put(JSON_KEY_BUFFERING_COUNT, item.longBufferingCount)
                jsonArray.put(jsonObject)
            }
            val blockData = jsonArray.toString()
            saveString(KEY_BLOCK, blockData)
        } catch (ex: Throwable) {
            SGLogger.e(TAG, ex, ex.message)
        }
    }

    data class VideoPlayBlockItem(
        var vid: String,
        var definition: String = "",
        var avgLowRate: Float = 0f,
        var lowRateCount: Int = 0,
        var avgLongBufferingRate: Float = 0f,
        var longBufferingCount: Int = 0
    ) : Serializable

    /**
     * Returns the last saved JSON text, not the in-memory list, so it shows only what was saved
     * last.
     */
    fun getBlockData(): String? {
        if (!isInitialized) {
            return ""
        }
        return try {
            getString(KEY_BLOCK)
        } catch (ex: Throwable) {
            SGLogger.e(TAG, ex, ex.message)
            ""
        }
    }

    enum class VIDEO_PLAY_BLOCK_LEVEL(var desc: String) {
        UNKNOWN("播放不卡顿"),
        BLOCKED("播放卡顿"),
        SERIOUS_BLOCKED("播放卡顿严重")
    }

    /*
     * 获取播放卡顿的严重程度。
     */
    fun getBlockLevel(): VIDEO_PLAY_BLOCK_LEVEL {
        // Before init, the stored history is not read, and the level is reported as UNKNOWN.
        if (!isInitialized) {
            return VIDEO_PLAY_BLOCK_LEVEL.UNKNOWN
        }
        var level = VIDEO_PLAY_BLOCK_LEVEL.UNKNOWN
        try {
            initBlockData()
            var blockCount = 0
            var i = blockList.size - 1
            while (i >= 0) {
                val item = blockList[i]
                // && binds tighter than ||. The avgLowRate > 0 test skips videos with only
                // buffering reports, whose average is still 0.
                if (item.avgLowRate > 0 && item.avgLowRate <= minLowRate || // 帧率小于设定值
                    item.lowRateCount >= maxLowRateCount || // 最近播放有多次低帧率记录
                    item.longBufferingCount >= maxBufferingCount // 最近播放有多次缓冲超过阈值
                ) {
                    blockCount++
                }
                --i
            }
            // With the default threshold of 3: two stuttering videos give BLOCKED, and three or
            // more give SERIOUS_BLOCKED.
            if (blockCount >= seriousBlockCount) {
                level = VIDEO_PLAY_BLOCK_LEVEL.SERIOUS_BLOCKED
            } else if (blockCount > 0) {
                level = VIDEO_PLAY_BLOCK_LEVEL.BLOCKED
            }
        } catch (ex: Throwable) {
            SGLogger.e(TAG, ex, ex.message)
        }
        return level
    }

    @Synchronized
    fun init(context: Context, config: JSONObject?) {
        // A second call is ignored, including any new config.
        if (isInitialized) {
            return
        }
        this.context = context
        config?.let {
            try {
                // optInt returns 0 for a missing or non-numeric key, and only positive values
                // replace the defaults. So an absent key keeps the default.
                var tmp = it.optInt("maxVidCount")
                if (tmp > 0) {
                    maxVidCount = tmp
                }
                tmp = it.optInt("maxLowRateCount")
                if (tmp > 0) {
                    maxLowRateCount = tmp
                }
                tmp = it.optInt("minLowRate")
                if (tmp > 0) {
                    minLowRate = tmp
                }
                tmp = it.optInt("maxBufferingCount")
                if (tmp > 0) {
                    maxBufferingCount = tmp
                }
                tmp = it.optInt("minLongBufferingCost")
                if (tmp > 0) {
                    minLongBufferingCost = tmp
                }
                tmp = it.optInt("seriousBlockCount")
                if (tmp > 0) {
                    seriousBlockCount = tmp
                }
            } catch (ex: Throwable) {
                SGLogger.e(TAG, ex, ex.message)
            }
        }

        SGLogger.i(
            TAG,
            "maxLowRateCount:$maxLowRateCount, maxLowRate:$minLowRate, maxBufferingCount:$maxBufferingCount, minLongBufferingCost:$minLongBufferingCost"
        )
        // Registration comes before the flag is set, so onBackground still returns early until
        // init has finished.
        AppLifecycleMonitor.register(this)
        isInitialized = true
    }

    override fun onForeground() {
    }

    override fun onBackground() {
        if (!isInitialized) {
            return
        }
        dumpLog()
    }

    /*
     * 当视频播放出现低帧率情况时调用这个函数。
     * @param vid 视频的vid
     * @param definition 视频的清晰度
     * @param lowRate 帧率
     */
    fun onLowFrameRate(
        vid: String?,
        definition: String?,
        lowRate: Float?
    ) {
        if (!isInitialized) {
            return
        }
        MonitorExecutor.execute {
            try {
                // Checks run inside the task. A rate of 0 is accepted and still counts toward
                // lowRateCount.
                if (vid.isNullOrEmpty() || definition.isNullOrEmpty() || lowRate == null || lowRate < 0) {
                    return@execute
                }
                SGLogger.i(TAG, "vid:$vid, definition:$definition, lowRate:$lowRate")
                val blockItem = obtainBlockItem(vid, definition)
                // Rebuilds the sum from the average, then divides by the new count. Example: an
                // average of 20 over 2 samples is a sum of 40; a new 8 gives a count of 3 and an
                // average of 16.
                var rateSum = blockItem.avgLowRate * blockItem.lowRateCount
                ++blockItem.lowRateCount
                blockItem.avgLowRate = (rateSum + lowRate) / blockItem.lowRateCount
                // 删除最旧的vid的卡顿数据，保证数据不会过多
                while (blockList.size > maxVidCount && blockList.size > 0) {
                    blockList.removeAt(0)
                }
                // Saves after every report, so the stored JSON follows the list.
                saveBlockData()
            } catch (ex: Throwable) {
                SGLogger.e(TAG, ex, ex.message)
            }
        }
    }

    /*
     * 当视频播放出现开始缓冲时调用这个函数。
     * @param vid 视频的vid
     * @param definition 视频的清晰度
     */
    fun onStartBuffering(vid: String?, definition: String?) {
        if (!isInitialized) {
            return
        }
        if (vid.isNullOrEmpty() || definition.isNullOrEmpty()) {
            return
        }
        // Only the latest start per vid is kept: a second start before an end overwrites the
        // first. The definition is not stored.
        bufferingMap[vid] = SystemClock.elapsedRealtime()
    }

    /*
     * 当视频播放出现结束缓冲时调用这个函数。
     * @param vid 视频的vid
     * @param definition 视频的清晰度
     */
    fun onEndOfBuffering(vid: String?, definition: String?) {
        if (!isInitialized) {
            return
        }
        // Taken on the caller's thread before the task is queued, so waiting on the executor does
        // not add to the measured duration.
        val end = SystemClock.elapsedRealtime()
        MonitorExecutor.execute {
            try {
                if (vid.isNullOrEmpty() || definition.isNullOrEmpty()) {
                    return@execute
                }
                // Removing the entry pairs each start with one end. An end without a recorded
                // start is ignored.
                val start = bufferingMap.remove(vid) ?: return@execute
                if (start <= 0) {
                    return@execute
                }
                val bufferingCost = (end - start)
                // Example: with the default 1200 ms, a 900 ms stall is ignored, and a 1500 ms
                // stall is counted.
                if (bufferingCost < minLongBufferingCost) {
                    return@execute
                }
                SGLogger.i(
                    TAG,
                    "vid:$vid, definition:$definition, bufferingCost:$bufferingCost"
                )
                val blockItem = obtainBlockItem(vid, definition)
                // Running average of long stall durations. Example: an average of 1500 over 1
                // stall plus a new 2100 gives a count of 2 and an average of 1800.
                val rateSum = blockItem.avgLongBufferingRate * blockItem.longBufferingCount
                blockItem.longBufferingCount++
                blockItem.avgLongBufferingRate = (rateSum + bufferingCost) / blockItem.longBufferingCount
                // 删除最旧的vid的卡顿数据，保证数据不会过多
                while (blockList.size > maxVidCount && blockList.size > 0) {
                    blockList.removeAt(0)
                }
                // The list is trimmed and saved here the same way as for low frame rate reports.
                saveBlockData()
            } catch (ex: Throwable) {
                SGLogger.e(TAG, ex, ex.message)
            }
        }
    }
}
