/*
 * Adds a nullable ComicSpeedReadData payload to the fields inherited from ApiResponse.
 */
package com.qq.ac.android.bean.httpresponse

data class ComicSpeedReadResponse(
        var data: ComicSpeedReadData?
) : ApiResponse()
