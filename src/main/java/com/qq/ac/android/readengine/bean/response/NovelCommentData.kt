/*
 * One page of novel topics with a count, plus the paging fields from PagingData.
 */
package com.qq.ac.android.readengine.bean.response

import com.qq.ac.android.bean.httpresponse.PagingData

data class NovelCommentData(
        var list: ArrayList<NovelTopic>?,
        var count: Int?
) : PagingData()
