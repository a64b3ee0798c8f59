/*
 * Extends DailyInfo; generated equals and copy consider only button_action, not inherited fields.
 */
package com.qq.ac.android.bean

import com.qq.ac.android.view.dynamicview.bean.ViewAction

data class DailyEvent(
    // * 点击替换行为
    var button_action: ViewAction? = null
) : DailyInfo()
