/*
 * API response whose required data is a grade bean; the generated equals, hashCode and copy cover
 * only data.
 */
package com.qq.ac.android.readengine.bean.response

import com.qq.ac.android.bean.httpresponse.ApiResponse
import com.qq.ac.android.readengine.bean.NovelGradeBean

data class NovelGradeResponse(var data: NovelGradeBean): ApiResponse()
