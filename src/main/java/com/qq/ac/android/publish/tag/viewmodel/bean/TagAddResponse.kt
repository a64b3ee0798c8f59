/*
 * BaseResponse subclass whose nullable data field carries a TagAddData.
 */
package com.qq.ac.android.publish.tag.viewmodel.bean

import com.qq.ac.android.bean.httpresponse.BaseResponse

data class TagAddResponse(
    var data: TagAddData?
) : BaseResponse()
