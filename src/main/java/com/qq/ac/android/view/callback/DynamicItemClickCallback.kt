package com.qq.ac.android.view.callback

import android.view.View
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase

/**
 * A click on one item of a module; moduleId is empty when the module has none.
 */
interface DynamicItemClickCallback : DynamicViewCallback {
    fun onItemClick(view: View, moduleId: String, position: Int, item: DySubViewActionBase)
}
