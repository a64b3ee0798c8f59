/*
 * Response whose nullable data field wraps the jump action list.
 */
package com.qq.ac.android.view.activity.debug.viewmodel.bean

import com.qq.ac.android.bean.httpresponse.BaseResponse

data class PubJumpResponse(
    var data: PubJumpData?
) : BaseResponse()
