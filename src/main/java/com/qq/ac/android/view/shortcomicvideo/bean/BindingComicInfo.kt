/*
 * Holds comic details parsed with Gson, each property mapped to the snake_case JSON key in its
 * SerializedName. Every field is nullable, and finishState defaults to null when built in code.
 */
package com.qq.ac.android.view.shortcomicvideo.bean

import com.google.gson.annotations.SerializedName

data class BindingComicInfo(
    @SerializedName("comic_id")
    val comicId: String?,
    @SerializedName("chapter_id")
    val chapterId: String?,
    @SerializedName("cover_url")
    val coverUrl: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("brief_intrd")
    val briefIntrd: String?,
    @SerializedName("tag")
    val tag: String?,
    @SerializedName("lated_seqno")
    val latedSeqno: Int?,
    @SerializedName("finish_state")
    val finishState: Int? = null
)
