/*
 * Wraps second-level tag data in an ApiResponse; data has no default value.
 */
package com.qq.ac.android.bean.httpresponse

data class HomeShortComicsTitleResponse(
    val data: HomeShortComicsSecondLevelData?
) : ApiResponse()
