/*
 * A response envelope that carries a tag's topic list on top of BaseResponse.
 */
package com.qq.ac.android.bean.httpresponse

import com.qq.ac.android.bean.TopicListInfo

data class TagTopicListResponse(
    var data: TopicListInfo
) : BaseResponse()
