/*
 * Models one gift broadcast entry and derives display text from it: title and name shorten the raw
 * fields, desc joins title with giftName, and giftName and repoertExt both branch on
 * expensiveState.
 */
package com.qq.ac.android.bean.httpresponse

import com.google.gson.annotations.SerializedName

data class BroadcastInfo(
    /**
     * 宝箱id
     */
    @SerializedName("treasure_box_id")
    val treasureBoxId: String = "0",
    /**
     * 漫画id
     */
    @SerializedName("comic_id")
    val comicId: String?,
    /**
     * 漫画标题
     */
    @SerializedName("comic_title")
    val comicTitle: String?,

    @SerializedName("host_qq")
    val hostQQ: String?,
    /**
     * 头像
     */
    val avatar: String?,
    /**
     * 昵称
     */
    @SerializedName("nick_name")
    val nickName: String?,
    /**
     * 活动ID
     */
    @SerializedName("reward_id")
    val rewardId: String?,
    /**
     * 活动标题
     */
    @SerializedName("reward_title")
    val rewardTitle: String?,
    @SerializedName("expensive_state")
    val expensiveState: Int = 1 // 2 表示金矿石，3 表示银矿石，其他表示礼物
) {

    /**
     * 标题
     */
    val title: String
        get() {
            // Elvis binds tighter than >, so a null title counts as length 0; an 8-character title
            // yields its first 6 characters plus an ellipsis, and a null title yields the
            // placeholder literal.
            return if (comicTitle?.length ?: 0 > 6) {
                "${comicTitle?.substring(0, 6)}..."
            } else {
                "${comicTitle ?: "本漫画"}"
            }
        }

    /**
     * 昵称
     */
    val name: String
        get() {
            // Same shortening with a limit of 10, so a 12-character nickname keeps 10 characters
            // plus an ellipsis; null becomes an empty string.
            return if (nickName?.length ?: 0 > 10) {
                "${nickName?.substring(0, 10)}..."
            } else {
                "${nickName ?: ""}"
            }
        }

    val desc: String
        get() = "给【$title】送出$giftName"

    val giftName: String
        get() = when {
            isGoldMine() -> "金矿"
            isSilverMine() -> "银矿"
            else -> "礼物"
        }

    fun isGoldMine(): Boolean {
        return expensiveState == 2
    }

    fun isSilverMine(): Boolean {
        return expensiveState == 3
    }

    // 0 礼物 1 金矿 2 银矿
    val repoertExt: String
        get() {
            // Report codes differ from the raw state values: state 2 gives "1", 3 gives "2", and
            // any other value gives "0".
            return when {
                isGoldMine() -> "1"
                isSilverMine() -> "2"
                else -> "0"
            }
        }
}
