/*
 * Base for paged bodies; Gson fills end_of_list, which isNoMore reads.
 */
package com.qq.ac.android.bean.httpresponse

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * 分页数据体，用于分页请求
 */

open class PagingData : Serializable {
    @SerializedName("end_of_list")
    private var endOfList: Int = 0 // 分页到最后一页

    /**
     * Only the code 2 ends paging; the default 0 means more pages.
     */
    fun isNoMore(): Boolean {
        return endOfList == TYPE_NO_MORE
    }

    companion object {

        private const val TYPE_NO_MORE = 2

    }
}
