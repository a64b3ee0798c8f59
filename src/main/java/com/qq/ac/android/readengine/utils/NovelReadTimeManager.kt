/*
 * Sends novel reading time to the server as soon as a logged-in user records it, and keeps failed
 * first attempts in memory for one more try. recordReadTime wraps a single report and passes it to
 * report, which posts a JSON array on an IO coroutine. If that post fails or throws, the batch
 * goes into pendingReports. The object registers itself as a network listener when it is first
 * used. Each time the network comes back, netWorkChange empties the buffer under its lock and
 * resends the batch with isRetry=true, so a batch that fails a second time is dropped.
 */
package com.qq.ac.android.readengine.utils

import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.qq.ac.android.bean.httpresponse.BaseResponse
import com.qq.ac.android.library.manager.NetworkStateManager
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.utils.JsonUtils
import java.io.Serializable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.log.LogsManager
import app.dialog2.ApiClient

/**
 * 小说阅读时间上报工具类
 * 采用立即上报策略，首次上报失败时暂存于内存，网络恢复后自动重试一次
 */
object NovelReadTimeManager : NetworkStateManager.NetworkChangeListener {

    data class NovelReport(
        @SerializedName("novel_id") val novelId: String,
        @SerializedName("chapter_id") val chapterId: String,
        val du: Float,
        @SerializedName("start_time") val startTime: Long,
        @SerializedName("end_time") val endTime: Long
    ): Serializable

    /**
     * Subclassing TypeToken keeps the List<NovelReport> element type at runtime for Gson.
     */
    private class ReportListType: TypeToken<List<NovelReport>>()

    /**
     * IO coroutines and the network callback both touch this list, so every read and write
     * synchronizes on it.
     */
    private val pendingReports = mutableListOf<NovelReport>()

    init {
        /**
         * Runs once, on first access to the object, so retries only start being handled after
         * that.
         */
        NetworkStateManager.getInstance().addListener(this)
    }

    private fun drainPendingReports(): List<NovelReport> {
        synchronized(pendingReports) {
            // Copying and clearing under one lock means a report added at the same moment lands in
            // either this batch or the next one, and is never sent twice.
            val result = ArrayList(pendingReports)
            pendingReports.clear()
            return result
        }
    }

    private fun addPendingReports(list: List<NovelReport>) {
        synchronized(pendingReports) {
            pendingReports.addAll(list)
        }
    }

    private fun report(list: List<NovelReport>, isRetry: Boolean = false) {
        LogsManager.d(TAG, "report: $list isRetry=$isRetry")
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val url = ApiClient.buildUrl("Novel/reportReadTime")
                // For one report, item holds a one-element array string such as
                // [{"novel_id":...}].
                val jsonList = JsonUtils.getGson().toJson(list, ReportListType().type)
                val report = HashMap<String, Any?>().apply {
                    put("type", "0")
                    put("item", jsonList)
                }
                // postSync blocks, which is why this runs on Dispatchers.IO.
                val response = ApiClient.postSync(url, report, BaseResponse::class.java)
                if (response != null && response.isSuccess) {
                    LogsManager.d(TAG, "report success: $list")
                } else if (!isRetry) {
                    addPendingReports(list)
                }
            } catch (e: Exception) {
                LogsManager.reportException(TAG, e)
                if (!isRetry) {
                    addPendingReports(list)
                }
            }
        }
    }

    /**
     * 记录阅读时间（已登录时立即上报）
     */
    @JvmStatic
    fun recordReadTime(novelId: String, chapterId: String, du: Float, startTime: Long, endTime: Long) {
        // Reads made while logged out are neither sent nor buffered.
        if (!LoginManager.isLoggedIn()) {
            return
        }
        NovelReport(novelId, chapterId, du, startTime, endTime).let {
            report(listOf(it), isRetry = false)
        }
    }

    override fun netWorkChange(type: Int) {
        LogsManager.d(TAG, "netWorkChange: ${NetworkStateManager.getInstance().isConnected()}")
        // Any change event triggers this check, but only a connected state drains the buffer.
        if (NetworkStateManager.getInstance().isConnected()) {
            val pending = drainPendingReports()
            if (pending.isNotEmpty()) {
                report(pending, isRetry = true)
            }
        }
    }

    private const val TAG = "NovelReadTimeManager"
}
