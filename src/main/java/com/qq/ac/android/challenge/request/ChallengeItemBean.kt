/*
 * Holds an optional list of children in a Serializable bean and exposes its first entry.
 */
package com.qq.ac.android.challenge.request

import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase

import java.io.Serializable

data class ChallengeItemBean(
    val children: MutableList<DySubViewActionBase>?
) : Serializable {

    /**
     * Yields null when children is null or empty, otherwise the first element.
     */
    fun getData(): DySubViewActionBase? {
        return children?.firstOrNull()
    }

}
