package com.qq.ac.android.lorderio.bean

import com.qq.ac.android.bean.httpresponse.BaseResponse

/**
 *@Description:粉圈频道帖子列表response
 */
data class ChannelTopicListResponse(
    var data: ChannelTopicListData?
) : BaseResponse()
