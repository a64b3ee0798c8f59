/*
 * Carries a count, a finished count, a description, a tip and a type, which has no default value.
 */
package com.qq.ac.android.view.dynamicview.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Extra(
    var count: Int? = 0,
    @SerializedName("finish_count") var finishCount: Int? = 0,
    var description: String? = "",
    var tip:String? = "",
    var type:Int
): Serializable
