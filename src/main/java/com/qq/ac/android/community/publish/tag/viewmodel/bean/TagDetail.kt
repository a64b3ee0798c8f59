/*
 * Describes one tag that Gson fills from snake_case fields, with helpers that read its type and
 * source codes.
 */
package com.qq.ac.android.community.publish.tag.viewmodel.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class TagDetail:Serializable {
    @SerializedName("tag_id")
    var tagId: String? = null

    @SerializedName("topic_count_text")
    var topicCountText: String? = null

    @SerializedName("user_count_text")
    var userCountText: String? = null

    @SerializedName("tag_type")
    var tagType: Int? = null

    var title: String? = null

    /**
     * @type {int} 来源类型 1 默认 2运营配置,
     */
    var source: Int? = null

    var canDel: Boolean? = true

    /**
     * Equality uses only tagId, so two details with the same id match even when their titles or
     * counts differ.
     */
    override fun equals(other: Any?): Boolean {
        return other is TagDetail && tagId == other.tagId
    }

    override fun hashCode(): Int {
        // A null tagId hashes to 0, which stays consistent with equals treating two null ids as
        // equal.
        return tagId.hashCode()
    }

    fun isComic():Boolean{
        return tagType == 1
    }

    /**
     * A null source counts as 1, so only an explicit 2 marks an operator tag.
     */
    fun isOperateTag() = (source ?:1) == 2
}
