/*
 * Serializable tag record that is kept in draft selections. Equality and hashing use tag_id alone,
 * so entries sharing an id count as the same tag in lists and sets. isComic is true when tag_type
 * equals 1.
 */
package com.qq.ac.android.publish.tag.viewmodel.bean

import java.io.Serializable

class TagDetail : Serializable {

    var canDel: Boolean? = true
    var tag_id: String? = null
    var tag_type: Int? = null//1：动漫
    var title: String? = null
    var topic_count_text: String? = null
    var user_count_text: String? = null
    val isComic: Boolean
        get() = tag_type == 1

    override fun equals(other: Any?): Boolean {
        if (other is TagDetail) {
            return tag_id == other.tag_id
        }
        return false
    }

    override fun hashCode(): Int {
        return tag_id.hashCode()
    }
}
