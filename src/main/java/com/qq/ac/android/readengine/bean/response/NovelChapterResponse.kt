/*
 * Wraps chapter data in the ApiResponse envelope; the data may be null.
 */
package com.qq.ac.android.readengine.bean.response

import com.qq.ac.android.bean.httpresponse.ApiResponse

data class NovelChapterResponse(var data: NovelNetChapterData?): ApiResponse()
