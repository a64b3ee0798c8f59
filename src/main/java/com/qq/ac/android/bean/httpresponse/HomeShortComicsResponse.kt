/*
 * Wraps one page of short-comic topic data in an ApiResponse.
 */
package com.qq.ac.android.bean.httpresponse

data class HomeShortComicsResponse(
    val data: HomeShortComicsTopicData? = null
) : ApiResponse()
