/*
 * Response wrapper carrying a nullable BaseInfoMapData under its data field.
 */
package com.qq.ac.android.topic.chapter.data

import com.qq.ac.android.bean.httpresponse.BaseResponse

data class BaseInfoMapResponse(val data: BaseInfoMapData?): BaseResponse()
