/*
 * Maps the gift panel response for a chat character via Gson and derives display values from its
 * nullable fields, falling back to an empty string or 0. The level helpers all read levelConfig
 * and use currentLevel as an index into levels.
 */
package com.qq.ac.tuiacbase.request.bean

import com.google.gson.annotations.SerializedName

data class TUIChatGiftData(
    @SerializedName("character")
    val character: TUICharacter?,
    @SerializedName("user_closeness")
    val userCloseness: Int,
    @SerializedName("balance")
    val balance: Int,
    @SerializedName("user_closeness_rank")
    val userClosenessRank: List<TUIChatUserClosenessRank>?,
    @SerializedName("level_config")
    val levelConfig: TUIChatLevelConfig?,
    @SerializedName("special_gifts")
    val specialGifts: List<TUIChatGift>?,
    @SerializedName("normal_gifts")
    val normalGifts: List<TUIChatGift>?,
    @SerializedName("special_gift_records")
    val specialGiftRecords: List<TUIGlobalGiftData>?,
){
    //是否免费礼物
    fun checkHaveFreeGift(): Boolean {
        // True only when the first normal gift matching isAllCharacterGift exists and has a
        // non-empty giftFreeReceiveKey.
        val allFreeGift = normalGifts?.firstOrNull { it.isAllCharacterGift() }
        return !(allFreeGift == null || allFreeGift.giftFreeReceiveKey.isNullOrEmpty())
    }
    fun getCharacterName(): String {
        return character?.name?: ""
    }

    fun getMaxLevelValue(): Int {
        val levels = levelConfig?.levels
        val lastLevelData = levels?.lastOrNull()
        return lastLevelData?.closeness?: 0
    }

    fun getCurrentLevel(): TUIChatLevelData? {
        val levels = levelConfig?.levels
        // The !! runs only when levels is non-null, so levelConfig is set; an index past the end
        // yields null.
        return levels?.getOrNull(levelConfig!!.currentLevel)
    }

    fun getCurrentLevelMaxValue(): Int {
        val currentLevelInt = levelConfig?.currentLevel?: 0
        val levels = levelConfig?.levels
        val maxCurrentLevel = levels?.size?: 0
        // With 3 levels, currentLevel 2 returns the last entry's closeness, while 1 returns
        // levels[1].nextCloseness; no levels gives 0.
        if (currentLevelInt >= maxCurrentLevel -1) {
            return getMaxLevelValue()
        }
        return levels?.get(levelConfig!!.currentLevel)?.nextCloseness?: 0
    }

    fun getCurrentLevelName(): String {
        return levelConfig?.currentLevelName?: ""
    }

    private fun getNextLevelName(): String {
        val currentLevelInt = (levelConfig?.currentLevel?: 0) + 1
        val levels = levelConfig?.levels
        val levelData = levels?.getOrNull(currentLevelInt)
        return levelData?.name?: "" }

    fun getCurrentProgressText(): String {
        // For example "120/200 Friend"; at the top level the name part is empty.
        return "$userCloseness/${getCurrentLevelMaxValue()} ${getNextLevelName()}"
    }

}
