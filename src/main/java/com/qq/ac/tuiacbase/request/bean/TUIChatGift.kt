/*
 * Holds one chat gift, parsed by Gson from the JSON keys named in each SerializedName and shown as
 * a list item. Helpers turn the numeric giftType, state and giftLevel codes into yes-or-no checks.
 */
package com.qq.ac.tuiacbase.request.bean

import com.google.gson.annotations.SerializedName
import com.qq.ac.android.bean.ListItem

/**
 * closenessAddNum is read from either "closenessAddNum" or "closeness_add_num". Every other field
 * uses a single key.
 */
data class TUIChatGift(
    @SerializedName("id") var id: Int,
    @SerializedName("giftName") var giftName: String?,
    @SerializedName("giftPic") var giftPic: String?,
    @SerializedName("giftButtonText") var giftButtonText: String?,
    @SerializedName("backGiftName") val backGiftName: String?,
    @SerializedName("backGiftPic") val backGiftPic: String?,
    @SerializedName("giftType") var giftType: Int,    // 2.全角色礼物
    @SerializedName("giftFreeReceiveKey") var giftFreeReceiveKey: String?,
    @SerializedName("unlockTimes") var unlockTimes: Int,
    @SerializedName("price") val price: Int,
    @SerializedName("unlockDay") val unlockDay: Int,// 礼物解锁天数
    @SerializedName("dayChatLimit") val dayChatLimit: Int,// 今天聊天次数限制
    @SerializedName(value = "closenessAddNum", alternate = ["closeness_add_num"]) val closenessAddNum: Int,
    @SerializedName("giftClosenessDesc") val giftClosenessDesc: String?,// 礼物亲密度介绍
    @SerializedName("giftDesc") val giftDesc: String?,// 礼物特性描述
    @SerializedName("state") val state: Int,    // 2.已解锁
    @SerializedName("closeness") val closeness: Int,
    // 礼物等级
    @SerializedName("giftLevel") var giftLevel: Int,
    @SerializedName("level_up_info") val levelUpInfo: TUIChatLevelUpInfo?
) : ListItem() {
    /**
     * Gift type 2 gives "all" in place of the day count. For example, type 1 with unlockDay 3
     * gives "3".
     */
    val unLockDay: String
        get() = if (giftType == 2) "all" else unlockDay.toString()

    /**
     * This is declared outside the constructor, so it is not part of equals, hashCode, toString or
     * copy.
     */
    var isSelected: Boolean = false

    /**
     * Only state 2 counts as unlocked.
     */
    fun giftUnLocked(): Boolean = state == 2

    fun isAllCharacterGift(): Boolean = giftType == 2

    /**
     * True for any giftLevel of 2 or more.
     */
    fun isHeightLevelGift(): Boolean = giftLevel > 1
}
