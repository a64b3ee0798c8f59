/*
 * Extends DailyInfo with a click action; data-class equality compares only button_action.
 */
package com.qq.ac.android.bean

import com.qq.ac.android.view.dynamicview.bean.ViewAction

data class DailyComic(

    // * 点击替换行为
    var button_action: ViewAction? = null
) : DailyInfo()
