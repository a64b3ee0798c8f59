package com.qq.ac.android.view.callback

import android.view.View
import com.qq.ac.android.view.dynamicview.bean.ButtonsData
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase

/**
 * Clicks on a module's buttons and items; moduleId is empty when the module has none.
 */
interface DynamicActionHandler : DynamicViewCallback {
    fun onButtonClick(view: View, moduleId: String, button: ButtonsData)

    fun onItemClick(view: View, moduleId: String, position: Int, item: DySubViewActionBase)
}
