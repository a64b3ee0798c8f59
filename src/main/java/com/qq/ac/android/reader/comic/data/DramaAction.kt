package com.qq.ac.android.reader.comic.data

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * 短剧动作
 * @param name 动作名称
 * @param params 动作参数
 */
data class DramaAction(
    @SerializedName("name")
    val name: String,
    @SerializedName("params")
    val params: DramaActionParams
) : Serializable
