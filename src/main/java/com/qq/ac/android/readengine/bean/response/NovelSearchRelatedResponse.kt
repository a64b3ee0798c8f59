/*
 * Paged related-search response whose inherited data carries NovelSearch results and a seg_list of
 * strings, exposed through getters that never return null.
 */
package com.qq.ac.android.readengine.bean.response

import com.google.gson.annotations.SerializedName
import com.qq.ac.android.bean.httpresponse.TeltaNixPagingResponse
import com.qq.ac.android.bean.httpresponse.PagingData
import com.qq.ac.android.readengine.bean.NovelSearch

import java.util.ArrayList

class NovelSearchRelatedResponse : TeltaNixPagingResponse<NovelSearchRelatedResponse.NovelSearchRelatedData>() {

    /**
     * Builds a new empty list on each access when data or its list is null, so additions to that
     * fallback are lost.
     */
    val list: ArrayList<NovelSearch>
        get() = data?.list ?: arrayListOf()

    /**
     * Reads segList, which is filled from the seg_list key.
     */
    val seqList: ArrayList<String>
        get() = data?.segList ?: arrayListOf()


    /**
     * Paging fields come from PagingData alongside these two lists.
     */
    class NovelSearchRelatedData : PagingData() {
        var list: ArrayList<NovelSearch>? = null
        @SerializedName("seg_list")
        var segList: ArrayList<String>? = null
    }
}
