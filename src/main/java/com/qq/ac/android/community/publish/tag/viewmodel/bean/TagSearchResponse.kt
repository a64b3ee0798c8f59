/*
 * Response that adds a nullable TagSearchData payload to BaseResponse's fields.
 */
package com.qq.ac.android.community.publish.tag.viewmodel.bean

import com.qq.ac.android.bean.httpresponse.BaseResponse

data class TagSearchResponse(
    var data: TagSearchData?
):BaseResponse()
