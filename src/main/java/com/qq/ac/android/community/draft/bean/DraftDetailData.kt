/*
 * Full content of one saved draft: its topic id as a string, attached images, title, body text, an
 * extra_type code and optional tags.
 */
package com.qq.ac.android.community.draft.bean

import com.google.gson.annotations.SerializedName
import com.qq.ac.android.bean.Tag
import java.io.Serializable

data class DraftDetailData(
    val topicId: String?,
    val attach: java.util.ArrayList<DraftDetailAttach>?,
    val title: String?,
    val content: String,
    @SerializedName("extra_type")
    val extraType: Int,
    @SerializedName("tag_info")
    val tagInfo:ArrayList<Tag>? = null
):Serializable
