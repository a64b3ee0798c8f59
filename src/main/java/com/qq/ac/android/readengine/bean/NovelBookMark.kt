/*
 * Gson-mapped bookmark for a novel chapter; each field reads the JSON key named in its annotation
 * and keeps its default when the key is absent.
 */
package com.qq.ac.android.readengine.bean

import com.google.gson.annotations.SerializedName

open class NovelBookMark {
    @SerializedName("show_title")
    var showTitle: Boolean = false

    @SerializedName("chapter_seqno")
    var chapterSeqno: Int = 0

    @SerializedName("chapter_id")
    var chapterId: String? = null

    @SerializedName("chapter_title")
    var chapterTitle: String? = null

    @SerializedName("novel_id")
    var novelId: String? = null

    @SerializedName("bookmark_txt")
    var bookmarkTxt: String? = null

    /**
     * Held as a nullable string rather than a number, so callers must parse it themselves.
     */
    @SerializedName("words_offset")
    var wordsOffset: String? = null

    @SerializedName("add_time")
    var addTime: Long = 0

    @SerializedName("str_time")
    var strTime: String? = null
}
