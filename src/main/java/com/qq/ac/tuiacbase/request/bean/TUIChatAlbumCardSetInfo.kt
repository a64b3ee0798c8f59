/*
 * Gson maps the card set summary (id, character, title, cover and card count); isNew arrives as an
 * integer flag.
 */
package com.qq.ac.tuiacbase.request.bean

import com.google.gson.annotations.SerializedName

data class TUIChatAlbumCardSetInfo(
    @SerializedName("set_id")
    val setId:Int,
    @SerializedName("character_id")
    val characterId:String?,
    @SerializedName("title")
    val title:String?,
    @SerializedName("cover_pic")
    val coverPic:String?,
    @SerializedName("card_num")
    val cardNum:Int,
    @SerializedName("is_new")
    val isNew:Int
){
    /**
     * Only the value 1 counts as new, so 0, 2 or any other value returns false.
     */
    fun checkIsNew() = isNew == 1
}
