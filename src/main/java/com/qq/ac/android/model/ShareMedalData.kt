/*
 * A mutable content holder in which only the constructor values take part in the data-class
 * equals, hashCode and copy.
 */
package com.qq.ac.android.model

data class ShareMedalData(
        val tagId: String? = null,
        val subId: String? = null,
        val topicContent: String? = null,
        val medalConfigId: String? = null,
        val width: Int = 0,
        val height: Int = 0
) {
    var data: ByteArray? = null
    var position: Int? = null
    var text: String? = null
    var ready: Boolean = false
    //是否有内容
    fun hasContent(): Boolean {
        // Returns false only when data is null and text is null or empty.
        return !(data == null && (text == null || text!!.isEmpty()))
    }
}
