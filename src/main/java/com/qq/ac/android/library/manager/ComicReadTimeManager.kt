/*
 * Measures how long a user reads each comic chapter and reports the durations to a server.
 * recordStart keeps a pending item keyed by comic and chapter id. recordEnd removes that item,
 * computes the duration and, when online, sends it with the in-memory list of earlier failed
 * sends; when offline it writes the item to the local database. flushCache resends the in-memory
 * list. pushLocal sends the database records, then after each successful response deletes them and
 * sends what remains, clearing the table once ten successful rounds have been counted.
 */
package com.qq.ac.android.library.manager

import com.google.gson.reflect.TypeToken
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.bean.ComicReportItem
import com.qq.ac.android.bean.ComicReportServer
import com.qq.ac.android.bean.httpresponse.BaseResponse
import com.qq.ac.android.library.db.facade.ComicReadTimeFacade
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.utils.AppPreferences
import com.qq.ac.android.utils.JsonUtils
import java.sql.Date
import java.text.SimpleDateFormat
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.log.LogsManager
import app.dialog2.ApiClient
import app.rxbus.RxBus

/**
 * 主要功能:漫画阅读时长记录
 */


object ComicReadTimeManager {
    //发送类型
    private val SEND_TYPE_MEMORY = 0
    /**
     * Both send types also go to the server as the type parameter; 1 marks records read from the
     * local database.
     */
    private val SEND_TYPE_REPORTING = 1
    /**
     * Set to zero by pushLocal and raised by one on each successful database send, which caps the
     * resend loop.
     */
    private var retryCount = 0

    //内存
    private val mMemorys = LruCacheArrayList<ComicReportItem>()

    //上报实体
    private val mItems = ConcurrentHashMap<String, ComicReportItem>()

    /**
     * Filled only in debug builds, one entry per server response, keyed by a millisecond time
     * string, so two responses in the same millisecond share one entry.
     */
    private val mDebugLogMap = LinkedHashMap<String, String>()

    val debugLog: LinkedHashMap<String, String>
        get() = mDebugLogMap

    private val isLogin: Boolean
        get() = LoginManager.isLoggedIn()

    private fun buildKey(id: String, chapterId: String): String {
        return "$id-$chapterId"
    }

    /**
     * Shifts the stored server time, held in seconds, by the local time passed since it was
     * cached, and returns seconds. Example: stamp 1000 s gives 1,000,000 ms, cache 900,000 ms, now
     * 905,000 ms, diff 5,000, result 1005. With neither value stored it returns the local time in
     * seconds.
     */
    private val timestamp: Long
        get() {
            val system = System.currentTimeMillis()
            var serviceTimeStamp = AppPreferences.getServiceTimeStamp() * 1000
            if (serviceTimeStamp == 0L) {
                serviceTimeStamp = system
            }
            var serviceTimeCache = AppPreferences.getServiceTimeCache()
            if (serviceTimeCache == 0L) {
                serviceTimeCache = system
            }
            val diff = system - serviceTimeCache
            return (serviceTimeStamp + diff) / 1000
        }

    /**
     * 缓存当前正在上报的对象, 用于出现问题降级用
     *
     * @param type
     */
    private fun cacheFailedItems(list: ArrayList<ComicReportItem>, type: Int) {
        // Only memory sends are cached here; database records are deleted only after success, so
        // failed ones stay in the table.
        if (type == SEND_TYPE_MEMORY) {
            synchronized(mMemorys) {
                for (failed in list) {
                    // Skips items already in the list, so a batch that fails again is not added
                    // twice.
                    if (!mMemorys.contains(failed)) {
                        mMemorys.add(failed)
                    }
                }
            }
        }
    }

    /**
     * 开始记录一次阅读
     */
    fun recordStart(comicId: String, chapterId: String, source: Int, payType: Int, vipState: Int, picCount: Int) {
        // A later call for the same comic and chapter replaces the pending item, so only the
        // newest start time counts.
        val item = ComicReportItem()
        item.chapterId = chapterId
        item.comicId = comicId
        item.startTime = timestamp
        item.source = source
        item.payType = payType
        item.vipState = vipState
        item.picCount = picCount
        val key = buildKey(comicId, chapterId)
        mItems[key] = item
    }

    /**
     * 增加一次上报
     *
     * @param comicId
     * @param chapterId
     */
    fun recordEnd(comicId: String, chapterId: String): Boolean {
        val key = buildKey(comicId, chapterId)
        // Removing first means a second recordEnd for the same pair finds nothing and returns
        // false.
        val item = mItems.remove(key)
        if (item == null) {
            LogsManager.error("ComicReadTimeManager", "recordEnd: not exist $key")
            return false
        }
        if (item.comicId != comicId || item.chapterId != chapterId) {
            return false
        }
        // When logged out the read is dropped: the pending item is already removed and nothing is
        // stored or sent.
        if (!isLogin) {
            return false
        }

        item.endTime = timestamp
        // Missing times count as 0, so a null start with end 1005 gives a duration of 1005.
        val endTime = if (item.endTime == null) 0L else item.endTime!!
        val startTime = if (item.startTime == null) 0L else item.startTime!!
        item.du = endTime - startTime
        if (NetworkStateManager.getInstance().isConnected) {
            val items = ArrayList<ComicReportItem>()
            // The copy is taken under the lock; the new item is put first, and everything goes out
            // in one request.
            synchronized(mMemorys) { items.addAll(mMemorys) }
            items.add(0, item)
            reportToServer(items, SEND_TYPE_MEMORY)
        } else {
            // Offline reads are stored in the database and only sent later by pushLocal.
            saveLocal(item)
        }
        return true
    }

    /**
     * 重试记录
     */
    fun pushLocal() {
        // Each call starts a new count of ten rounds for the database resend loop.
        retryCount = 0
        GlobalScope.launch(Dispatchers.IO) {
            val items = ComicReadTimeFacade.getAllData()
            if (items != null && items.size > 0) {
                reportToServer(items, SEND_TYPE_REPORTING)
            }
        }
    }

    /**
     * 将内存中缓存的记录上报
     */
    fun flushCache() {
        if (mMemorys.size > 0) {
            // A copy of the cache list is sent, and the sent records are removed only after a
            // successful response.
            val snapshot = synchronized(mMemorys) { ArrayList(mMemorys) }
            reportToServer(snapshot, SEND_TYPE_MEMORY)
        }
    }

    /**
     * 上报服务器
     *
     * @param sendType 请求的类型
     */
    private fun reportToServer(list: ArrayList<ComicReportItem>, sendType: Int) {
        val params = HashMap<String, Any?>()
        val payloadItems = ArrayList<ComicReportServer>()
        for (comicReportItem in list) {
            // Null entries are skipped, so they never reach the payload.
            if(comicReportItem != null) {
                val temp = ComicReportServer()
                temp.endTime = comicReportItem.endTime
                temp.startTime = comicReportItem.startTime
                temp.chapterId = comicReportItem.chapterId
                temp.comicId = comicReportItem.comicId
                temp.du = comicReportItem.du
                temp.source = comicReportItem.source
                temp.payType = comicReportItem.payType
                temp.vipState = comicReportItem.vipState
                temp.picCount = comicReportItem.picCount
                payloadItems.add(temp)
            }
        }
        // The TypeToken supplies the generic list type so Gson serializes the list as an array of
        // ComicReportServer.
        val payload = JsonUtils.getGson().toJson(payloadItems, object : TypeToken<List<ComicReportServer>>() {

        }.type)
        params["type"] = sendType.toString()
        params["item"] = payload

        LogsManager.debug("ComicReadTimeManager", "pushToServer: $params")
        val url = ApiClient.buildUrl("Chapter/reportReadTime")
        try {
            // The request runs on the comic executor, so this method returns before the response;
            // the catch only covers a failure to hand over the task, not errors inside it.
            ThreadPoolManager.getComicExecutor().execute {
                val response = ApiClient.postRequest(url, params, BaseResponse::class.java)

                if (response != null && response.isSuccess) {
                    RxBus.getDefault().post(57, true)

                    if(FrameworkApplication.isDebug) {
                        mDebugLogMap
                            .put(
                                SimpleDateFormat("yyyy-MM-dd_HH:mm:ss:SSS")
                                    .format(Date(System.currentTimeMillis())),
                                "type=" + sendType + "\nitem=" + payload
                            )
                    }

                    when (sendType) {
                        // Only the items of this batch are removed, so items cached while the
                        // request was in flight stay for the next send.
                        SEND_TYPE_MEMORY -> synchronized(mMemorys) { mMemorys.removeAll(list) }
                        SEND_TYPE_REPORTING -> {
                            retryCount++
                            if (retryCount >= 10) {
                                ComicReadTimeFacade.clearAll()
                            } else {
                                circulateReportLocal(list)
                            }
                        }
                    }
                } else {
                    // On an error response memory items go back into the cache; database items are
                    // left in the table.
                    cacheFailedItems(list, sendType)

                    if(FrameworkApplication.isDebug) {
                        mDebugLogMap
                            .put(
                                SimpleDateFormat("yyyy-MM-dd_HH:mm:ss:SSS")
                                    .format(Date(System.currentTimeMillis())),
                                "type=" + sendType + "\nerror=" + response?.errorCode
                            )
                    }
                }
            }
        } catch (e: Exception) {
            cacheFailedItems(list, sendType)
        }
    }

    private fun saveLocal(item: ComicReportItem) {
        ComicReadTimeFacade.saveData(item)
    }

    private fun circulateReportLocal(itemList: ArrayList<ComicReportItem>) {
        GlobalScope.launch(Dispatchers.IO) {
            // The delete result gates the next round; if it fails the loop stops and the records
            // wait for the next pushLocal.
            val result : Boolean = ComicReadTimeFacade.delData(itemList)
            if (result) {
                val items = ComicReadTimeFacade.getAllData()
                if (items != null && items.size > 0) {
                    reportToServer(items, SEND_TYPE_REPORTING)
                }
            }
        }
    }

    fun clearLocal() {
        // Drops all unsent database records; in-memory cached items are not touched.
        ComicReadTimeFacade.clearAll()
    }
}
