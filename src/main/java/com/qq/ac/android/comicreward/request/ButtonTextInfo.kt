package com.qq.ac.android.comicreward.request

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 用户手动设置每个按钮上的文案
 */
data class ButtonTextInfo (
    /**
     * 1抽按钮上的描述信息列表
     */
    @SerializedName("one_times")
    val oneBtnDesList: List<String>?,
    /**
     * 10抽按钮上的描述信息列表
     */
    @SerializedName("ten_times")
    val tenBtnDesList: List<String>?,
): Serializable
