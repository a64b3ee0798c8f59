/*
 * Holds three lottery coupon status codes and classifies a given code: 2 means received, 3 means
 * claimable, and 1 matches checkLotteryCanUnReceive.
 */
package com.qq.ac.android.signin.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class UserLotteryDataDetain(
        @SerializedName("first_lottery_coupon")
        val firstLotteryCoupon: Int,
        @SerializedName("second_lottery_coupon")
        val secondLotteryCoupon: Int,
        @SerializedName("third_lottery_coupon")
        val thirdLotteryCoupon: Int
): Serializable {

    /**
     * 是否已领取
     */
    fun checkLotteryHaveReceive(coupon: Int): Boolean {
        return coupon == 2
    }

    /**
     * 是否可以领取
     */
    fun checkLotteryCanReceive(coupon: Int): Boolean {
        return coupon == 3
    }

    /**
     * Each check takes the code as a parameter rather than reading a field, so callers pass one of
     * the three coupon fields; any other value fails all three checks.
     */
    fun checkLotteryCanUnReceive(coupon: Int): Boolean {
        return coupon == 1
    }
}
