/*
 * A title and subtitle pair, with both defaulting to empty strings.
 */
package com.qq.ac.android.bean.httpresponse

import com.google.gson.annotations.SerializedName

data class ExtraInfo(
    val title: String = "",
    @SerializedName("sub_title")
    val subTitle: String = ""
)
