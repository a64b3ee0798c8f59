/*
 * Gson maps snake_case keys into the album card payload: draw count and action, the card list, an
 * all-cards action and optional set info.
 */
package com.qq.ac.tuiacbase.request.bean

import com.google.gson.annotations.SerializedName
import com.qq.ac.android.view.dynamicview.bean.ViewAction

data class TUIChatAlbumCardData(
    @SerializedName("draw_card_times")//抽卡次数
    val drawCardTimes:Int,
    @SerializedName("draw_card_action")//抽卡跳转
    val drawCardAction: ViewAction?,
    @SerializedName("cards")//卡片列表
    var cards:ArrayList<TUIChatAlbumCardInfo>,
    @SerializedName("all_card_action") //所有卡片跳转
    val allCardAction: ViewAction?,
    @SerializedName("set_info") //卡片集合信息
    val setInfo: TUIChatAlbumCardSetInfo?,
    @SerializedName("has_new_card")
    val hasNewCard:Boolean
){
    /**
     * Reads only the hasNewCard field and does not look at the individual cards.
     */
    fun checkIsNew() = hasNewCard
}
