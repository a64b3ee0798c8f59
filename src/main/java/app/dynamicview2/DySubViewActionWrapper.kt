/*
 * Wraps a single DySubViewActionBase, with equality and hashing based on that value.
 */
package app.dynamicview2

import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase

data class DySubViewActionWrapper(val data: DySubViewActionBase) {
    override fun toString(): String {
        return "TaskCenterWrapper(data=$data)"
    }
}
