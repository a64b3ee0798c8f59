/*
 * Wraps a nullable NovelData payload in the ApiResponse envelope.
 */
package com.qq.ac.android.readengine.bean.response

import com.qq.ac.android.bean.httpresponse.ApiResponse

data class NovelDetailResponse(var data: NovelData?) : ApiResponse()
