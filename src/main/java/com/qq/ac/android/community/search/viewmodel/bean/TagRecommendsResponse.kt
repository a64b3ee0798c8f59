/*
 * Extends BaseResponse with a nullable data payload that carries the recommended tags.
 */
package com.qq.ac.android.community.search.viewmodel.bean

import com.qq.ac.android.bean.httpresponse.BaseResponse

data class TagRecommendsResponse(
        var data: TagRecommendsData?
) : BaseResponse()
