package com.qq.ac.android.bean

import com.qq.ac.android.bean.httpresponse.TeltaNixResponse

/**
 * 独立评论response
 */
class CommentDetailInfoResponse: TeltaNixResponse<CommentInfo>()
