/*
 * Gson-mapped page of topics plus the id of the next page.
 */
package com.qq.ac.android.bean

import com.google.gson.annotations.SerializedName

/**
 * topic list返回的内容
 */
data class TopicList(@SerializedName("next_page_id")var nextPageId:String,
                var list:List<Topic>?) {

    /**
     * 是否有更多
     */
    fun hasMore():Boolean {
        // A next page id of "-1" marks the last page.
        return nextPageId != "-1"
    }
}
