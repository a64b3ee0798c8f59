/*
 * Wraps the last-week ranking result in data, with the fields inherited from BaseResponse.
 */
package com.qq.ac.android.bean.httpresponse

data class LastWeekComicMtRankResponse(
    var data: LastWeekComicMtRankResult
) : BaseResponse()
