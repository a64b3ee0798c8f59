/*
 * Carries decoration page data parsed by Gson, plus state codes that the helpers change and query
 * locally.
 */
package com.qq.ac.android.decoration.netapi.data

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class MineDecoration(
    var themes: ArrayList<Theme>?               /** 已获得的装饰列表 */,
    @SerializedName("recommend_theme")
    val recommendTheme: Theme?,
    @SerializedName("theme_components")
    val themeComponents: ArrayList<ThemeComponents>?,
    @SerializedName("notice")
    val themeNotice: ThemeNotice?               /** 我的装饰页提示 */,
    @SerializedName("use_theme_state")
    var useThemeState: Int = 1                  /** 1:未使用主题, 2:已使用主题 */,
    @SerializedName("use_community_card_state")
    var useCommunityCardState: Int = 2          /** 1:使用社区卡片, 2:未使用社区卡片 */
) : Serializable {

    fun changeCommunityCardUnUse() {
        useCommunityCardState = 2
    }

    fun changeThemeUsed() {
        useThemeState = 2
    }

    /**
     * A null component list makes the safe call null, so the comparison with true yields false.
     */
    fun hasNewComponents() = true == themeComponents?.any { it.isNew() }

    /**
     * The codes are opposite: here 1 means the card is used, while for themes 2 means used.
     */
    fun usedCommunityCard() = 1 == useCommunityCardState

    fun hasUsedTheme() = 2 == useThemeState
}
