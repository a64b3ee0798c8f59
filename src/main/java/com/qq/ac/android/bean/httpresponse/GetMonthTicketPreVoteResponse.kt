/*
 * Response carrying month-ticket pre-vote info in a nullable data field.
 */
package com.qq.ac.android.bean.httpresponse

import com.qq.ac.android.bean.ComicMonthTicketPreVoteInfo

data class GetMonthTicketPreVoteResponse(var data: ComicMonthTicketPreVoteInfo?) : BaseResponse()
