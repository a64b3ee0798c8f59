/*
 * Wraps a nullable TagSearchData as the data of a BaseResponse.
 */
package com.qq.ac.android.publish.tag.viewmodel.bean

import com.qq.ac.android.bean.httpresponse.BaseResponse

data class TagSearchResponse(
    var data: TagSearchData?
) : BaseResponse()
