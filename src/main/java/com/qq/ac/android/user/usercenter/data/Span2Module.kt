/*
 * Holds a two-column card taken from dynamic data; loadItems() accepts the first two children only
 * when each of them has at least two children of its own.
 */
package com.qq.ac.android.user.usercenter.data

import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData

/**
 * 两列半宽组件的 model
 */
class Span2Module : CardItem {
    override val type: String
        get() = "span2"

    var moduleId: String? = null
        private set

    var firstItem: DySubViewActionBase? = null
        private set

    var secondItem: DySubViewActionBase? = null
        private set

    fun loadItems(data: DynamicViewData) {
        // Every failed check returns before any field is written, so earlier values stay; children
        // past the second are ignored.
        if ((data.children?.size ?: 0) < 2) return

        val itemFirst = data.children!![0]
        val itemSecond = data.children!![1]

        if ((itemFirst.children?.size ?: 0) < 2) return
        if ((itemSecond.children?.size ?: 0) < 2) return

        firstItem = itemFirst
        secondItem = itemSecond
        moduleId = data.moduleId
    }
}
