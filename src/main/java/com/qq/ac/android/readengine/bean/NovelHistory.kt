/*
 * Reading-history entry that adds chapter and progress fields to NovelBook, filled by Gson from
 * the annotated keys.
 */
package com.qq.ac.android.readengine.bean

import com.google.gson.annotations.SerializedName

open class NovelHistory : NovelBook(){
    @SerializedName("chapter_words")
    var chapterWords: Int = 0

    @SerializedName("read_words")
    var readWords: Int = 0

    @SerializedName("read_time")
    var readTime: Long = 0

    @SerializedName("chapter_title")
    var chapterTitle: String? = null

    @SerializedName("chapter_seqno")
    var chapterSeqno: Int = 0

    @SerializedName("op_flag")
    var opFlag : Int = 0

    /**
     * Unannotated, so Gson maps it under its own field name.
     */
    var isSelect : Boolean = false
}
