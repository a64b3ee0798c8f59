package com.qq.ac.tuiacbase.request.bean

import com.google.gson.annotations.SerializedName

data class TUIGlobalGiftData(
    @SerializedName("id")
    val id: String?,
    @SerializedName("uid")
    val uid: String?,
    @SerializedName("nickname")
    val nickname: String?,
    @SerializedName("avatar")
    val avatar: String?,
    @SerializedName("gift_name")
    val giftName: String?,
    @SerializedName("gift_pic")
    val giftPic: String?,
    @SerializedName("character_name")
    val characterName: String?,
    @SerializedName("character_id")
    val characterId: String?,
    @SerializedName("story_id")
    val storyId: String?
)
