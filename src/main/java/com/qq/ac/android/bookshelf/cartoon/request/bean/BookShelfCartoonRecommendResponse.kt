/*
 * Gson model for the recommend endpoint. The recommend_list JSON array becomes recommendList, and
 * the class extends PagingData.
 */
package com.qq.ac.android.bookshelf.cartoon.request.bean

import com.google.gson.annotations.SerializedName
import com.qq.ac.android.bean.httpresponse.PagingData

data class BookShelfCartoonRecommendResponse(
        @SerializedName("recommend_list")
        var recommendList:List<CartoonRecommendInfo>): PagingData()
