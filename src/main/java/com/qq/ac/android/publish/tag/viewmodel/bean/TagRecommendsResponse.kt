/*
 * BaseResponse subclass whose nullable data field carries a TagRecommendsData.
 */
package com.qq.ac.android.publish.tag.viewmodel.bean

import com.qq.ac.android.bean.httpresponse.BaseResponse

data class TagRecommendsResponse(
    var data: TagRecommendsData?
) : BaseResponse()
