/*
 * Month-ticket vote response; its data payload may be null and must be checked.
 */
package com.qq.ac.android.bean.httpresponse

import com.qq.ac.android.bean.VoteMonthTicketInfo

data class VoteMonthTicketResponse(
    var data: VoteMonthTicketInfo?
) : BaseResponse()
