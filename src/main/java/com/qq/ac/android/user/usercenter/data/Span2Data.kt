/*
 * Turns a DynamicViewData into a span2 card made of its first two children. bind checks the child
 * counts before storing anything. The setters are private, so bind is the only way these fields
 * change.
 */
package com.qq.ac.android.user.usercenter.data

import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData

class Span2Data : CardDataSource {
    override val type: String = "span2"
    var moduleId: String? = null
        private set
    var firstAction: DySubViewActionBase? = null
        private set
    var secondAction: DySubViewActionBase? = null
        private set

    // Binds only when the data and both of its first two children have at least two children each
    fun bind(data: DynamicViewData) {
        if ((data.children?.size ?: 0) < 2) {
            return
        }

        // The `!!` cannot fail here, because the check above proved there are at least two
        // children.
        val first = data.children!![0]
        val second = data.children!![1]

        if ((first.children?.size ?: 0) < 2) {
            return
        }

        if ((second.children?.size ?: 0) < 2) {
            return
        }

        // Assignment happens only after every check passes. A failed bind leaves earlier values,
        // including null ones, in place.
        this.firstAction = first
        this.secondAction = second
        this.moduleId = data.moduleId
    }
}
