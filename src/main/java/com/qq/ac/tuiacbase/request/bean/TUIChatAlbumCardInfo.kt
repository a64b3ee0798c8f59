/*
 * Gson maps one album card from snake_case keys; coverPic is read from the "pic" key.
 */
package com.qq.ac.tuiacbase.request.bean

import com.google.gson.annotations.SerializedName

data class TUIChatAlbumCardInfo(
    @SerializedName("card_id")
    val cardId:Int,
    @SerializedName("pic")
    val coverPic:String?,
    @SerializedName("title")
    val title:String?,
    @SerializedName("rare_type")//稀有程度
    val rareType:String?,
    @SerializedName("user_card_num")//拥有卡片数量
    val userCardNum:Int
){
    /**
     * A card counts as owned when the user holds at least one copy, so a count of 0 or below means
     * not owned.
     */
    fun checkIsOwn() = userCardNum > 0
}
