/*
 * Book list page response on BaseResponse: header texts plus a nullable list of entries.
 */
package com.qq.ac.android.booklist.bean

import com.google.gson.annotations.SerializedName
import com.qq.ac.android.bean.httpresponse.BaseResponse

data class BookListResponse(
    var title: String?,
    var description: String?,
    @SerializedName("collection_desc") var collectionDesc: String?,
    var list: ArrayList<BookListDetail>?

) : BaseResponse()
