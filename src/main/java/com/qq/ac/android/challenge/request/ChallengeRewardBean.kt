/*
 * Gson-mapped reward response. Its data property returns the first child of task_info, or null
 * when task_info or its children are missing or the list is empty.
 */
package com.qq.ac.android.challenge.request

import com.google.gson.annotations.SerializedName
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.dynamicview.bean.ViewAction
import java.io.Serializable

data class ChallengeRewardBean(
    @SerializedName("task_info") val taskInfo: DySubViewActionBase?,
    var action: ViewAction?,
    val msg: String?,
) : Serializable{
    val data: DySubViewActionBase? get() = taskInfo?.children?.let {
            if (it.isEmpty()) {
                return null
            }
        it[0]
    }
}
