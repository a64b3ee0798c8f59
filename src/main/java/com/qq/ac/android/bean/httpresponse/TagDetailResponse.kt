/*
 * Response type whose data field holds a non-null TagDetailInfo payload.
 */
package com.qq.ac.android.bean.httpresponse

import com.qq.ac.android.bean.TagDetailInfo

data class TagDetailResponse(
        var data: TagDetailInfo
): BaseResponse()
