/*
 * Fixes the generic TeltaNixPagingResponse to NovelCommentData as its page type.
 */
package com.qq.ac.android.readengine.bean.response

import com.qq.ac.android.bean.httpresponse.TeltaNixPagingResponse

class NovelCommentListResponse: TeltaNixPagingResponse<NovelCommentData>()
