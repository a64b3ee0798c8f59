package com.qq.ac.android.view.callback

import android.view.View
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData
import com.qq.ac.android.view.dynamicview.bean.ViewAction

/**
 * Clicks on a home module: on the module itself or one of its buttons, and on one of its items.
 */
interface HomeViewCallback : DynamicViewCallback {
    fun onDynamicViewClick(view: View, data: DynamicViewData, action: ViewAction)

    fun onSubViewClick(view: View, moduleId: String, position: Int, info: DySubViewActionBase)
}
