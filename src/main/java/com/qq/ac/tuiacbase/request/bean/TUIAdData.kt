/*
 * Gson-mapped ad module: a module id plus a mutable, nullable list of dynamic-view children that
 * stays null when the JSON omits it.
 */
package com.qq.ac.tuiacbase.request.bean

import com.google.gson.annotations.SerializedName
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase

data class TUIAdData(
    @SerializedName("module_id")
    val moduleId: String?,
    @SerializedName("children")
    var children: ArrayList<DySubViewActionBase>? = null
)
