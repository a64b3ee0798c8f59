/*
 * Keeps a per-process-name list of (pid, item) records in a JSON file under the app's files
 * directory, so a later launch can read what earlier launches last recorded. The constructor loads
 * the file into a copy-on-write list. Each putData call updates that list for the current pid,
 * trims the oldest entries and rewrites the whole file, either on the calling thread or on
 * MonitorExecutor.
 */
package com.tencent.qqlive.modules.vb.stabilityguard.impl.blockmonitor

import android.content.Context
import com.tencent.qqlive.modules.vb.stabilityguard.impl.base.SGLogger
import com.tencent.qqlive.modules.vb.stabilityguard.impl.utils.IOUtils
import java.io.File
import java.io.Serializable
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONArray
import org.json.JSONObject

/**
 * 这个类对生命周期进行了序列化，以便在下次启动时能获取到上次的生命周期信息
 */
class ProcessSequence(var context: Context
                               /**
                                * 当前进程名
                                */
                                , var name: String
                               /**
                                * 最大记录长度
                                */
                                , var maxLaunch: Int, var sync: Boolean = false) {
    /**
     * Ordered oldest first; putData appends new launches at the end and trims from index 0.
     */
    private var sequence: CopyOnWriteArrayList<ProcessItem> = CopyOnWriteArrayList<ProcessItem>()
    /**
     * Must stay declared before the init block, because property initializers run in order and
     * initData reads path.
     */
    private var path = (context.filesDir.absolutePath + File.separator + "process_sequence"
            + File.separator + name)

    init {
        initData()
    }

    private val string: String?
        get() = IOUtils.readFilesAsString(path)

    private fun initData() {
        try {
            val string = string
            // A missing or empty file leaves the list empty.
            if (string != null && !string.isEmpty()) {
                val jsonArray = JSONArray(string)
                val length = jsonArray.length()
                for (i in 0..<length) {
                    val obj = jsonArray.optJSONObject(i)
                    // optString gives an empty string for a missing key, so only a non-object
                    // element is skipped here.
                    val pid = obj?.optString("pid")
                    val item = obj?.optString("item")
                    if (pid != null && item != null) {
                        sequence.add(ProcessItem(pid, item))
                    }
                }
            }
        } catch (throwable: Throwable) {
            // Records parsed before the failure stay in the list.
            SGLogger.e(TAG, throwable, throwable.message)
        }
    }

    /**
     * Searching from the end returns the newest record with this pid.
     */
    private fun obtainItem(pid: String?): ProcessItem? {
        // 从后向前查找
        for (i in sequence.indices.reversed()) {
            val item = sequence.get(i)
            if (pid == item.pid) {
                return item
            }
        }
        return null
    }

    /**
     * Serializes the full list on every call, so the file always mirrors memory at that moment.
     */
    private fun saveData() {
        try {
            val jsonArray = JSONArray()
            for (i in sequence.indices) {
                val item = sequence.get(i)
                val obj = JSONObject()
                obj.put("pid", item.pid)
                obj.put("item", item.item)
                jsonArray.put(obj)
            }
            val data = jsonArray.toString()
            saveString(data)
        } catch (throwable: Throwable) {
            SGLogger.e(TAG, throwable, throwable.message)
        }
    }

    private fun saveString(string: String) {
        if (sync) {
            IOUtils.writeStringToFile(path, string, false)
        } else {
            // The JSON string is built before posting, so the background write uses a snapshot
            // even if the list changes later.
            MonitorExecutor.execute(Runnable { IOUtils.writeStringToFile(path, string, false) })
        }
    }

    /**
     * Returns the live list, not a copy, so a caller's changes reach later saves.
     */
    fun getData(): CopyOnWriteArrayList<ProcessItem> {
        return sequence
    }

    /**
     * Serializes find-or-add, trimming and saving across threads.
     */
    @Synchronized
    fun putData(item: String?) {
        if (item == null || item.isEmpty()) return

        // 如果不是同一生命周期，插入；如果是同一生命周期，覆盖流程的状态
        val pid = android.os.Process.myPid().toString()
        // A pid already in the list counts as the same launch, and its item is overwritten in
        // place.
        val pItem = obtainItem(pid)
        if (pItem == null) {
            sequence.add(ProcessItem(pid, item))
        } else {
            pItem.item = item
        }

        // 超过最大记录条目要删除
        while (sequence.size > maxLaunch && !sequence.isEmpty()) {
            // Example: maxLaunch 3, list [a,b,c], and a new pid adds d; d makes four entries, so a
            // is removed, leaving [b,c,d]. With maxLaunch 0 or less, the list is emptied.
            sequence.removeAt(0)
        }

        saveData()
    }

    /**
     * The fields are var so putData can change item on the stored object.
     */
    data class ProcessItem(var pid: String, var item: String): Serializable

    companion object {
        const val TAG = "ProcessSequence"
    }
}
