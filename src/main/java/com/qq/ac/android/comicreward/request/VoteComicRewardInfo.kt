/*
 * Holds the result of a buy call and exposes null-tolerant accessors for its description lines,
 * first reward and card-game popup action.
 */
package com.qq.ac.android.comicreward.request

import com.google.gson.annotations.SerializedName
import com.qq.ac.android.bean.ComicCardGameGift
import com.qq.ac.android.view.dynamicview.bean.ViewAction

import java.io.Serializable

data class VoteComicRewardInfo(
    val descriptions: List<String>?,//投票成功文案
    @SerializedName("card_game_gift")
    val cardGameGift: ComicCardGameGift? = null,//集换式卡牌弹窗
    @SerializedName("iron_fans_info")
    val ironFansInfo: IronFansInfo? = null,//铁粉信息
    @SerializedName("reward_list")
    val rewardList: List<RewardItem>?,// 投票奖励内容
    @SerializedName("source_reward_info")
    val sourceRewardInfo: RewardItem,
    @SerializedName("is_iron_fans_white_comic")
    val isIronFansWhiteComic: Int=0,
    val button: ButtonInfo?//按钮
) : Serializable {
    /**
     * Empty string when descriptions is null or empty, otherwise the first line.
     */
    val firstMsg: String
        get() = if ((descriptions?.size ?: 0) >= 1) descriptions?.get(0) ?: "" else ""
    /**
     * Needs at least two lines, so a one-line list yields an empty string.
     */
    val secondMsg: String
        get() = if ((descriptions?.size ?: 0) >= 2) descriptions?.get(1) ?: "" else ""
    /**
     * Null for a missing or empty list, otherwise the first item.
     */
    val oneReward: RewardItem?
        get() {
            return if ((rewardList?.size ?: 0) != 0) rewardList?.get(0) else null
        }
    fun hasCardGame(): Boolean {
        return cardGameGift!=null
    }
    /**
     * Null whenever hasCardGame() is false.
     */
    val cardGameAction: ViewAction? get() = cardGameGift?.action
}
