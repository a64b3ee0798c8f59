/*
 * Response body for jump types: an optional list of JumpData entries, with the fields inherited
 * from BaseResponse.
 */
package com.qq.ac.android.bean.httpresponse

data class JumpTypeApi(
    var data: ArrayList<JumpData>? = null
) : BaseResponse()
