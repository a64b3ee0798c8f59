/*
 * Holds a work's main record and its most recently read chapter, both filled from JSON, and turns
 * them into a History entry. changeToHisory copies fields across and puts empty strings or 0 in
 * place of missing values, while comicId, title and chapterTitle may stay null.
 */
package com.qq.ac.android.bean

import com.google.gson.annotations.SerializedName
import com.qq.ac.android.view.dynamicview.bean.ViewAction

class WorksDetail {
    var main: WorksMain? = null
    var chapter: WorksChapter? = null

    fun changeToHisory(): History {
        val history = History()
        history.comicId = main?.id
        // Set to the constant 4 for every entry built here.
        history.targetType = 4
        history.title = main?.title
        history.coverUrl = if (main?.coverVUrl != null) main?.coverVUrl!! else ""
        history.latedSeqno = if (main?.latestSeqNo != null) main?.latestSeqNo!! else 0
        // readNo reuses the chapter id and falls back to 0.
        history.readNo = if (chapter?.id != null) chapter?.id!! else 0
        // With no chapter or no id, toString on null gives the text "null", not an empty string.
        history.chapterId = chapter?.id.toString()
        history.chapterTitle = chapter?.title
        history.finishState = if (main?.finishState != null) main?.finishState!! else 0
        history.comicDetailUrl = if (main?.action?.params?.url != null) main?.action?.params?.url!! else ""
        history.chapterUrl = if (chapter?.action?.params?.url != null) chapter?.action?.params?.url!! else ""
        // The horizontal cover goes here, and coverUrl above takes the vertical one.
        history.extraCoverUrl = if (main?.coverHUrl != null) main?.coverHUrl!! else ""
        return history
    }

    class WorksMain {
        var id: String? = null
        var title: String? = null
        var type: String? = null
        @SerializedName("cover_v_url")
        var coverVUrl: String? = null
        @SerializedName("cover_h_url")
        var coverHUrl: String? = null
        @SerializedName("finish_state")
        var finishState: Int? = null
        @SerializedName("latest_seq_no")
        var latestSeqNo: Int? = null
        var action: ViewAction? = null
    }

    /** 最近阅读章节信息 */
    class WorksChapter {
        var id: Int? = null
        var title: String? = null
        @SerializedName("cover_v_url")
        var coverVUrl: String? = null
        @SerializedName("cover_h_url")
        var coverHUrl: String? = null
        var action: ViewAction? = null
    }
}
