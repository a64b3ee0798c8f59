/*
 * Gson model of a video's width and height, both nullable strings.
 */
package com.qq.ac.android.bean

import com.google.gson.annotations.SerializedName

data class VideoSize(
    @SerializedName("width")
    val width: String?,
    @SerializedName("height")
    val height: String?
)
