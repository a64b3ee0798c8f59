/*
 * Pairs the shared response base with one nullable club detail payload.
 */
package com.qq.ac.android.lorderio.bean

import com.qq.ac.android.bean.httpresponse.BaseResponse

data class LordeRioInfoResponse(
    var data: LordeRioInfo?
) : BaseResponse()
