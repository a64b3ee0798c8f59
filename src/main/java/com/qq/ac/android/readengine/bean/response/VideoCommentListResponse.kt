/*
 * Response type whose paged payload is a VideoCommentData, built on TeltaNixPagingResponse.
 */
package com.qq.ac.android.readengine.bean.response

import com.qq.ac.android.bean.httpresponse.TeltaNixPagingResponse

class VideoCommentListResponse: TeltaNixPagingResponse<VideoCommentData>()
