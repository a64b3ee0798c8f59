/*
 * Wraps a single MAcCheckInfo as the data of a BaseResponse.
 */
package com.qq.ac.android.bean.httpresponse

data class MAcCheckResponse(
        var data: MAcCheckInfo
) : BaseResponse()
