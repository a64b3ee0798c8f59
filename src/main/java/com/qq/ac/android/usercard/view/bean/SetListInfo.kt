/*
 * Describes one card set parsed by Gson, with its cards, draw action and progress tips. canDraw
 * and state are raw integers checked only against 2. The mutable isCollected flag defaults to
 * false and chooses the title type.
 */
package com.qq.ac.android.usercard.view.bean

import com.google.gson.annotations.SerializedName
import com.qq.ac.android.view.dynamicview.bean.ViewAction
import java.io.Serializable

data class SetListInfo(
    @SerializedName("set_id") val setId: String?,
    val title: String?,
    @SerializedName("card_list") val cardList: List<CardInfo>?,
    @SerializedName("can_draw") val canDraw: Int,
    @SerializedName("progress_tips") val progressTips: String,
    val action: ViewAction?,
    @SerializedName("draw_card_action") val drawCardAction: ViewAction?,
    val state: Int,
    var isCollected: Boolean = false,
) : BaseCardGameInfo(), Serializable {
    /**
     * true gives COLLECT_ALL and false gives UN_COLLECT_ALL, so the flag must be set before this
     * call to get the collected title.
     */
    fun getCardGameType(): CardGameTitleType {
        return if (isCollected) {
            CardGameTitleType.COLLECT_ALL
        } else {
            CardGameTitleType.UN_COLLECT_ALL
        }
    }

    /**
     * Only the value 2 counts; 0, 1 or any other value gives false.
     */
    fun isCanDraw(): Boolean {
        return canDraw == 2
    }

    fun isCollectedAll(): Boolean {
        return state == 2
    }
}
