/*
 * Reply of the detail call, where Gson fills detailList from the detail_list key, on top of
 * PagingData.
 */
package com.qq.ac.android.bookshelf.comic.request.bean

import com.google.gson.annotations.SerializedName
import com.qq.ac.android.bean.httpresponse.PagingData

import java.util.ArrayList

data class BookShelfComicDetailResponse(
    @SerializedName("detail_list")
    var detailList: ArrayList<CollectionDetailInfo>
) : PagingData()
