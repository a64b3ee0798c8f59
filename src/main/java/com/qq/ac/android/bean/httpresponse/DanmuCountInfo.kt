package com.qq.ac.android.bean.httpresponse

import com.google.gson.annotations.SerializedName

/**
 * @property danmuCount 弹幕条数
 * @property danmuStyle 弹幕样式：2 火
 */
data class DanmuCountInfo(
    @SerializedName("danmu_count")
    var danmuCount: Int,
    @SerializedName("danmu_style")
    var danmuStyle: Int
) {
    /**
     * true 弹幕火了
     */
    fun isHot(): Boolean {
        // Only style 2 counts as hot; every other value returns false.
        return danmuStyle == 2
    }
}
