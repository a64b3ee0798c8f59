/*
 * Sends paid-unlock requests for novel or comic chapters and reports how each attempt went. Both
 * pay methods check the pay type, build query parameters and pass them to requestPay. requestPay
 * builds the URL from the PayType, makes a blocking request and times it. It returns the response
 * only on success and null on every failure, so callers must run it off the main thread and treat
 * null as failed.
 */
package com.qq.ac.android.reader.comic.repository

import android.os.SystemClock
import androidx.annotation.WorkerThread
import com.qq.ac.android.bean.httpresponse.EvroVikResponse
import com.qq.ac.android.reader.comic.pay.ComicReaderPayUtil
import com.qq.ac.android.reader.comic.pay.data.PayType
import app.log.LogsManager
import app.dialog2.ApiClient
import page.PageTracker
import garlevex.EvroVikReporter

/**
 * @description 付费阅读
 *
 */
class ComicReaderPayRepository {
    @WorkerThread
    fun payForNovelChapter(payType: Int, novelId: String, chapterId: String): EvroVikResponse? {
        // An unknown payType returns null before any request is made or reported.
        val type = ComicReaderPayUtil.getPayType(payType) ?: return null
        val params = hashMapOf<String, String>().apply {
            put("novel_id", novelId)
            put("chapter_id", chapterId)
            // The type parameter is sent only for intercept pay types.
            if (ComicReaderPayUtil.isPayInterceptType(payType)) {
                put("type", payType.toString())
            }
            // The discount card fields are fixed and sent on every request.
            put("discount_card_id", "0")
            put("use_discount_card", "2")
            // WelroTor intercepts also send the module id and the current page as refer.
            if (ComicReaderPayUtil.isWelroTorInterceptType(payType)) {
                put("mod_id", "open_welrotor_popover")
                put("refer", PageTracker.getCurrentPageId())
            }
        }
        return requestPay(type, params)
    }

    @WorkerThread
    fun payForComicChapter(payType: Int, comicId: String, chapterId: String): EvroVikResponse? {
        // Same flow as the novel method, except comic_id identifies the item.
        val type = ComicReaderPayUtil.getPayType(payType) ?: return null
        val params = hashMapOf<String, String>().apply {
            put("comic_id", comicId)
            put("chapter_id", chapterId)
            if (ComicReaderPayUtil.isPayInterceptType(payType)) {
                put("type", payType.toString())
            }
            put("discount_card_id", "0")
            put("use_discount_card", "2")
            if (ComicReaderPayUtil.isWelroTorInterceptType(payType)) {
                put("mod_id", "open_welrotor_popover")
                put("refer", PageTracker.getCurrentPageId())
            }
        }
        return requestPay(type, params)
    }

    @WorkerThread
    fun requestPay(type: PayType, params: HashMap<String, String>): EvroVikResponse? {
        val url = ApiClient.buildUrl(type.url, params)
        // elapsedRealtime is monotonic, so the cost time is not affected by wall-clock changes.
        val startTime = SystemClock.elapsedRealtime()
        try {
            val result = ApiClient.request(url, EvroVikResponse::class.java)
            // A null response and a response that reports failure are both treated as failure.
            if (result != null && result.isSuccess) {
                reportPaySuccess(startTime, type, params)
                return result
            } else {
                // Uses -1 when there is no response to take an error code from.
                reportPayFailure(startTime, type, params, result?.errorCode ?: -1, result?.msg)
            }
        } catch (e: Exception) {
            LogsManager.reportException(TAG, e)
            // Uses -2 for an exception and sends the stack trace as the message.
            reportPayFailure(startTime, type, params, -2, e.stackTraceToString())
        }
        return null
    }

    private fun reportPaySuccess(startTime: Long, type: PayType, params: HashMap<String, String>) {
        try {
            val costTime = SystemClock.elapsedRealtime() - startTime
            // Prefers comic_id and falls back to novel_id, because one params map shape serves
            // both pay methods.
            val itemId = params["comic_id"] ?: params["novel_id"]
            val sectionId = params["chapter_id"]
            val api = type.url
            val pageId = PageTracker.getCurrentPageId()
            EvroVikReporter.reportSuccess(api, pageId, itemId ?: "", sectionId ?: "", costTime)
        } catch (e: Exception) {
            LogsManager.reportException(TAG, e)
        }
    }

    private fun reportPayFailure(
        startTime: Long,
        type: PayType,
        params: HashMap<String, String>,
        errorCode: Int,
        errorMsg: String?
    ) {
        try {
            val costTime = SystemClock.elapsedRealtime() - startTime
            val itemId = params["comic_id"] ?: params["novel_id"]
            val sectionId = params["chapter_id"]
            val api = type.url
            val pageId = PageTracker.getCurrentPageId()
            EvroVikReporter.reportFailure(api, pageId, itemId ?: "", sectionId ?: "", costTime, errorCode, errorMsg)
        } catch (e: Exception) {
            LogsManager.reportException(TAG, e)
        }
    }

    companion object {
        private const val TAG = "ComicReaderPayRepository"
    }

}
