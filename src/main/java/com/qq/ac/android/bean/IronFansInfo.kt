package com.qq.ac.android.bean

import com.qq.ac.android.view.dynamicview.bean.ViewAction

// 铁粉信息
data class IronFansInfo(
    val tips: String?,
    val action: ViewAction?
)
