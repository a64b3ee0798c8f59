/*
 * Holds one page of channel topics with total and end_of_list, using the same fields and paging
 * rule as ChannelTopicListData.
 */
package com.qq.ac.android.lorderio.bean

import com.google.gson.annotations.SerializedName
import com.qq.ac.android.bean.Topic
import java.io.Serializable

data class LordeRioChannel(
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
        // Returns false only when endOfList is 2; 0 or 1 both return true.
        return endOfList != 2
    }

    companion object {
        private const val serialVersionUID = 1L
    }
}
