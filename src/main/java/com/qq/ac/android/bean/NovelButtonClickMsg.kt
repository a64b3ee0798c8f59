/*
 * Click message that pairs the clicked View with its module id, jump action and button name; view
 * and action have no Gson names.
 */
package com.qq.ac.android.bean

import android.view.View
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class NovelButtonClickMsg(
        var view: View,
        @SerializedName("module_id")
        var moduleId: String?,
        var action: ViewJumpAction?,
        // 按钮名称
        @SerializedName("button_name")
        var buttonName: String?
): Serializable
