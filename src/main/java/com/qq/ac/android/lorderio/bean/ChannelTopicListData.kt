/*
 * Holds one page of channel topics mapped from the list, total and end_of_list JSON keys, and
 * reports whether another page can be requested.
 */
package com.qq.ac.android.lorderio.bean

import com.google.gson.annotations.SerializedName
import com.qq.ac.android.bean.Topic
import java.io.Serializable

/**
 *@Description:粉圈频道帖子列表信息
 */
data class ChannelTopicListData(
        @SerializedName("list")
        val list: List<Topic> = emptyList(),

        @SerializedName("total")
        val total: Int = 0,

        @SerializedName("end_of_list")
        val endOfList: Int = 0): Serializable {

    /**
     * 判断是否还有下一页
     *
     * @return 是否有下一页
     */
    fun hasMore(): Boolean {
        // Only the value 2 stops paging; the default 0, or any other value such as 1, makes this
        // return true.
        return endOfList != 2
    }

    companion object {
        private const val serialVersionUID = 1L
    }
}
