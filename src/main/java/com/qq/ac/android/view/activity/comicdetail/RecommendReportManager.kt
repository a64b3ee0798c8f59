package com.qq.ac.android.view.activity.comicdetail

import com.qq.ac.android.model.ComicDetailModel
import kotlinx.coroutines.CoroutineScope

object RecommendReportManager {
    /**
     * Singleton state, so reported ids persist for the whole process.
     */
    private val reportedIds = arrayListOf<String>()
    private val pendingIds = arrayListOf<String>()
    private val comicDetailModel = ComicDetailModel()

    fun addComicId(comicId: String) {
        // Ids already reported are not queued again.
        if (reportedIds.contains(comicId)) {
            return
        }
        pendingIds.add(comicId)
    }

    fun reportPendingIds(context: CoroutineScope) {
        if (pendingIds.isEmpty()) {
            return
        }
        // Comma-joined pending ids, e.g. pending a, b, c gives "a,b,c".
        val ids = buildString {
            for (i in 0..pendingIds.size - 1) {
                append(pendingIds[i])
                if (i != pendingIds.size - 1) {
                    append(",")
                }
            }
        }

        // Once reported, the pending ids move to the reported list
        comicDetailModel.reportRecommendExpose(context, ids, {
            reportedIds.addAll(pendingIds)
            pendingIds.clear()
        })
    }
}
