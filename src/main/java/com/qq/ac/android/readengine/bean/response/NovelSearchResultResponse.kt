/*
 * Novel search response whose NovelSearchResult holds lateinit novelList and segList; isOk checks
 * for at least one result, and NovelList.hasMore reads end_of_list.
 */
package com.qq.ac.android.readengine.bean.response

import com.google.gson.annotations.SerializedName
import com.qq.ac.android.bean.httpresponse.BaseResponse
import com.qq.ac.android.readengine.bean.NovelSearch

import java.util.ArrayList

class NovelSearchResultResponse : BaseResponse() {
    var data: NovelSearchResult? = null

    fun isOk(): Boolean {
        return try {
            (data != null) && (data?.novelList != null) && (data?.novelList?.data != null) && !(data?.novelList?.data?.size == 0)
        } catch (e: UninitializedPropertyAccessException) {
            // Reading a lateinit field that Gson left unset throws, so a missing novel_list or
            // data key yields false.
            false
        }
    }


    inner class NovelSearchResult{
        @SerializedName("novel_list")
        lateinit var novelList: NovelList

        @SerializedName("seg_list")
        lateinit var segList: ArrayList<String>
    }

    inner class NovelList {
        lateinit var data: ArrayList<NovelSearch>

        @SerializedName("end_of_list")
        var endOfList: Int = 1

        fun hasMore(): Boolean {
            // Only 2 marks the end; the default 1 or any other value means more pages.
            return endOfList != 2
        }
    }
}
