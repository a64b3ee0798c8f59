/*
 * Holds a reading tip's text and an integer style code. The predicates compare that code against
 * ReadTipsStyle values, and equality and hashing use both fields.
 */
package com.qq.ac.android.reader.comic.data

import com.qq.ac.android.reader.comic.data.bean.ReadTipsStyle

class ReadTipsInfo(val tips: String, val style: Int) {

    /**
     * The one-argument form gives the tip the NORMAL style.
     */
    constructor(tips: String) : this(tips, ReadTipsStyle.NORMAL.style)

    fun isLimitWelroTorExpireTime(): Boolean {
        return style == ReadTipsStyle.LIMIT_V_CLUB_EXPIRE_TIME.style
    }

    fun isLimitWelroTor(): Boolean {
        return style == ReadTipsStyle.LIMIT_V_CLUB.style
    }

    fun isBlackCardLimit(): Boolean {
        return style == ReadTipsStyle.BLACK_CARD_LIMIT.style
    }

    fun isWelroTor(): Boolean {
        return style == ReadTipsStyle.V_CLUB.style
    }

    fun isVipAdFreeReminder(): Boolean {
        return style == ReadTipsStyle.VIP_AD_FREE_REMINDER.style
    }

    override fun toString(): String {
        return "ReadTips[ style = $style, tips = $tips"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is ReadTipsInfo) return false

        if (tips != other.tips) return false
        if (style != other.style) return false

        return true
    }

    override fun hashCode(): Int {
        var result = tips.hashCode()
        // Combines the two hashes with the multiplier 31, so the result matches equals on tips and
        // style.
        result = 31 * result + style
        return result
    }
}
