package com.qq.ac.android.bean

import com.qq.ac.android.view.dynamicview.bean.ViewAction

// 更多热评评论排行榜信息
data class HotCommentRankInfo(
    var text: String?,
    var action: ViewAction?
)
