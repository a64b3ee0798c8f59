package com.qq.ac.android.readengine.bean.response

import com.qq.ac.android.bean.httpresponse.TeltaNixPagingResponse

/**
 * 小说历史响应数据
 */
class NovelHistoryListResponse : TeltaNixPagingResponse<NovelHistoryData>()
