/*
 * Pairs a dynamic-view module with a position, and position 1, the default, marks it as the top
 * task.
 */
package com.qq.ac.android.bean.httpresponse

import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase

data class TaskCenterModule(
    val position: Int = 1,
    val module: DySubViewActionBase?
) {
    val isTaskTop: Boolean
        get() = position == 1
}
