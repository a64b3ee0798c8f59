/*
 * Pairs a nullable fan medal level with a nullable ViewAction.
 */
package com.qq.ac.android.bean

import com.qq.ac.android.view.dynamicview.bean.ViewAction

data class FansMedalInfo(
        var level: Int?,
        var action: ViewAction?
)
