package com.qq.ac.tuiacbase.request.bean

import com.google.gson.annotations.SerializedName

/**
 * @Description：用户与角色对话背景数据
 */
data class TUIIMChatDetailItem(
    @SerializedName("character_id")
    val characterId: String?,
    @SerializedName("im_character_id")
    val imCharacterId: String?,
    @SerializedName("story_id")
    val storyID: String?,
    @SerializedName("story")
    val story: TUIChatStory?
)
