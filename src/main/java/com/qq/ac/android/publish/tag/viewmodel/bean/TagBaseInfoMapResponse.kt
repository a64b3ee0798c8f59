/*
 * BaseResponse subclass whose nullable data field carries a TagBaseInfoMapData.
 */
package com.qq.ac.android.publish.tag.viewmodel.bean

import com.qq.ac.android.bean.httpresponse.BaseResponse

data class TagBaseInfoMapResponse(
    var data: TagBaseInfoMapData?
) : BaseResponse()
