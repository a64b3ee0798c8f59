package com.qq.ac.android.reader.comic.data

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * 视频详细参数
 * @param animationId 视频Id
 * @param vid 视频分集Id
 */
data class DramaActionParams(
    @SerializedName("animation_id")
    val animationId: Int,
    @SerializedName("vid")
    val vid: Int = 0,
) : Serializable
