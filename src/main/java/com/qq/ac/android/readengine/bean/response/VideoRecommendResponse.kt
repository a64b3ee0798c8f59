/*
 * Paged API response whose payload arrives as a nullable raw string.
 */
package com.qq.ac.android.readengine.bean.response

import com.qq.ac.android.bean.httpresponse.BasePageApiResponse

data class VideoRecommendResponse(
        var data: String?
) : BasePageApiResponse()
