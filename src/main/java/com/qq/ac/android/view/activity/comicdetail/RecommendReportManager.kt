package com.qq.ac.android.view.activity.comicdetail

import com.qq.ac.android.model.ComicDetailModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

object RecommendReportManager {
    /**
     * Singleton state, so reported ids persist for the whole process.
     */
    private val reportedIds = arrayListOf<String>()
    private val pendingIds = arrayListOf<String>()
    private val sendingIds = arrayListOf<String>()
    private val comicDetailModel = ComicDetailModel()

    fun addComicId(comicId: String) {
        // Ids already reported are not queued again.
        if (reportedIds.contains(comicId) || pendingIds.contains(comicId)) {
            return
        }
        pendingIds.add(comicId)
    }

    fun reportPendingIds(context: CoroutineScope) {
        val sending = pendingIds.filter { !sendingIds.contains(it) }
        if (sending.isEmpty()) {
            return
        }
        sendingIds.addAll(sending)
        // A report that fails or is cancelled with its screen frees its ids once the screen's scope
        // ends, so a later call sends them again.
        context.coroutineContext[Job]?.invokeOnCompletion { sendingIds.removeAll(sending) }
        // Comma-joined pending ids, e.g. pending a, b, c gives "a,b,c".
        val ids = buildString {
            for (i in 0..sending.size - 1) {
                append(sending[i])
                if (i != sending.size - 1) {
                    append(",")
                }
            }
        }

        // Once reported, the sent ids move to the reported list
        comicDetailModel.reportRecommendExpose(context, ids, {
            reportedIds.addAll(sending)
            pendingIds.removeAll(sending)
            sendingIds.removeAll(sending)
        })
    }
}
