/*
 * Holds one story record; the annotated fields map to snake_case JSON keys through Gson, and the
 * others use their own names.
 */
package com.qq.ac.ac.tuiugc.create.model.data.bean

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable and defaults to null, so absent keys stay null.
 */
data class AddStoryEntity(
    var id:String? = null,
    @SerializedName("character_id")
    var characterId:String? = null,
    var title:String? = null,
    var description:String? = null,
    @SerializedName("hidden_setting")
    var hiddenSetting:String? = null,
    @SerializedName("simple_prologue")
    var simplePrologue:String? = null,
    @SerializedName("public_state")
    var publicState:String? = null,
    @SerializedName("chat_background_pic")
    var chatBackgroundPic:String? = null
)
