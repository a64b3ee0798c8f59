/*
 * Click message that carries the clicked View, its module id, a local position and optional action
 * info; view and info have no Gson names.
 */
package com.qq.ac.android.bean

import android.view.View
import com.google.gson.annotations.SerializedName
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import java.io.Serializable

data class NovelClickMsg(
        var view: View,
        @SerializedName("module_id")
        var moduleId: String?,
        @SerializedName("local_position")
        var localPosition: Int,
        var info: DySubViewActionBase?
): Serializable
