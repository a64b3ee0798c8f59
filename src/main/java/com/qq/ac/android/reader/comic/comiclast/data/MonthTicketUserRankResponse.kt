/*
 * Response type that adds a mutable, non-null MonthTicketUserRankInfo field, data, to what
 * BaseResponse already carries.
 */
package com.qq.ac.android.reader.comic.comiclast.data

import com.qq.ac.android.bean.MonthTicketUserRankInfo
import com.qq.ac.android.bean.httpresponse.BaseResponse

data class MonthTicketUserRankResponse(
    var data: MonthTicketUserRankInfo
) : BaseResponse()
