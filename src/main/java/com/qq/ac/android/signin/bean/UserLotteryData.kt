/*
 * Gson-mapped record pairing the sign_in_times count with the three lottery coupon states.
 */
package com.qq.ac.android.signin.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class UserLotteryData(
        @SerializedName("sign_in_times")
        val singTimes: Int,
        @SerializedName("lottery_detail")
        val lotteryDetail: UserLotteryDataDetain
): Serializable
