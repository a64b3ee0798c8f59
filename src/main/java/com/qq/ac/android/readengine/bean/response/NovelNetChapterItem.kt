/*
 * Gson-mapped entry for one chapter in a novel's chapter list; every field is nullable, so a key
 * missing from the JSON leaves it null.
 */
package com.qq.ac.android.readengine.bean.response

import com.google.gson.annotations.SerializedName

/**
 * Word count and word offset arrive as strings, while seqno and chargeState are numeric.
 */
data class NovelNetChapterItem(
        @SerializedName("chapter_id")
        var chapterId: String?,
        var seqno: Int?,
        @SerializedName("chapter_title")
        var chapterTitle: String?,
        @SerializedName("icon_type")
        var iconType: String?,

        @SerializedName("new_state")
        var newState: String?,

        @SerializedName("chapter_words")
        var chapterWords: String?,

        @SerializedName("words_offset")
        var wordsOffset: String?,

        //章节状态
        @SerializedName("charge_state")
        var chargeState: Int?

)
