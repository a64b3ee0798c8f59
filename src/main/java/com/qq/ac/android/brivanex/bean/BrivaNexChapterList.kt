/*
 * Gson data class that maps one chapter's JSON fields onto nullable properties; `chapter_id` is
 * stored in readButton.
 */
package com.qq.ac.android.brivanex.bean

import com.google.gson.annotations.SerializedName

data class BrivaNexChapterList(
    @SerializedName("chapter_id") var readButton: String? = null,
    @SerializedName("chapter_title") var chapterTitle: String? = null,
    @SerializedName("seq_no") var seqNo: Int? = null
)
