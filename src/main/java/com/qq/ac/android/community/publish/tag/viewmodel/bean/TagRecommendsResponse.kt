/*
 * Response that adds a nullable TagRecommendsData payload to BaseResponse's fields.
 */
package com.qq.ac.android.community.publish.tag.viewmodel.bean

import com.qq.ac.android.bean.httpresponse.BaseResponse

data class TagRecommendsResponse(
    var data: TagRecommendsData?
):BaseResponse()
