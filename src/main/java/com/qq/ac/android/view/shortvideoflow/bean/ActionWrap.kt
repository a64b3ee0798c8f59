/*
 * Gson bean pairing a view string with an optional jump action, null when absent.
 */
package com.qq.ac.android.view.shortvideoflow.bean

import com.google.gson.annotations.SerializedName
import com.qq.ac.android.bean.ViewJumpAction

data class ActionWrap(
    @SerializedName("view")
    val view: String = "",

    @SerializedName("action")
    val action: ViewJumpAction? = null
)
