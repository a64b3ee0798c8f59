/*
 * Gson-parsed closeness level for the detail page; callers set the position flags and currentState
 * after parsing, and currentState decides whether the level counts as reached and so which big
 * picture getLevelPic returns, falling back to pic when that one is null.
 */
package com.qq.ac.tuiacbase.request.bean

import com.google.gson.annotations.SerializedName

/**
 * 互动对话亲密度二级页bean
 */
data class TUIChatLevelData(
    @SerializedName("name") val name: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("closeness") val closeness: Int,
    @SerializedName("next_closeness") val nextCloseness: Int,
    @SerializedName("pic") val pic: String?,
    @SerializedName("pic_big_reach") val picBigReach: String?,
    @SerializedName("pic_big_not_reach") val picBigNotReach: String?,
) {
    var isFirstLevel = false        // 当前卡面是否为第一个卡面
    var isLastLevel = false         // 当前卡面是否为最后一个卡面
    var currentState = 0            // 当前卡面亲密度状态
    var isHasCard = false       // 是否拥有卡面

    //当前等级亲密度是否达成
    fun checkIsAchieved(): Boolean {
        // States 1 and 2 both count as reached; any other value, including the default 0, does
        // not.
        return currentState == 1 || currentState == 2
    }

    //当前卡片是否为当前等级
    fun checkIsCurrentLevel(): Boolean {
        return currentState == 2
    }

    //获得卡面图片
    fun getLevelPic() = if (checkIsAchieved()) picBigReach ?: pic else picBigNotReach ?: pic
}
