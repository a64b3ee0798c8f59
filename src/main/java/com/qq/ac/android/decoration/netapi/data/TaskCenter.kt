/*
 * Gson-mapped response holding an optional list of dynamic-view action items under task_center,
 * plus an optional notice.
 */
package com.qq.ac.android.decoration.netapi.data

import com.google.gson.annotations.SerializedName
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import java.io.Serializable

data class TaskCenter(
        @SerializedName("task_center")
        val taskCenter: ArrayList<DySubViewActionBase>?,
        val notice: Notice?
) : Serializable
