/*
 * Describes one recharge gift tier by its dq range, the user's dq count and a state code, and
 * derives the remaining dq, range width, progress and fractional progress from them, treating
 * missing numbers as 0.
 */
package com.qq.ac.android.evrovik.dq.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class DqRechargeGift(
    var state: Int?,
    var level: Int?,
    @SerializedName("level_dq_start")
    var levelStart: Int?,
    @SerializedName("level_dq_end")
    var levelEnd: Int?,
    @SerializedName("user_dq_count")
    var userCount: Int?,
    @SerializedName("card_background")
    var cardBackground: String?,
    @SerializedName("intercept_background")
    var interceptBackground: String?,
    @SerializedName("old_version_yd_count")
    val oldYDCount: Int?,
    var gifts: List<GiftItem>?
) : Serializable {

    companion object {
        const val STATE_RECEIVABLE = 1
        const val STATE_RECEIVED = 2
        const val STATE_UN_RECEIVABLE = 3
        const val STATE_MIGRATE = 4
        const val STATE_FINAL = 5
    }
    class GiftItem(
        @SerializedName("award_type")
        var giftType: String?,
        @SerializedName("award_count")
        var giftCount: Int?,
        @SerializedName("gift_name")
        var giftName: String?,
        @SerializedName("gift_pic")
        var giftPic: String?,
        @SerializedName("gift_unit")
        var giftUnit: String?,
        var icon: String?
    ) : Serializable

    /**
     * Receivable tiers need nothing more and final tiers report Int.MAX_VALUE; other states fall
     * back to the range remainder.
     */
    fun getLeftUnlockDq(): Int {
        return when (state) {
            STATE_RECEIVABLE -> {
                0
            }
            STATE_FINAL -> {
                Int.MAX_VALUE
            }
            else -> {
                getLevelLeft()
            }
        }
    }

    /**
     * Clamped at 0; e.g. end 500 with count 320 leaves 180.
     */
    fun getLevelLeft(): Int {
        return Math.max((levelEnd ?: 0) - (userCount ?: 0), 0)
    }

    fun getLevelMax(): Int {
        return Math.max((levelEnd ?: 0) - (levelStart ?: 0), 0)
    }

    /**
     * Dq gained inside the tier, clamped at 0.
     */
    fun getLevelProgress(): Int {
        return Math.max((userCount ?: 0) - (levelStart ?: 0), 0)
    }

    /**
     * Fraction of the tier range covered, clamped to 0..1; e.g. start 100, end 500, count 300
     * gives 0.5, and a null end divides by 1.
     */
    fun getPrizeProgress(): Float {
        return if (userCount == 0) {
            0f
        } else {
            userCount?.let {
                ((it - (levelStart ?: 0)) * 1f / (levelEnd?.let {
                    levelEnd!! - (levelStart ?: 0)
                } ?: 1)).coerceIn(0f, 1f)
            } ?: 0f
        }
    }

    fun isFinal(): Boolean {
        return state == STATE_FINAL
    }

    fun isUnlock(): Boolean {
        return state == STATE_RECEIVABLE
    }
}
