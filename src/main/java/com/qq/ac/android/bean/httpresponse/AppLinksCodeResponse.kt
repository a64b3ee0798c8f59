/*
 * Wraps nullable AppLinksCodeData as the data payload of an ApiResponse subtype.
 */
package com.qq.ac.android.bean.httpresponse

data class AppLinksCodeResponse(
        var data: AppLinksCodeData?
) : ApiResponse()
