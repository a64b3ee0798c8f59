/*
 * Holds a record that Gson builds from JSON, renaming keys such as id and title; only characterId
 * is declared nullable.
 */
package com.qq.ac.tuiacbase.request.bean

import com.google.gson.annotations.SerializedName

data class TUIChatStory (
    @SerializedName("id")
    val storyID : String,
    @SerializedName("character_id")
    val characterId : String?,
    @SerializedName("title")
    val name: String,
    @SerializedName("description")
    val description : String,
    @SerializedName("public_state")
    val publicState : String,
)
