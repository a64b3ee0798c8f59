/*
 * Holds one page of short-comic topics with its paging cursor and end marker, which callers query
 * through hasMore and isEnd.
 */
package com.qq.ac.android.bean.httpresponse

import com.google.gson.annotations.SerializedName
import com.qq.ac.android.bean.Topic

data class HomeShortComicsTopicData(
    @SerializedName("list")
    val topicList: List<Topic>? = null,
    @SerializedName("next_page_id")
    var nextPageId: String? = null,
    @SerializedName("end_of_list")
    val endOfList: String? = null
) {
    /**
     * True for any non-null cursor, whatever endOfList says.
     */
    fun hasMore(): Boolean {
        return nextPageId != null
    }

    fun isEnd(): Boolean {
        // Only the exact string "1" counts; null or "0" give false.
        return endOfList == "1"
    }
}
