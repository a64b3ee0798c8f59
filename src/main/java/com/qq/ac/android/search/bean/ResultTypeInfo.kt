package com.qq.ac.android.search.bean

import com.qq.ac.android.bean.ListItem
import com.qq.ac.android.bean.httpresponse.SearchResultResponse

/**
 * @param searchKey 接口请求的关键字
 */
data class ResultTypeInfo(
        var searchKey: String,
        var typeInfo: SearchResultResponse.TypeInfo,
        var modId: String
) : ListItem()
