/*
 * Defines the ObjectBox entity for a user's saved post draft, with image references, topic, text,
 * state and mode.
 */
package com.qq.ac.database.entity

import com.qq.ac.android.utils.JsonUtils
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
class DraftPo(@Id var id: Long = 0, var updateTime: Long, var uin: String, var type: Long, var imgIds: String?,
              var imgUris: String?, var topicId: Long?, var title: String?, var content: String?, var state: Long,
              var mode: Long, var tagInfo: String?) {

    /**
     * Every field except id is overwritten, so the target keeps its own id, and storing it updates
     * that row rather than adding a new one.
     */
    fun copyFrom(from: DraftPo) {
        updateTime = from.updateTime
        uin = from.uin
        type = from.type
        imgIds = from.imgIds
        imgUris = from.imgUris
        topicId = from.topicId
        title = from.title
        content = from.content
        state = from.state
        mode = from.mode
        tagInfo = from.tagInfo
    }

    /**
     * Serializes every field to JSON, including the draft's full content.
     */
    override fun toString(): String {
        return JsonUtils.toJson(this)
    }
}
