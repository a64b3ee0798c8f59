/*
 * Carries one page of video comments and a nullable count, extending PagingData.
 */
package com.qq.ac.android.readengine.bean.response

import com.qq.ac.android.bean.httpresponse.PagingData

data class VideoCommentData(var list: ArrayList<VideoComment>?, var count: Int?) : PagingData()
