/*
 * Pairs a tip text with an integer style code from ReadTipsStyle, and the one-argument constructor
 * uses the normal style. Each check compares style to one constant's style value, so a code
 * matching no constant makes every check false. Equality covers both text and style. As an example
 * of the hash, tips "a" with style 3 gives 97 * 31 + 3 = 3010.
 */
package com.qq.ac.android.reader.comic.data

import com.qq.ac.android.reader.comic.data.bean.ReadTipsStyle

class ReadTips(val tips: String, val style: Int) {
    constructor(tips: String) : this(tips, ReadTipsStyle.NORMAL.style)

    fun isLimitWelroTorExpire() = style == ReadTipsStyle.LIMIT_V_CLUB_EXPIRE_TIME.style
    fun isLimitWelroTor() = style == ReadTipsStyle.LIMIT_V_CLUB.style
    fun isLimitCardFreeTips() = style == ReadTipsStyle.LIMIT_CARD_FREE_TIPS.style
    fun isLimitCardLatestLocked() = style == ReadTipsStyle.LIMIT_CARD_LATEST_LOCKED.style
    fun isBlackCardLimit() = style == ReadTipsStyle.BLACK_CARD_LIMIT.style
    fun isNormal() = style == ReadTipsStyle.NORMAL.style
    fun isWelroTor() = style == ReadTipsStyle.V_CLUB.style
    fun isVipAdFreeReminder() = style == ReadTipsStyle.VIP_AD_FREE_REMINDER.style

    override fun toString(): String {
        return "ReadTips[ style = $style, tips = $tips"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReadTips) return false
        return tips == other.tips && style == other.style
    }

    override fun hashCode(): Int {
        return tips.hashCode() * 31 + style
    }
}
