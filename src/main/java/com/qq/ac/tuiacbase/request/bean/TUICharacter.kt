/*
 * Describes one chat character as parsed by Gson from a JSON response. Each property is bound by
 * its @SerializedName key, so JSON field names can change only together with those annotations.
 * Nested data covers the user's chat level, the weekly closeness ranking and the click action.
 */
package com.qq.ac.tuiacbase.request.bean

import com.google.gson.annotations.SerializedName
import com.qq.ac.android.view.dynamicview.bean.ViewAction

/**
 * The JSON key "chatAction" is read into the property named action, so the Kotlin name and the
 * wire name differ. Only myChatCloseness, myChatLevel and closenessWeekUser are var, so those
 * three can be replaced after parsing; every other property is fixed once the object is built.
 */
data class TUICharacter(
        // id
    @SerializedName("characterId")
    val characterId: String?,
    // 故事ID
    @SerializedName("storyId")
    val storyId: String?,
    // im id
    @SerializedName("imCharacterId")
    val imCharacterId: String?,
    // 头像
    @SerializedName("avatar")
    val avatar: String?,
    // 名称
    @SerializedName("name")
    val name: String?,
    // 其他设置
    @SerializedName("otherSetting")
    val otherSetting: String?,
    // 背景图
    @SerializedName("backgroundImage")
    val backgroundImage: String?,
    // 垂直背景图
    @SerializedName("verticalBackgroundImage")
    val verticalBackgroundImage: String?,
    // 是否支持语音
    @SerializedName("supportVoice")
    val supportVoice: Boolean,
    @SerializedName("chatNum")
    val chatNum: Int,
    // 剧情数量
    @SerializedName("storyNum")
    val storyNum: Int,
    // 羁绊值
    @SerializedName("myChatCloseness")
    var myChatCloseness: Int,
    // 个人好感详情，例如等级
    @SerializedName("myChatLevel")
    var myChatLevel: TUIChatLevelData,
    // 本周亲密榜
    @SerializedName("closenessWeekUser")
    var closenessWeekUser: TUIClosenessRank,
    // 推荐理由
    @SerializedName("recommendReason")
    val recommendReason: String?,
    // 推荐理由列表
    @SerializedName("recommendReasons")
    val recommendReasons: List<String>?,
    // 点击后事件
    @SerializedName("chatAction")
    val action: ViewAction?,
)
